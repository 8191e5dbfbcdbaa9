// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served): a native ad with plain test assets
// (headline/body/call to action text, a coloured icon, 4.5 stars, an image as media content).
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;

import com.google.android.gms.ads.MediaContent;

public class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();

        public abstract Uri getUri();

        public abstract double getScale();
    }

    private final String adUnitId;
    private final Image icon;
    private final MediaContent mediaContent;
    private boolean destroyed;

    /** Made by the stand-in AdLoader. */
    public NativeAd(String adUnitId) {
        this.adUnitId = adUnitId;
        final Drawable iconDrawable = block(0xFF4E8DFF, 96, 96);
        icon = new Image() {
            @Override
            public Drawable getDrawable() {
                return iconDrawable;
            }

            @Override
            public Uri getUri() {
                return Uri.EMPTY;
            }

            @Override
            public double getScale() {
                return 1.0;
            }
        };
        final Drawable mainImage = block(0xFF7E57C2, 640, 360);
        mediaContent = new MediaContent() {
            @Override
            public float getAspectRatio() {
                return 640f / 360f;
            }

            @Override
            public Drawable getMainImage() {
                return mainImage;
            }

            @Override
            public boolean hasVideoContent() {
                return false;
            }
        };
    }

    private static Drawable block(int color, int width, int height) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setSize(width, height);
        return drawable;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /**
     * Fixed text in this stub; the SDK returns the headline sent with the ad.
     */
    public String getHeadline() {
        return "Test ad";
    }

    public String getBody() {
        return "Test ad body: a stand-in ad, no ad service is reached.";
    }

    public String getCallToAction() {
        return "Open";
    }

    public String getAdvertiser() {
        return "Test advertiser";
    }

    public Image getIcon() {
        return icon;
    }

    /**
     * Always 4.5 in this stub; the SDK gives null when the ad has no rating.
     */
    public Double getStarRating() {
        return 4.5;
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void destroy() {
        destroyed = true;
    }
}
