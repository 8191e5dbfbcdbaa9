/*
 * Continues to MaterialActivity once the home interstitial is over, whether it was dismissed or
 * failed to show. It opens the fragment's list at the chosen position with the fragment's style,
 * page, type and isAll. Both paths first clear Application.homeInterstitialAd, so the finished ad
 * is no longer held.
 */
package app.material.ads;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.solnelia.base.base.Application;
import com.solnelia.wallpaper.ui.MaterialActivity;

public class InterstitialAdDismissListener extends FullScreenContentCallback {

    /**
     * Adapter position of the item to open in MaterialActivity.
     */
    public final int position;
    public final WallpaperListFragment fragment;

    public InterstitialAdDismissListener(WallpaperListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        Application.homeInterstitialAd = null;
        FragmentActivity activity = fragment.getActivity();
        MaterialActivity.startWithIndex(activity, fragment.style, fragment.page, fragment.type, fragment.adapter.getData(), position, fragment.isAll);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Application.homeInterstitialAd = null;
        FragmentActivity activity = fragment.getActivity();
        MaterialActivity.startWithIndex(activity, fragment.style, fragment.page, fragment.type, fragment.adapter.getData(), position, fragment.isAll);
    }

}
