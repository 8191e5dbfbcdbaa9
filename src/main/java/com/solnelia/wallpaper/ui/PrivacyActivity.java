/*
 * Shows the privacy agreement text with the privacy phrase made tappable and colored, opening
 * WebViewActivity with an address extra when tapped. Button taps, at most one per second, go to
 * ActionHandler.
 */
package com.solnelia.wallpaper.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;

import com.Blingwallpaper.hd.R;
import com.solnelia.base.ui.WebViewActivity;
import com.solnelia.wallpaper.databinding.ActivityPrivacyBinding;
import com.solnelia.wallpaper.viewmodel.PrivacyViewModel;

import java.util.concurrent.TimeUnit;

import app.input.ActionHandler;
import io.reactivex.internal.functions.Functions;
import me.goldze.mvvmhabit.base.BaseActivity;
import com.jakewharton.rxbinding2.view.RxView;

public class PrivacyActivity extends BaseActivity<ActivityPrivacyBinding, PrivacyViewModel>{
    /**
     * Passed as the span flags to both setSpan calls.
     */
    public static final int DEFAULT_FLAG = 0;

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_privacy;
    }


    @Override
    public void initData() {
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.statusBarDarkFont(false, 0.2f);
        statusBar.init();
        String content = getString(R.string.privacy_agreement);
        // The phrase must occur in content; only its first occurrence is marked, and if it is
        // absent indexOf gives -1 and setSpan throws. Example: content "Read the Privacy Policy"
        // with privacy "Privacy Policy" spans 9 to 23.
        String privacy = getString(R.string.privacy);

        ClickableSpan clickableSpanWeb = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // The address goes in the extras under the "url" key.
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://file.privacy-host.example/PrivacyPolicy.html");
                Intent intent = new Intent(PrivacyActivity.this, WebViewActivity.class);
                intent.putExtras(bundle);
                PrivacyActivity.this.startActivity(intent);

            }
        };

        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        //给特定文字添加超链接
        builder.setSpan(clickableSpanWeb, content.indexOf(privacy), content.indexOf(privacy) + privacy.length(), DEFAULT_FLAG);
        //给特定文字添加颜色
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.color248AFA));
        builder.setSpan(span, content.indexOf(privacy), content.indexOf(privacy) + privacy.length(), DEFAULT_FLAG);
        //处理完成，设置文字
        binding.textView.setText(builder);
        //设置 LinkMovementMethod，使 ClickableSpan 生效
        binding.textView.setMovementMethod(LinkMovementMethod.getInstance());

        // throttleFirst passes the first tap and drops any further taps within the next second.
        RxView.clicks(binding.button)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new ActionHandler(this),
                        Functions.ON_ERROR_MISSING,
                        Functions.EMPTY_ACTION,
                        Functions.emptyConsumer());

    }
}
