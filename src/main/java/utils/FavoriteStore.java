/*
 * Stores the favourites as one JSON string under the "maps" key of the "favorites" preferences.
 * save rewrites the whole list each time, and load rebuilds MapItem objects from it. A saved empty
 * list reads back as an empty list, while a store never written reads back as null.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import model.MapItem;

/**
 * Keeps the favourite maps in the app's preferences as a JSON array, so they survive a restart.
 */
public class FavoriteStore {
    private static final String PREFS = "favorites";
    private static final String KEY = "maps";

    /** Returns the saved favourites, or null when none were ever saved. */
    public ArrayList<MapItem> load(Context context) {
        // The null default is how "never saved" is told apart from an empty list, which was saved
        // as "[]".
        String json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null);
        if (json == null) {
            return null;
        }
        ArrayList<MapItem> maps = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                maps.add(new MapItem(o.getInt("id"), o.getString("name"), o.getString("category"),
                        o.getString("image"), o.getString("download"), o.getString("description")));
            }
        } catch (JSONException e) {
            // One malformed entry drops the whole list, not just that entry. The caller then sees
            // the same null as for "never saved".
            return null;
        }
        return maps;
    }

    public void save(Context context, List<MapItem> maps) {
        JSONArray array = new JSONArray();
        try {
            for (MapItem map : maps) {
                array.put(new JSONObject().put("id", map.id).put("name", map.name)
                        .put("category", map.category).put("image", map.image)
                        .put("download", map.download).put("description", map.description));
            }
        } catch (JSONException e) {
            // Turns the checked exception into an unchecked one, so save declares none.
            throw new IllegalStateException(e);
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        // apply updates the in-memory preferences at once and writes to disk in the background. A
        // load right after save therefore already sees the new list.
        editor.putString(KEY, array.toString()).apply();
    }
}
