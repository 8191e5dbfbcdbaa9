/*
 * Takes its repository from FeedbackRepository.getInstance() instead of a parameter, and declares
 * no state or methods of its own.
 */
package com.solnelia.wallpaper.viewmodel;

import android.app.Application;

import me.goldze.mvvmhabit.base.BaseViewModel;
import repository.FeedbackRepository;

/**
 * The favourites screen reads its list from FavoritesStore, so this holds nothing of its own.
 * Made by reflection, hence the (Application) constructor.
 */
public class FavoritesViewModel extends BaseViewModel<FeedbackRepository> {

    public FavoritesViewModel(Application application) {
        super(application, FeedbackRepository.getInstance());
    }
}
