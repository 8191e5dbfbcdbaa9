/*
 * Loads and shows two kinds of ads: platform interstitial and native ads fetched by ad unit id,
 * and server-supplied link ads fetched through ApiClient and drawn into a FrameLayout. Loaders
 * report through InterstitialCallback or NativeAdCallback. The native path passes each loaded ad
 * through NativeAdHandler, and each interstitial gets a FullScreenAdCallback. Link ads share the
 * static pendingLink: a fetched link that cannot be shown yet is parked there, and the next
 * showLinkAd or showLinkAdInDialog call uses it instead of making a new request. Each rendered
 * link ad counts one show on the server through reportAdEvent.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.afollestad.materialdialogs.MaterialDialog;
import app.input.ActionHandler;
import app.net.ApiClient;
import app.net.BaseObserver;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;
import com.jakewharton.rxbinding2.view.RxView;
import io.reactivex.android.schedulers.AndroidSchedulers;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.gson.JsonObject;
import com.solnelia.base.R;
import com.solnelia.base.ads.bean.AdInfo;
import com.solnelia.base.ads.bean.Link;
import com.solnelia.base.databinding.LayoutLinkAd2Binding;
import com.solnelia.base.databinding.LayoutLinkAdBinding;
import com.solnelia.base.widget.XLHRatingBar;
import com.solnelia.wallpaper.adapter.AdWallpaperListAdapter;

import java.util.concurrent.TimeUnit;

public class AdManager {

    /**
     * Receives the link ad fetched for the caller, or null when the server reports an error.
     */
    public interface LinkCallback {
        void onLinkLoaded(Link link);
    }

    // link ad fetched while nothing could show it, shown on the next request
    public static Link pendingLink;

    /**
     * A load failure reaches the callback as onLoaded(null), not onFailed. On success the ad first
     * gets a FullScreenAdCallback, so its later dismissal or failure to show reaches this same
     * callback's onFailed.
     */
    public static void loadInterstitial(Context context, String adId, InterstitialCallback callback) {
        // When StringUtils.isTrimEmpty(adId) holds, this returns before any request and the callback is never
        // called.
        if (StringUtils.isTrimEmpty(adId))
            return;
        Log.e("广告", "id: " + adId);
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(context, adId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                callback.onLoaded(null);
            }

            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                interstitialAd.setFullScreenContentCallback(new FullScreenAdCallback(callback));

                callback.onLoaded(interstitialAd);
            }

        });
    }

    /**
     * A parked link is used before any request. If the activity is still usable, the link goes to
     * the callback, or is rendered in style 0 when there is no callback. Otherwise no request is
     * made.
     */
    public static void showLinkAd(Activity activity, FrameLayout layout, LinkCallback callback) {
        if (pendingLink != null) {
            if (activity != null && !activity.isDestroyed() && !activity.isFinishing() && !activity.isChangingConfigurations()) {
                if (callback != null)
                    callback.onLinkLoaded(pendingLink);
                else
                    renderLinkAd(layout, pendingLink, 0);
            }
            // Cleared even when the activity was going away and nothing was shown, so the parked
            // link is dropped; showLinkAdInDialog instead keeps it until a dialog is showing.
            pendingLink = null;
            return;
        }
        ApiClient apiClient = ApiClient.getInstance();
        JsonObject params = new JsonObject();
        params.addProperty("appId", "YOUR_APP_ID");
        // The request runs on the io scheduler and results arrive on the main thread, where
        // renderLinkAd can touch views.
        apiClient.api.listLinks(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<Link>() {
            @Override
            public void showMessage(String message) {
                super.showMessage(message);
                if (callback != null)
                    callback.onLinkLoaded(null);
            }

            @Override
            public void onSuccess(Link link) {
                // With a callback, the link goes to it even when null and is never parked; only
                // the path without a callback renders or parks.
                if (callback != null) {
                    callback.onLinkLoaded(link);
                } else if (link != null) {
                    // A link that arrives after the activity began finishing or recreating is
                    // parked for the next call rather than drawn into a layout that is going away.
                    if (activity != null && !activity.isDestroyed() && !activity.isFinishing()&& !activity.isChangingConfigurations())
                        renderLinkAd(layout, link, 0);
                    else
                        pendingLink = link;
                }
            }
        });
    }


    /**
     * Follows the same flow as showLinkAd for a dialog whose view holds an ad_layout FrameLayout,
     * always rendering in style 0. A parked link stays parked until a call finds the dialog
     * showing. Server errors reach only BaseObserver.
     */
    public static void showLinkAdInDialog(MaterialDialog dialog) {
        if (pendingLink != null) {
            if (dialog != null && dialog.isShowing()) {
                FrameLayout layout = (FrameLayout) dialog.findViewById(R.id.ad_layout);
                renderLinkAd(layout, pendingLink, 0);
                pendingLink = null;
            }

            return;
        }
        ApiClient apiClient = ApiClient.getInstance();
        JsonObject params = new JsonObject();
        params.addProperty("appId", "YOUR_APP_ID");
        apiClient.api.listLinks(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<Link>() {
            @Override
            public void onSuccess(Link link) {

                if (link != null) {
                    if (dialog != null && dialog.isShowing()) {
                        FrameLayout layout = (FrameLayout) dialog.findViewById(R.id.ad_layout);
                        renderLinkAd(layout, link, 0);
                    } else
                        pendingLink = link;

                }
            }
        });
    }


    /**
     * Loaded ads pass through NativeAdHandler, which may destroy them instead of delivering them.
     * Load failures are logged with domain, code and message, then reported through onFailed.
     */
    public static void loadNativeAd(Context context, AdInfo ad, NativeAdCallback callback) {
        // ad must be non-null. When StringUtils.isTrimEmpty on its position id holds, this returns without calling
        // the callback.
        if (StringUtils.isTrimEmpty(ad.getPos_id()))
            return;
        Log.e("广告", "id: " + ad.getPos_id());
        AdLoader.Builder builder = new AdLoader.Builder(context, ad.getPos_id());
        builder.forNativeAd(new NativeAdHandler(context, callback));
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Log.e("TAG", "onAdFailedToLoad: " + String.format("domain: %s, code: %d, message: %s",
                        adError.getDomain(), adError.getCode(), adError.getMessage()));
                callback.onFailed();
            }
        }).build();

        AdRequest adRequest = new AdRequest.Builder().build();
        adLoader.loadAd(adRequest);

    }


    /**
     * Styles 0 and 3 inflate LayoutLinkAdBinding and every other value inflates
     * LayoutLinkAd2Binding; only style 0 fills the body text or hides it when blank. Inflation and
     * Glide both use the current top activity, so one must exist. A null ad leaves the layout
     * untouched.
     */
    public static void renderLinkAd(FrameLayout layout, Link ad, int style) {
        if (ad == null)
            return;
        View adView;
        if (style == 0 || style == 3) {
            LayoutLinkAdBinding binding = LayoutLinkAdBinding.inflate(com.blankj.utilcode.util.ActivityUtils.getTopActivity().getLayoutInflater());
            adView = binding.getRoot();
        } else {
            LayoutLinkAd2Binding binding = LayoutLinkAd2Binding.inflate(com.blankj.utilcode.util.ActivityUtils.getTopActivity().getLayoutInflater());
            adView = binding.getRoot();
        }

        ((TextView) adView.findViewById(R.id.ad_headline)).setText(ad.name);
        if (style == 0) {
            if (StringUtils.isTrimEmpty(ad.description))
                ((TextView) adView.findViewById(R.id.ad_body)).setVisibility(View.GONE);
            else
                ((TextView) adView.findViewById(R.id.ad_body)).setText(ad.description);
        }

        Activity activity = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
        Glide.with(activity).load(ad.imgPath).into(((ImageView) adView.findViewById(R.id.ad_media)));

        layout.removeAllViews();
        layout.addView(adView);
        layout.setVisibility(View.VISIBLE);
        // Counts one show for this link id. The click subscription below runs ActionHandler on the
        // first tap only, in any one-second window.
        reportAdEvent(ad.id, false);
        // style 0 reacts on its button, the other styles on the image
        RxView.clicks(style == 0 ? adView.findViewById(R.id.ad_call_to_action) : adView.findViewById(R.id.ad_media))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new ActionHandler(ad), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());

    }

    /**
     * Uses a fixed layout with only a headline and media. The media view is also registered as the
     * call-to-action view, so a tap on the media counts as an ad click. The view is inflated with
     * the application context and no parent, then becomes the container's only child.
     */
    public static void showNativeAd(FrameLayout layout, NativeAd ad) {
        NativeAdView adView = (NativeAdView) LayoutInflater.from(Utils.getApp()).inflate(R.layout.layout_main_native_ad, null);

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
        adView.setCallToActionView(adView.findViewById(R.id.ad_media));
        ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());
        adView.getMediaView().setMediaContent(ad.getMediaContent());
        adView.getMediaView().setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        adView.setNativeAd(ad);
        layout.removeAllViews();
        layout.addView(adView);
        layout.setVisibility(View.VISIBLE);

    }

    /**
     * Style 1 inflates layout_native_ad and every other style inflates layout_native_ad2. Only
     * style 1 shows star ratings, and only style 3 drops the media view. A missing body or call to
     * action becomes INVISIBLE and keeps its space, while a missing icon becomes GONE.
     */
    public static void renderNativeAd(FrameLayout layout, NativeAd ad, int style) {

        NativeAdView adView;
        if (style == 1)
            adView = (NativeAdView) LayoutInflater.from(Utils.getApp()).inflate(R.layout.layout_native_ad, null);
        else
            adView = (NativeAdView) LayoutInflater.from(Utils.getApp()).inflate(R.layout.layout_native_ad2, null);


        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));


        if (ad.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(ad.getBody());
        }

        if (ad.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(ad.getCallToAction());
        }

        if (ad.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(ad.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (style == 1) {
            if (ad.getStarRating() == null) {
                adView.getStarRatingView().setVisibility(View.INVISIBLE);
            } else {
                ((XLHRatingBar) adView.getStarRatingView()).setCountSelected(Math.round(ad.getStarRating().floatValue()));
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }
        }

        if (style == 3) {
            // For style 3 the media view is hidden and never registered with the ad view.
            adView.findViewById(R.id.ad_media).setVisibility(View.GONE);
        } else {
            adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
            adView.getMediaView().setMediaContent(ad.getMediaContent());
            adView.getMediaView().setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());
        // Called only after all asset views are registered and filled.
        adView.setNativeAd(ad);
        layout.removeAllViews();
        layout.addView(adView);
        layout.setVisibility(View.VISIBLE);

    }

    /**
     * Sends the link id with either clickNum or showNum set to 1; e.g. id 7 with click false sends
     * id 7 and showNum 1. The reply is discarded, and errors reach only BaseObserver.
     */
    public static void reportAdEvent(int id, boolean click) {
        ApiClient apiClient = ApiClient.getInstance();
        JsonObject params = new JsonObject();
        params.addProperty("id", Integer.valueOf(id));
        params.addProperty(click ? "clickNum" : "showNum", Integer.valueOf(1));
        apiClient.api.updateLink(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<String>() {
            @Override
            public void onSuccess(String s) {
                // the server's answer is not used
            }
        });
    }


    /**
     * onLoaded carries the ad, or null when loading failed. onFailed arrives through
     * FullScreenAdCallback once a shown ad is dismissed or fails to show.
     */
    public interface InterstitialCallback {
        void onLoaded(InterstitialAd interstitialAd);

        void onFailed();
    }

    /**
     * onNativeAdLoaded is skipped when NativeAdHandler destroys the ad; onFailed reports a load
     * error.
     */
    public interface NativeAdCallback {
        void onNativeAdLoaded(NativeAd ad);

        void onFailed();
    }
}
