/*
 * Adapts one object to several callback interfaces by storing a target and a kind code chosen by
 * the constructor, then casting the target back inside the callback that serves that kind.
 * onCommitContent treats the target as a View and feeds IME content into it. accept serves ad
 * links, title-bar back, feedback submission and privacy consent on a PrivacyActivity. call serves
 * location item clicks, closing the material view model and a privacy path on a view model.
 * onChanged hands a chosen VPN node back from the location screen. Each callback casts target
 * without checking kind, so a handler must only be registered where the callback for its kind will
 * run.
 */
package app.input;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

import androidx.lifecycle.Observer;

import app.ads.AdManager;

import app.ui.observers.FeedbackResponseConsumer;

import com.Blingwallpaper.hd.R;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.gson.JsonObject;
import com.solnelia.base.ads.bean.Link;
import com.solnelia.base.widget.TitleBar;
import com.solnelia.vpn.bean.Location;
import com.solnelia.vpn.bean.VpnNodeInfo;
import com.solnelia.vpn.ui.VpnLocationActivity;
import com.solnelia.wallpaper.ui.FeedbackActivity;
import com.solnelia.wallpaper.ui.MainActivity;
import com.solnelia.wallpaper.ui.PrivacyActivity;
import com.solnelia.wallpaper.viewmodel.FeedbackViewModel;
import com.solnelia.wallpaper.viewmodel.MaterialViewModel;
import com.solnelia.wallpaper.viewmodel.PrivacyViewModel;

import io.reactivex.internal.functions.Functions;

import java.util.List;
import java.util.regex.Pattern;

import repository.FeedbackRepository;

import text.UrlUtils;

import transformer.ResponseFilter;
import transformer.ResponseMapper;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;

/**
 * The eight constructors map their argument type to kinds 0 through 7 in declaration order, and
 * each callback switches on that kind.
 */
public final class ActionHandler implements androidx.core.view.inputmethod.InputConnectionCompat.OnCommitContentListener, io.reactivex.functions.Consumer, command.TaskCallable, Observer {

    /**
     * Fixed at construction: 0 View, 1 Link, 2 TitleBar, 3 Location, 4 VpnLocationActivity, 5
     * FeedbackActivity, 6 PrivacyActivity, 7 MaterialViewModel.
     */
    public final int kind;
    public final Object target;

    public ActionHandler(View target) {
        this.kind = 0;
        this.target = target;
    }

    public ActionHandler(Link target) {
        this.kind = 1;
        this.target = target;
    }

    public ActionHandler(TitleBar target) {
        this.kind = 2;
        this.target = target;
    }

    public ActionHandler(Location target) {
        this.kind = 3;
        this.target = target;
    }

    public ActionHandler(VpnLocationActivity target) {
        this.kind = 4;
        this.target = target;
    }

    public ActionHandler(FeedbackActivity target) {
        this.kind = 5;
        this.target = target;
    }

    public ActionHandler(PrivacyActivity target) {
        this.kind = 6;
        this.target = target;
    }

    public ActionHandler(MaterialViewModel target) {
        this.kind = 7;
        this.target = target;
    }

    /**
     * Grants read access first when the IME asks for it, then wraps the content URI in a ClipData
     * that carries the IME's description and passes it through the View's receive-content
     * pipeline; if the permission request throws, it returns false and nothing is delivered.
     */
    public boolean onCommitContent(androidx.core.view.inputmethod.InputContentInfoCompat inputContentInfo, int inputContentInfoFlags, Bundle opts) {
        // Below API 25 the whole grant branch is skipped and opts pass through untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            // Flag 1: the IME asks for read permission on the content URI
            if ((inputContentInfoFlags & InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
                try {
                    inputContentInfo.requestPermission();
                } catch (Exception e) {
                    Log.w(
                            "InputConnectionCompat",
                            "Can't insert content from IME; requestPermission() failed",
                            e);
                    return false;
                }
                // The platform InputContentInfo goes into the extras so the receiver gets it
                // alongside the ClipData.
                InputContentInfo inputContentInfoPlatform =
                        (InputContentInfo) inputContentInfo.unwrap();
                // The caller's Bundle is copied rather than changed; a null opts gets a fresh
                // Bundle so putParcelable has somewhere to write.
                if (opts == null) {
                    opts = new Bundle();
                } else {
                    opts = new Bundle(opts);
                }
                opts.putParcelable(
                        "androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfoPlatform);
            }
        }
        ClipData clip =
                new ClipData(
                        (inputContentInfo.getDescription()),
                        new ClipData.Item(inputContentInfo.getContentUri()));
        ContentInfoCompat.Builder builder =
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                        ? new ContentInfoCompat.Builder(clip, ContentInfoCompat.SOURCE_INPUT_METHOD)
                        : new ContentInfoCompat.Builder(clip, ContentInfoCompat.SOURCE_INPUT_METHOD);
        builder.setLinkUri(inputContentInfo.getLinkUri());
        // The extras are the copied opts when a grant was requested, otherwise the caller's opts,
        // which may be null.
        builder.setExtras(opts);
        // A null remainder means the view consumed the content
        return ViewCompat.performReceiveContent((View) target, builder.build()) == null;
    }

    /**
     * The emitted value is ignored; only kind picks the action, and kind 6 reaches the default
     * branch.
     */
    @Override
    public void accept(Object value) {
        switch (this.kind) {
            case 1: {
                Link link = (Link) this.target;
                String url = link.imgUrl;
                // Play Store links open in the Play Store app only when that package is installed
                // and enabled; a missing package is caught and the link falls through to the
                // browser path below.
                if (url.contains("play.google.com")) {
                    boolean playStoreEnabled = false;
                    if (!StringUtils.isSpace("com.android.vending")) {
                        PackageManager pm = Utils.getApp().getPackageManager();
                        try {
                            playStoreEnabled =
                                    pm.getApplicationInfo("com.android.vending", 0).enabled;
                        } catch (PackageManager.NameNotFoundException e) {
                            // Do nothing
                        }
                    }
                    if (playStoreEnabled) {
                        Intent viewIntent =
                                new Intent(
                                        "android.intent.action.VIEW",
                                        Uri.parse(url));

                        viewIntent.setPackage("com.android.vending");
                        ActivityUtils.getTopActivity().startActivity(viewIntent);
                        // The click is reported under the link's id with true on both launch
                        // paths, and the return keeps the browser path from also running.
                        AdManager.reportAdEvent(link.id, true);
                        return;
                    }
                }

                Uri uri;
                if (!url.toLowerCase().startsWith("http")) {
                    uri =
                            Uri.parse(UrlUtils.concat("http://", url));
                } else {
                    uri = Uri.parse(url);
                }

                Intent intent = new Intent("android.intent.action.VIEW", uri);
                intent.addCategory("android.intent.category.BROWSABLE");
                String defaultBrowser;
                // Finds a browser by resolving a bare http VIEW intent against the installed
                // activities.
                Intent defaultBrowserIntent = new Intent(Intent.ACTION_VIEW);
                defaultBrowserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                defaultBrowserIntent.setData(android.net.Uri.parse("http://"));
                PackageManager pm = Utils.getApp().getPackageManager();
                List<ResolveInfo> resolveInfo =
                        pm.queryIntentActivities(defaultBrowserIntent, 32);
                if (resolveInfo != null && !resolveInfo.isEmpty()) {
                    // The first resolved package is taken as the browser, and the intent is pinned
                    // to it.
                    defaultBrowser = resolveInfo.get(0).activityInfo.packageName;
                } else {
                    // No browser listed (none installed, or hidden from this app): the system
                    // picks the handler.
                    defaultBrowser = null;
                }
                // With null the package restriction is cleared, so any app that matches can handle
                // the link.
                intent.setPackage(defaultBrowser);
                ActivityUtils.getTopActivity().startActivity(intent);
                AdManager.reportAdEvent(link.id, true);
                return;
            }
            // Back action: the hosting screen closes only when the title bar's context is an
            // Activity; any other context does nothing.
            case 2: {
                TitleBar titleBar = (TitleBar) this.target;
                if (titleBar.getContext() instanceof Activity) {
                    ((Activity) titleBar.getContext()).finish();
                }
                return;
            }
            case 5: {
                FeedbackActivity activity = (FeedbackActivity) this.target;
                String email = activity.binding
                        .emailView.getText().toString();
                // An email, when given, has to be well-formed
                if (!StringUtils.isTrimEmpty(email)
                        && !(email != null && email.length() > 0
                                && Pattern.matches("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$", email))) {
                    // On a bad email only the toast appears and no request is made.
                    ToastUtils.showShort(R.string.submit_fail_email);
                    return;
                }

                FeedbackViewModel feedbackViewModel = (FeedbackViewModel) activity.viewModel;
                String content = activity.binding.inputField.getText().toString();
                FeedbackRepository feedbackRepository = feedbackViewModel.model;
                // The view model receives the Disposable through doOnSubscribe, and this consumer
                // receives the response once it has been mapped and filtered.
                FeedbackResponseConsumer feedbackResponseConsumer = new FeedbackResponseConsumer(feedbackViewModel, 1);
                // The typed email is only checked here. The payload carries the fixed appId,
                // AppUtils.getAppVersionName(), the feedback text and type 8.
                JsonObject param = new JsonObject();
                param.addProperty("appId", "YOUR_APP_ID");
                param.addProperty("version", AppUtils.getAppVersionName());
                param.addProperty("content", content);
                param.addProperty("type", 8);
                // The response goes through ResponseMapper and then ResponseFilter before reaching
                // the consumer; errors go to RxJava's missing-error handler.
                feedbackRepository.api.submitFeedback(param)
                        .compose(new ResponseMapper())
                        .compose(new ResponseFilter())
                        .doOnSubscribe(feedbackViewModel)
                        .subscribe(feedbackResponseConsumer, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                return;
            }
            // Privacy accept: privacy_check is stored as true before the /main/splash route opens
            // with hideSplash set, and then this screen closes.
            default: {
                PrivacyActivity activity = (PrivacyActivity) this.target;
                SPUtils.getInstance().put("privacy_check", true);
                ARouter.getInstance().build("/main/splash")
                        .withBoolean("hideSplash", true)
                        .navigation();
                activity.finish();
                return;
            }
        }
    }

    /**
     * Kind 3 runs the location's item-click command, kind 7 finishes the material view model, and
     * any other kind is cast to PrivacyViewModel.
     */
    @Override
    public void call() {
        switch (this.kind) {
            case 3: {
                Location location = (Location) this.target;
                location.itemClick.execute();
                return;
            }
            case 7: {
                MaterialViewModel viewModel = (MaterialViewModel) this.target;
                viewModel.finish();
                return;
            }
            // Stores the same consent flag as the PrivacyActivity branch of accept, but opens
            // MainActivity directly instead of the splash route.
            default: {
                PrivacyViewModel viewModel = (PrivacyViewModel) this.target;
                SPUtils.getInstance().put("privacy_check", true);
                viewModel.startActivity(MainActivity.class, null);
                viewModel.finish();
                return;
            }
        }
    }

    /**
     * Observer for the node picked on the location screen: it shows the interstitial if one
     * exists, then returns the node with RESULT_OK and closes the screen.
     */
    @Override
    public void onChanged(Object value) {
        VpnLocationActivity activity = (VpnLocationActivity) this.target;
        VpnNodeInfo nodeInfo = (VpnNodeInfo) value;
        InterstitialAd interstitialAd = activity.interstitialAd;
        // With no loaded ad the ad is skipped, but the result is still returned.
        if (interstitialAd != null) {
            interstitialAd.show(activity);
        }

        // Reusing getIntent() sends the launch extras back as well, with "node" added to them.
        activity.getIntent().putExtra("node", nodeInfo);
        activity.setResult(Activity.RESULT_OK, activity.getIntent());
        activity.finish();
    }
}
