/*
 * Ends the download chain with one value it ignores: only whether the activity holds an
 * interstitial at that moment decides between showing the ad and applying the file at savePath.
 */
package app.material.ads;

import com.solnelia.wallpaper.ui.MaterialActivity;

import io.reactivex.functions.Consumer;

/**
 * Gets the zipped ad/download result of MaterialActivity.handleMaterialAction. A loaded interstitial
 * is shown first (its dismissal applies the file through AdShowCallback.onFailed); without one the
 * file is applied at once.
 */
public class DownloadResultHandler implements Consumer<Object> {
    public final MaterialActivity activity;
    public final String savePath;

    public DownloadResultHandler(MaterialActivity activity, String savePath) {
        this.activity = activity;
        this.savePath = savePath;
    }

    @Override
    public void accept(Object result) {
        // The field is read when the result arrives, not at construction, so an ad that finished
        // loading during the download is still shown.
        if (activity.interstitialAd != null) {
            activity.interstitialAd.show(activity);
        } else {
            activity.applyWallpaper(savePath);
        }
    }
}
