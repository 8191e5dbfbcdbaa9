/*
 * Shared task that sets Application.needsSplash back to true; MaterialActivityCallback posts it
 * one second after the wallpaper chooser returns.
 */
package app.material.ads;

import com.solnelia.base.base.Application;

public final class EnableAdsRunnable implements Runnable {

    public static final EnableAdsRunnable INSTANCE = new EnableAdsRunnable();

    public final void run() {
        Application.needsSplash = true;
    }
}
