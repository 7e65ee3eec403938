package adapters;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.modguns.minecrafts.R;
import com.norvedex.hanostudio.DetailMapActivity;
import com.norvedex.hanostudio.MainActivity;

import java.util.ArrayList;

import model.MapItem;

/**
 * The maps list: a row shows a map's name, category and image. A tap keeps that map's fields in
 * the static members, which DetailMapActivity reads, and opens it at the map's index in maps.
 */
public class MapData extends RecyclerView.Adapter<MapData.MapHolder> {
    /**
     * These hold the fields of the last tapped map. They keep those values until the next tap
     * overwrites them.
     */
    public static String name, category, imageUrl, downloadUrl, description;
    /** The list the tapped row was shown from. */
    public static ArrayList<MapItem> maps;

    /** Every loaded map, and the ones shown now (all of them unless MapFilter narrowed them). */
    public final ArrayList<MapItem> allMaps;
    /**
     * This starts as the same list object as allMaps. MapFilter swaps in a new list rather than
     * changing allMaps.
     */
    public ArrayList<MapItem> shownMaps;
    public final MainActivity activity;

    public MapData(ArrayList<MapItem> mapItems, MainActivity activity) {
        this.allMaps = mapItems;
        this.shownMaps = mapItems;
        this.activity = activity;
    }

    public static class MapHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView name;
        public final TextView category;

        public MapHolder(View view) {
            super(view);
            image = view.findViewById(R.id.img_map);
            name = view.findViewById(R.id.txt_name);
            category = view.findViewById(R.id.txt_category);
        }

        /**
         * The row is inflated with attachToRoot false because RecyclerView adds the row to the
         * parent itself.
         */
        public static MapHolder create(ViewGroup parent) {
            return new MapHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_map, parent, false));
        }

        /**
         * Glide is tied to the activity, so an image load ends along with the activity.
         */
        public void show(MainActivity activity, MapItem map) {
            name.setText(map.name);
            category.setText(map.category);
            Glide.with(activity).load(map.image).centerCrop().into(image);
        }
    }

    @Override
    public MapHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return MapHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(MapHolder holder, int position) {
        holder.show(activity, shownMaps.get(position));
        holder.itemView.setOnClickListener(view -> {
            // The position is read when the row is tapped, so it indexes shownMaps as it is now,
            // after any filter.
            int index = holder.getAdapterPosition();
            MapItem tapped = shownMaps.get(index);
            // maps gets the filtered list, so the position sent below indexes it, not allMaps.
            // With 2 of 10 maps shown, index 1 is the second shown map.
            maps = shownMaps;
            name = tapped.name;
            category = tapped.category;
            imageUrl = tapped.image;
            downloadUrl = tapped.download;
            description = tapped.description;
            activity.startActivity(new Intent(activity, DetailMapActivity.class).putExtra("position", index));
        });
    }

    @Override
    public int getItemCount() {
        return shownMaps.size();
    }
}
