package adapters;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.norvedex.hanostudio.DetailMapFavActivity;
import com.norvedex.hanostudio.MainActivity;

import java.util.ArrayList;

import model.MapItem;
import utils.FavoriteStore;

/**
 * The favourites list. It shows what FavoriteStore holds, read again whenever the list is laid
 * out, so a favourite added or removed on a detail screen shows on return. A tap keeps the map's
 * fields in the static members, which DetailMapFavActivity reads.
 */
public class FavoritesAdapter extends RecyclerView.Adapter<MapData.MapHolder> {
    /** The saved favourites as last shown; null when none were ever saved. */
    public static ArrayList<MapItem> store;
    /**
     * Set from store on each tap, so DetailMapFavActivity gets the same list that the sent
     * position indexes.
     */
    public static ArrayList<MapItem> mapItems;
    public static String mapTitle, mapCategory, mapImage, mapDownloadUrl, mapDescription;

    public final MainActivity activity;

    public FavoritesAdapter(ArrayList<MapItem> favorites, MainActivity activity) {
        store = favorites;
        this.activity = activity;
    }

    @Override
    public MapData.MapHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return MapData.MapHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(MapData.MapHolder holder, int position) {
        holder.show(activity, store.get(position));
        holder.itemView.setOnClickListener(view -> {
            // This is the row's position when it is tapped, not when it was bound, so it still
            // matches store if rows have moved since binding.
            int index = holder.getAdapterPosition();
            mapItems = store;
            MapItem tapped = store.get(index);
            mapTitle = tapped.name;
            mapCategory = tapped.category;
            mapImage = tapped.image;
            mapDownloadUrl = tapped.download;
            mapDescription = tapped.description;
            activity.startActivity(new Intent(activity, DetailMapFavActivity.class).putExtra("position", index));
        });
    }

    @Override
    public int getItemCount() {
        // The list is loaded again on every count, and binding reads the list from the latest
        // load. A null load, meaning nothing was ever saved, counts as zero rows.
        store = new FavoriteStore().load(activity);
        return store == null ? 0 : store.size();
    }
}
