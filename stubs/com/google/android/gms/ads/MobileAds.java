// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served): SDK start-up; it reports complete at once (on the main looper).
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.internal.StandInAds;

import java.util.Collections;
import java.util.Map;

public class MobileAds {
    private static boolean initialized;

    private MobileAds() {
    }

    public static void initialize(Context context) {
        initialize(context, null);
    }

    /**
     * The context is ignored in this stub, unlike the SDK, which needs it to start up.
     */
    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        initialized = true;
        if (listener == null) {
            return;
        }
        StandInAds.post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationComplete(new InitializationStatus() {
                    @Override
                    public Map<String, AdapterStatus> getAdapterStatusMap() {
                        return Collections.emptyMap();
                    }
                });
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
