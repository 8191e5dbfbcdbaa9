/*
 * Holds only privacyChecked, which starts false, so the agree button starts disabled. Takes its
 * repository from FeedbackRepository.getInstance().
 */
package com.solnelia.wallpaper.viewmodel;

import android.app.Application;

import androidx.databinding.ObservableBoolean;

import me.goldze.mvvmhabit.base.BaseViewModel;
import repository.FeedbackRepository;

/**
 * The privacy screen: the agree button is enabled while the check box is ticked. Made by
 * reflection, hence the (Application) constructor.
 */
public class PrivacyViewModel extends BaseViewModel<FeedbackRepository> {
    /**
     * Two-way bound to the check box.
     */
    public final ObservableBoolean privacyChecked = new ObservableBoolean(false);

    public PrivacyViewModel(Application application) {
        super(application, FeedbackRepository.getInstance());
    }
}
