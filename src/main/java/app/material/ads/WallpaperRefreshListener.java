package app.material.ads;

import me.dkzwm.widget.srl.RefreshingListenerAdapter;


/**
 * Refresh hook for the wallpaper list. As shown, it only holds the fragment.
 */
public class WallpaperRefreshListener extends RefreshingListenerAdapter {

    public final WallpaperListFragment fragment;

    public WallpaperRefreshListener(WallpaperListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshing() {
        // Pull to refresh reloads the first page; the result comes back through latestMaterials.
        fragment.viewModel.loadMaterials(0, fragment.style, fragment.type, fragment.isAll);
    }

}
