package app.material.ads;

import com.solnelia.base.base.Application;
import com.solnelia.wallpaper.ui.MaterialActivity;

/**
 * Shared stateless instance, posted after a picker result to set needsSplash back to true.
 */
public final class EnableAdsRunnable implements Runnable {

    public static final EnableAdsRunnable INSTANCE = new EnableAdsRunnable();

    public final void run() {
        boolean z = MaterialActivity.launchAllowed;
        Application.needsSplash = true;
    }
}
