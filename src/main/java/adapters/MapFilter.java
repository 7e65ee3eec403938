package adapters;

import java.util.ArrayList;
import java.util.Locale;

import model.MapItem;

/**
 * Narrows a MapData list to the maps whose name contains the given text, ignoring case; an empty
 * text shows every map again.
 */
public class MapFilter {
    public final MapData adapter;

    public MapFilter(MapData adapter) {
        this.adapter = adapter;
    }

    public void filter(CharSequence text) {
        // Both the query and the names are lowered with Locale.ROOT, so a match does not depend on
        // the device language.
        String query = text.toString().toLowerCase(Locale.ROOT);
        if (query.isEmpty()) {
            adapter.shownMaps = adapter.allMaps;
        } else {
            adapter.shownMaps = new ArrayList<>();
            for (MapItem map : adapter.allMaps) {
                if (map.name.toLowerCase(Locale.ROOT).contains(query)) {
                    adapter.shownMaps.add(map);
                }
            }
        }
        // The whole list is redrawn because any row may have changed.
        adapter.notifyDataSetChanged();
    }
}
