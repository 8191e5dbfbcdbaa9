package com.solnelia.wallpaper.ui;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.Blingwallpaper.hd.R;
import com.solnelia.wallpaper.databinding.ActivityFeedbackBinding;
import com.solnelia.wallpaper.viewmodel.FeedbackViewModel;

import java.util.concurrent.TimeUnit;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;

import app.ads.AdManager;
import app.ads.AdPositionPicker;
import functions.RxErrorHandlers;
import app.input.ActionHandler;
import app.material.ads.FeedbackAdListener;
import repository.FeedbackRepository;
import systembar.SystemBarHelper;
import util.UiUtils;

public class FeedbackActivity extends BaseActivity {
    public static final int DEFAULT_FLAG = 0;

    @Override
    public int d(Bundle savedInstanceState) {
        return R.layout.activity_feedback;
    }

    @Override
    public int g() {
        return 2;
    }

    @Override
    public BaseViewModel h() {
        FeedbackRepository repository = FeedbackRepository.getInstance();
        return new FeedbackViewModel(getApplication(), repository);
    }

    @Override
    public void e() {
        SystemBarHelper bar = SystemBarHelper.with(this);
        bar.statusBarColor(R.color.white);
        bar.init();

        CharSequence text = ((ActivityFeedbackBinding) h).detailView.getText();
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        // colours the first character
        ForegroundColorSpan span = new ForegroundColorSpan(UiUtils.getColor(R.color.colorFF4D4D));
        // Span 0 to 1 needs detailView text of at least one character. Empty text makes setSpan
        // throw.
        ssb.setSpan(span, 0, 1, 0);
        ((ActivityFeedbackBinding) h).detailView.setText(ssb);

        // If the position has none, a link ad fills adLayout. Otherwise a native ad loads through
        // FeedbackAdListener.
        String adPosition = "200409";
        if (!AdPositionPicker.hasPosition(adPosition)) {
            AdManager.showLinkAd(this, ((ActivityFeedbackBinding) h).adLayout, null);
        } else {
            AdManager.loadNativeAd(this, AdPositionPicker.pickAd(adPosition, 5), new FeedbackAdListener(this));
        }

        // Submit clicks go to ActionHandler with this activity.
        UiUtils.clicks(((ActivityFeedbackBinding) h).submitButton).o(1L, TimeUnit.SECONDS).l(
                new ActionHandler(this), RxErrorHandlers.missingErrorHandler, RxErrorHandlers.emptyAction,
                RxErrorHandlers.emptyConsumer);
    }
}
