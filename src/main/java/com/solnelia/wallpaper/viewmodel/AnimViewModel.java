/*
 * Holds two LiveData lists that a style's page observes. Nothing here fills them, so both start
 * without a value until other code posts into them.
 */
package com.solnelia.wallpaper.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.solnelia.wallpaper.bean.Banner;
import com.solnelia.wallpaper.bean.Type;

import java.util.List;

import me.goldze.mvvmhabit.base.BaseViewModel;
import repository.FeedbackRepository;

/**
 * One style's page: its wallpaper types (one tab each) and its banners.
 */
public class AnimViewModel extends BaseViewModel<FeedbackRepository> {
    public final MutableLiveData<List<Type>> types = new MutableLiveData<>();
    public final MutableLiveData<List<Banner>> banners = new MutableLiveData<>();

    public AnimViewModel(Application application, FeedbackRepository model) {
        super(application, model);
    }
}
