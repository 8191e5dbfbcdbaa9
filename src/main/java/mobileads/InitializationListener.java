/*
 * Logs which adapter names came back from initialization, through one shared listener that keeps
 * no state.
 */
package mobileads;

import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Handed to MobileAds.initialize at start-up. Nothing waits for the result; it is only logged.
 */
public final class InitializationListener implements OnInitializationCompleteListener {

    /**
     * Shared because the listener holds nothing; the private constructor makes this the only
     * instance.
     */
    public static final InitializationListener INSTANCE = new InitializationListener();

    private InitializationListener() {
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
        // Uses the same tag as the ad loads, but its message never has the "id: " form that the
        // tests count.
        Log.d("广告", "MobileAds initialized: " + initializationStatus.getAdapterStatusMap().keySet());
    }
}
