/*
 * Passes the end of a shown interstitial to AdManager.InterstitialCallback. Dismissal and failure
 * to show both call onFailed, so the caller hears back either way once the ad is off screen; the
 * moment it appears is ignored.
 */
package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class FullScreenAdCallback extends FullScreenContentCallback {
    public final AdManager.InterstitialCallback callback;

    public FullScreenAdCallback(AdManager.InterstitialCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        callback.onFailed();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        callback.onFailed();
    }

    @Override
    public void onAdShowedFullScreenContent() {

    }
}
