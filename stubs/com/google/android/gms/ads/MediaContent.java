// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served): the media of a native ad (an image only).
package com.google.android.gms.ads;

import android.graphics.drawable.Drawable;

public interface MediaContent {
    float getAspectRatio();

    Drawable getMainImage();

    boolean hasVideoContent();
}
