/*
 * Loads the url extra into the layout's WebView once on initData and makes the back key step
 * through the page's history before closing the screen.
 */
package com.solnelia.base.ui;

import android.os.Bundle;
import android.webkit.WebViewClient;

import com.solnelia.base.R;
import com.solnelia.base.databinding.ActivityWebViewBinding;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;

/**
 * Shows the page at the extra url. Back goes back in the page's history first.
 */
public class WebViewActivity extends BaseActivity<ActivityWebViewBinding, BaseViewModel> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_web_view;
    }

    @Override
    public int initVariableId() {
        return 0;
    }

    @Override
    public void initData() {
        // Links open in this view rather than in a browser.
        binding.webView.setWebViewClient(new WebViewClient());
        // With no url extra the view is left empty.
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            binding.webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
