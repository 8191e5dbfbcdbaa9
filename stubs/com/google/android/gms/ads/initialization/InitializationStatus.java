// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served): start-up result (the stand-in has no mediation adapters).
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus {
    Map<String, AdapterStatus> getAdapterStatusMap();
}
