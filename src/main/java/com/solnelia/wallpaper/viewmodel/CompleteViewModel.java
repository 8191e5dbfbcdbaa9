/*
 * One LiveData carries the recommended materials to the completion screen; it starts without a
 * value, so observers run only once a list or null is posted.
 */
package com.solnelia.wallpaper.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.solnelia.wallpaper.bean.Material;

import java.util.List;

import me.goldze.mvvmhabit.base.BaseViewModel;
import repository.FeedbackRepository;

/**
 * The screen shown after the VPN connects: the materials it recommends, null after an error.
 */
public class CompleteViewModel extends BaseViewModel<FeedbackRepository> {
    public final MutableLiveData<List<Material>> materials = new MutableLiveData<>();

    public CompleteViewModel(Application application, FeedbackRepository model) {
        super(application, model);
    }
}
