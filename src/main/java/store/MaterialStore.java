/*
 * Loads the saved downloads once into static lists and splits them by style. The lists share the
 * same Material objects, so a change made through one list shows in the others. removeById and
 * updateFavorite edit these lists, and only updateFavorite writes back to storage.
 */
package store;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.solnelia.wallpaper.bean.Material;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The downloaded materials, newest first, kept as JSON under SP "download". videos (style 1) and
 * images (the rest) hold the same Material objects as downloaded. All three are null until init().
 */
public class MaterialStore {
    /**
     * Stored order is kept, so videos and images are also newest first.
     */
    public static List<Material> downloaded;
    public static List<Material> videos;
    public static List<Material> images;

    public static void init() {
        List<Material> list = GsonUtils.fromJson(SPUtils.getInstance().getString("download", ""),
                GsonUtils.getListType(Material.class));
        // A null parse result becomes an empty list, so all three fields are non-null after init.
        downloaded = list != null ? list : new ArrayList<>();
        videos = new ArrayList<>();
        images = new ArrayList<>();
        for (Material material : downloaded) {
            // Only style 1 counts as video; any other value, including unknown ones, goes to
            // images.
            if (material.getStyle() == 1) {
                videos.add(material);
            } else {
                images.add(material);
            }
        }
    }

    /**
     * Removes every material with this id from list.
     */
    public static void removeById(List<Material> list, int id) {
        // Removing through the iterator avoids a ConcurrentModificationException during the loop.
        // Every entry with the id is removed, so the list must support removal.
        Iterator<Material> iterator = list.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getId() == id) {
                iterator.remove();
            }
        }
    }

    /**
     * The video a material plays as its preview, also the key of its preload task.
     */
    public static String getPlayUrl(Material material) {
        return material.getVideoIntroduce();
    }

    /**
     * Sets the favourite mark on the downloaded copies of the material and saves them.
     */
    public static void updateFavorite(int id, boolean isFavorites) {
        // Loads on first use, so calling this before init() is allowed.
        if (downloaded == null) {
            init();
        }
        for (Material material : downloaded) {
            // Only downloaded is walked, yet videos and images also show the mark because they
            // hold the same objects.
            if (material.getId() == id) {
                material.setFavorites(isFavorites);
            }
        }
        // Saves the whole list with apply rather than commit, so the write completes in the
        // background.
        SPUtils.getInstance().put("download", GsonUtils.toJson(downloaded), false);
    }
}
