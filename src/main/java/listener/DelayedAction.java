/*
 * A Runnable whose kind picks one of two steps on the VPN activity. Both steps read or change the
 * activity's state and UI, so it has to be posted to the main thread.
 */
package listener;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.solnelia.vpn.ui.VpnActivity;

/**
 * Kind 0 runs a second after the connected animation ends and opens the complete page, unless
 * the screen is closing. Kind 1 runs a second after that page opened and shows the preloaded
 * interstitial, once.
 */
public final class DelayedAction implements Runnable {

    public final VpnActivity activity;
    public final int kind;

    public DelayedAction(VpnActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            // The delay can outlive the screen, so navigation is skipped for a finishing or
            // destroyed activity.
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                activity.navigateToComplete();
            }
        } else {
            InterstitialAd interstitialAd = activity.interstitialAd;
            if (interstitialAd != null) {
                // Cleared before show, so a second run of kind 1 finds null and shows nothing.
                activity.interstitialAd = null;
                interstitialAd.show(activity);
            }
        }
    }
}
