package com.google.firebase;

import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import app.material.ads.MainNavigator;

/**
 * The banner click of AnimFragment: checks the network off the main thread, then MainNavigator
 * opens the VPN screen when it is available and ads are enabled.
 */
public final class e_2 {
    public static final OnItemClickListener g = (adapter, view, position) ->
            NetworkUtils.isAvailableAsync(MainNavigator.ALT_INSTANCE);

    private e_2() {
    }
}
