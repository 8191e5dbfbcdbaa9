/*
 * Shows the feedback form. It styles the status bar, colours the first character of the detail
 * text, loads an ad into the ad slot and sends submit clicks to an ActionHandler. The view model
 * is created with the shared FeedbackRepository instance.
 */
package com.solnelia.wallpaper.ui;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.Blingwallpaper.hd.R;
import com.solnelia.wallpaper.databinding.ActivityFeedbackBinding;
import com.solnelia.wallpaper.viewmodel.FeedbackViewModel;

import java.util.concurrent.TimeUnit;

import me.goldze.mvvmhabit.base.BaseActivity;

import app.ads.AdManager;
import app.ads.AdPositionPicker;
import io.reactivex.internal.functions.Functions;
import app.input.ActionHandler;
import app.material.ads.FeedbackAdListener;
import repository.FeedbackRepository;
import com.gyf.immersionbar.ImmersionBar;
import com.blankj.utilcode.util.ColorUtils;
import com.jakewharton.rxbinding2.view.RxView;

public class FeedbackActivity extends BaseActivity<ActivityFeedbackBinding, FeedbackViewModel> {
    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_feedback;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public FeedbackViewModel initViewModel() {
        FeedbackRepository repository = FeedbackRepository.getInstance();
        return new FeedbackViewModel(getApplication(), repository);
    }

    @Override
    public void initData() {
        ImmersionBar bar = ImmersionBar.with(this);
        bar.statusBarColor(R.color.white);
        bar.init();

        CharSequence text = binding.detailView.getText();
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        // colours the first character
        ForegroundColorSpan span = new ForegroundColorSpan(ColorUtils.getColor(R.color.colorFF4D4D));
        // The span covers index 0 up to 1, so the detail text needs at least one character; on an
        // empty text setSpan() throws.
        ssb.setSpan(span, 0, 1, 0);
        binding.detailView.setText(ssb);

        String adPosition = "200409";
        // With no configured position a link ad fills binding.adLayout; otherwise a native ad is
        // loaded and FeedbackAdListener receives the result.
        if (!AdPositionPicker.hasPosition(adPosition)) {
            AdManager.showLinkAd(this, binding.adLayout, null);
        } else {
            AdManager.loadNativeAd(this, AdPositionPicker.pickAd(adPosition, 5), new FeedbackAdListener(this));
        }

        // throttleFirst() lets the first click through and drops further clicks for one second, so
        // a double tap submits once.
        RxView.clicks(binding.submitButton).throttleFirst(1L, TimeUnit.SECONDS).subscribe(
                new ActionHandler(this), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION,
                Functions.emptyConsumer());
    }
}
