package model;

import java.util.Objects;

/**
 * One downloadable map as listed in maps.json. Two items are equal when their id and name match,
 * which is how favourites are found again after being saved and loaded.
 */
public class MapItem {
    public int id;
    public String name;
    public String category;
    public String image;
    public String download;
    public String description;

    public MapItem(int id, String name, String category, String image, String download, String description) {
        this.id = id;
        this.name = name;
        this.category = category;
        this.image = image;
        this.download = download;
        this.description = description;
    }

    @Override
    public boolean equals(Object o) {
        // Only id and name count, so a favourite that was saved and loaded again equals the listed
        // map even if its other fields differ.
        return o instanceof MapItem && ((MapItem) o).id == id && Objects.equals(((MapItem) o).name, name);
    }

    @Override
    public int hashCode() {
        // This must use the same fields as equals, or hash sets and maps would miss equal items.
        return Objects.hash(id, name);
    }
}
