/*
 * Task posted on the splash screen. Kinds 0 and 1 both move on to the next activity; any other
 * kind hides the splash layout and shows the animation layout.
 */
package app.material.ads;

import android.view.View;

import com.solnelia.wallpaper.ui.SplashActivity;

public final class SplashRunnable implements Runnable {
    public final int kind;
    public final SplashActivity activity;

    public SplashRunnable(SplashActivity splashActivity, int kind) {
        this.kind = kind;
        this.activity = splashActivity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.activity.goToNextActivity();
                return;
            case 1:
                this.activity.goToNextActivity();
                return;
            default:
                SplashActivity splashActivity = this.activity;
                splashActivity.binding.splashLayout.setVisibility(View.GONE);
                splashActivity.binding.animLayout.setVisibility(View.VISIBLE);
                return;
        }
    }
}
