/*
 * Exposes the pager's pages of materials through one LiveData, plus a close command that wraps an
 * ActionHandler built with this view model. Nothing here loads data.
 */
package com.solnelia.wallpaper.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.solnelia.wallpaper.bean.Material;

import java.util.List;

import app.input.ActionHandler;
import command.BindingCommand;
import me.goldze.mvvmhabit.base.BaseViewModel;
import repository.FeedbackRepository;

/**
 * The full-screen pager: each further page of materials (null after an error, empty at the end),
 * and the overlay that closes the screen.
 */
public class MaterialViewModel extends BaseViewModel<FeedbackRepository> {
    /**
     * Starts without a value; each post replaces the previous page rather than adding to it.
     */
    public final MutableLiveData<List<Material>> materials = new MutableLiveData<>();

    public BindingCommand clickCommand = new BindingCommand<>(new ActionHandler(this));

    public MaterialViewModel(Application application, FeedbackRepository model) {
        super(application, model);
    }
}
