package app.material.ads;

import me.dkzwm.widget.srl.a_2;

/**
 * Refresh hook for the wallpaper list. As shown, it only holds the fragment.
 */
public class WallpaperRefreshListener extends a_2 {

    public final WallpaperListFragment fragment;

    public WallpaperRefreshListener(WallpaperListFragment fragment) {
        this.fragment = fragment;
    }

}
