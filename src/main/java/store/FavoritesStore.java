/*
 * Loads the saved favourites into two static collections: the list in stored order, and a set of
 * their ids for constant-time checks.
 */
package store;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.solnelia.wallpaper.bean.Material;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The favourite materials, newest first, kept as JSON under SP "favorites", with their ids for
 * quick lookups. Callers change both and save favorites themselves. Both are null until load().
 */
public class FavoritesStore {
    /**
     * Static and shared by every screen; each load() replaces it rather than clearing it.
     */
    public static List<Material> favorites;
    public static Set<Integer> favoriteIds;

    public static void load() {
        List<Material> list = GsonUtils.fromJson(SPUtils.getInstance().getString("favorites", ""),
                GsonUtils.getListType(Material.class));
        // If nothing can be parsed, the list starts empty, so callers never see null after load.
        favorites = list != null ? list : new ArrayList<>();
        favoriteIds = new HashSet<>();
        for (Material material : favorites) {
            // Two entries with the same id leave a single id in the set, while the list keeps
            // both.
            favoriteIds.add(material.getId());
        }
    }
}
