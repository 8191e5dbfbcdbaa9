/*
 * networkAvailable has no value at first; SplashActivity posts the async network check's answer
 * into it and observes it with SplashCallback kind 0.
 */
package com.solnelia.wallpaper.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import me.goldze.mvvmhabit.base.BaseViewModel;
import repository.FeedbackRepository;

/**
 * The splash: the answer of the network check it waits for before it goes on. Made by
 * reflection, hence the (Application) constructor.
 */
public class SplashViewModel extends BaseViewModel<FeedbackRepository> {
    public final MutableLiveData<Boolean> networkAvailable = new MutableLiveData<>();

    public SplashViewModel(Application application) {
        super(application, FeedbackRepository.getInstance());
    }
}
