package app.material.ads;

import com.solnelia.wallpaper.ui.MaterialActivity;

import app.download.observer.DownloadCallback;

/**
 * Carries the activity, callback and keyword through the download. keyword receives adUnitId from
 * InterstitialLoader.
 */
public class AdRequest2 extends DownloadCallback {
    public final MaterialActivity activity;
    public final w4.e_2 callback;
    public final String keyword;

    public AdRequest2(MaterialActivity activity, String pageName, String placement, w4.e_2 callback, String keyword) {
        super(pageName, placement);
        this.activity = activity;
        this.callback = callback;
        this.keyword = keyword;
    }
}
