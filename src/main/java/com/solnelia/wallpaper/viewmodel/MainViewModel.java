/*
 * Holds the main screen's tab state as LiveData. selectedTab starts at 0, so the first tab is
 * shown before any click. tabVisible has no value until something posts false, so its observers
 * don't run at first.
 */
package com.solnelia.wallpaper.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import me.goldze.mvvmhabit.base.BaseViewModel;
import repository.FeedbackRepository;

/**
 * The main screen: which bottom tab is selected and whether the VPN entry stays visible.
 */
public class MainViewModel extends BaseViewModel<FeedbackRepository> {
    /**
     * 0 animation, 1 wallpaper, 2 settings. The tab clicks set it and MainActivity shows the
     * matching fragment.
     */
    public final MutableLiveData<Integer> selectedTab = new MutableLiveData<>(0);
    /**
     * The same LiveData as selectedTab, under the name the tab icons and labels are bound to.
     */
    public final MutableLiveData<Integer> curSelectedTab = selectedTab;
    /**
     * Posted false when the VPN entry is hidden.
     */
    public final MutableLiveData<Boolean> tabVisible = new MutableLiveData<>();

    public MainViewModel(Application application, FeedbackRepository model) {
        super(application, model);
    }
}
