/*
 * Each of the six commands wraps SettingClickAction with this view model and its own kind, so one
 * action class serves every row. The kind number passed in, not the field's name, decides what a
 * row does.
 */
package com.solnelia.wallpaper.viewmodel;

import android.app.Application;

import app.ui.observers.SettingClickAction;
import command.BindingCommand;
import me.goldze.mvvmhabit.base.BaseViewModel;
import repository.FeedbackRepository;

/**
 * The six rows of the settings page, top to bottom: feedback, favourites, about, downloaded
 * wallpapers, downloaded animations, privacy policy (SettingClickAction kinds 0 to 5). Made by
 * reflection, hence the (Application) constructor.
 */
public class SettingViewModel extends BaseViewModel<FeedbackRepository> {
    public BindingCommand backOnClickCommand = new BindingCommand<>(new SettingClickAction(this, 0));
    public BindingCommand downloadPaperClickCommand = new BindingCommand<>(new SettingClickAction(this, 1));
    public BindingCommand followClickCommand = new BindingCommand<>(new SettingClickAction(this, 2));
    public BindingCommand shareClickCommand = new BindingCommand<>(new SettingClickAction(this, 3));
    public BindingCommand clearCacheClickCommand = new BindingCommand<>(new SettingClickAction(this, 4));
    public BindingCommand ePayClickCommand = new BindingCommand<>(new SettingClickAction(this, 5));

    public SettingViewModel(Application application) {
        super(application, FeedbackRepository.getInstance());
    }
}
