/*
 * Keeps the feedback form's state in three observable fields that the layout binds to.
 * onContentChangeCommand wraps FeedbackResponseConsumer kind 0 with this view model, and through
 * it the fields follow the text. The constructor sets the counter's starting colour from
 * R.color.colorB5B5B5, because an ObservableInt otherwise starts at 0.
 */
package com.solnelia.wallpaper.viewmodel;

import android.app.Application;

import androidx.core.content.ContextCompat;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.Blingwallpaper.hd.R;

import app.ui.observers.FeedbackResponseConsumer;
import command.BindingCommand;
import me.goldze.mvvmhabit.base.BaseViewModel;
import repository.FeedbackRepository;

/**
 * The feedback form: the "n/500" counter and its colour, and whether submit is enabled.
 */
public class FeedbackViewModel extends BaseViewModel<FeedbackRepository> {
    public final ObservableField<String> wordCount = new ObservableField<>("0/500");
    public final ObservableInt textColor = new ObservableInt();
    /**
     * Enabled for 1 to 500 characters.
     */
    public final ObservableBoolean submitEnabled = new ObservableBoolean(false);
    /**
     * Given to the input's FeedbackTextWatcher, which updates the three fields above through its
     * consumer's viewModel on every edit.
     */
    public BindingCommand<String> onContentChangeCommand = new BindingCommand<>(new FeedbackResponseConsumer(this, 0));

    public FeedbackViewModel(Application application, FeedbackRepository model) {
        super(application, model);
        textColor.set(ContextCompat.getColor(application, R.color.colorB5B5B5));
    }
}
