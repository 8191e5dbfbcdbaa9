/*
 * Keeps the form's views in step with a FeedbackViewModel. setVariable stores the view model and
 * marks a rebind. executeBindings then reads its command, text color, submit flag and word count,
 * registers the three observables in local fields 0 to 2, and pushes the values to the title text,
 * the input watcher and the submit button. When an observable changes later, onFieldChange routes
 * it to a handler that sets that observable's dirty bit, and the base class schedules a pass,
 * which redoes only the affected views. The dirty bits are 0x1 text color, 0x2 submit flag, 0x4
 * word count, 0x8 view model and 0x10 full rebind.
 */
package com.solnelia.wallpaper.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.Blingwallpaper.hd.R;
import com.solnelia.base.widget.AdLayout;
import com.solnelia.wallpaper.viewmodel.FeedbackViewModel;

import command.BindingCommand;

import androidx.databinding.adapters.ListenerUtil;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.feedback.text.FeedbackTextWatcher;

public class ActivityFeedbackBindingImpl extends ActivityFeedbackBinding {

    /**
     * Slots for views found by id: the detail text at 4, the email field at 5 and the ad container
     * at 6. Slots 1 to 3 (input, title, submit) are filled from view tags.
     */
    public static final SparseIntArray sViewsWithIds;

    /**
     * Text view in slot 2 that shows the word count in the view model's text color.
     */
    public final TextView titleView;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.detail, 4);
        sViewsWithIds.put(R.id.email, 5);
        sViewsWithIds.put(R.id.ad_layout, 6);
    }

    /**
     * The constructor and invalidateAll set 16L (0x10), which every mask in executeBindings
     * includes, so the first pass updates all the views.
     */
    public long mDirtyFlags = -1L;

    public ActivityFeedbackBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots, 0 to 6.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    // The views are mapped before the base constructor receives them
    private ActivityFeedbackBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 3 reserves the three observable registrations used in
        // executeBindings.
        super(bindingComponent, root, 3, (AdLayout) bindings[6], (TextView) bindings[4], (EditText) bindings[5],
                (EditText) bindings[1], (Button) bindings[3]);
        ((LinearLayout) bindings[0]).setTag(null);
        this.titleView = (TextView) bindings[2];
        // Clears the binding tag now that the view is held in a field.
        this.titleView.setTag(null);
        this.inputField.setTag(null);
        this.submitButton.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized (this) {
            this.mDirtyFlags = 16L;
        }
        this.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0L;
        // Taking and clearing the flags under the lock means a change that arrives during this
        // pass sets a new bit and gets its own pass, instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Defaults for a null view model or null observables: color 0, button disabled, null
        // command and null text.
        int textViewColorViewModelTextColor = 0;
        FeedbackViewModel viewModel = this.viewModel;
        boolean viewModelSubmitEnable = false;
        BindingCommand viewModelOnContentChangeCommand = null;
        String viewModelWordCountValue = null;
        ObservableInt viewModelTextColor = null;
        ObservableBoolean viewModelSubmitEnabled = null;
        ObservableField viewModelWordCount = null;

        // 0x1f is the union of all five bits; with none of them set, nothing below runs.
        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x18: the command is a plain field rather than an observable, so it is read again
            // only when the view model is replaced or everything is invalidated.
            if ((dirtyFlags & 0x18L) != 0) {
                if (viewModel != null) {
                    viewModelOnContentChangeCommand = viewModel.onContentChangeCommand;
                }
            }
            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    viewModelTextColor = viewModel.textColor;
                }
                // Registering slot 0 moves the change listener to the current ObservableInt, and a
                // null argument only drops the old registration. As a result, a replaced view
                // model stops driving this binding.
                updateRegistration(0, viewModelTextColor);

                if (viewModelTextColor != null) {
                    textViewColorViewModelTextColor = viewModelTextColor.get();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModel != null) {
                    viewModelSubmitEnabled = viewModel.submitEnabled;
                }
                // Slot 1 tracks the submit flag; a null flag leaves the button disabled.
                updateRegistration(1, viewModelSubmitEnabled);

                if (viewModelSubmitEnabled != null) {
                    viewModelSubmitEnable = viewModelSubmitEnabled.get();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                if (viewModel != null) {
                    viewModelWordCount = viewModel.wordCount;
                }
                // Slot 2 tracks the word count. Its value is cast to String, so a non-String value
                // in the field throws ClassCastException.
                updateRegistration(2, viewModelWordCount);

                if (viewModelWordCount != null) {
                    viewModelWordCountValue = (String) viewModelWordCount.get();
                }
            }
        }
        // Worked case: when only the word count changes, the handler sets 0x4. 0x4 & 0x1c is
        // non-zero, so the title text is reset, while 0x4 & 0x19, 0x18 and 0x1a are all zero, so
        // the color, the watcher and the button are left alone.
        if ((dirtyFlags & 0x1cL) != 0) {
            TextViewBindingAdapter.setText(this.titleView, viewModelWordCountValue);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.titleView.setTextColor(textViewColorViewModelTextColor);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // This runs on the first pass and each time a view model is set. Each run's watcher
            // replaces the one before it on the input field.
            FeedbackTextWatcher contentWatcher = new FeedbackTextWatcher(viewModelOnContentChangeCommand);
            // trackListener stores the new watcher under the textWatcher tag and returns the
            // previous one, which is then removed. On the first pass it returns null and nothing
            // is removed.
            this.inputField.removeTextChangedListener(ListenerUtil.trackListener(this.inputField, contentWatcher, R.id.textWatcher));
            this.inputField.addTextChangedListener(contentWatcher);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            this.submitButton.setEnabled(viewModelSubmitEnable);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the full-rebind bit, which every mask in executeBindings includes.
            mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is set, including the initial 16L before the first pass.
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object observable, int localObservableId) {
        // Local field ids match the slots used with updateRegistration in executeBindings: 0 text
        // color, 1 submit flag, 2 word count.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelTextColor((ObservableInt) observable, localObservableId);
            case 1:
                return onChangeViewModelSubmitEnabled((ObservableBoolean) observable, localObservableId);
            case 2:
                return onChangeViewModelWordCount((ObservableField) observable, localObservableId);
        }

        return false;
    }

    private boolean onChangeViewModelTextColor(ObservableInt viewModelTextColor, int fieldId) {

        // Property id 0 is the whole-value change that ObservableInt.set reports through
        // notifyChange; other ids are ignored and return false.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSubmitEnabled(ObservableBoolean viewModelSubmitEnabled, int fieldId) {

        // Same rule for the submit flag, setting bit 0x2.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelWordCount(ObservableField viewModelWordCount, int fieldId) {

        // Same rule for the word count, setting bit 0x4.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 2 is the view model; any other id returns false, so callers know the layout
        // has no such variable.
        if (2 == variableId) {
            this.viewModel = (FeedbackViewModel) variable;
            synchronized (this) {
                // Bit 0x8 makes the next pass re-read the command and all three observables from
                // the new view model.
                this.mDirtyFlags |= 0x8L;
            }
            // Notifies listeners of this binding's @Bindable viewModel property, id 2, before the
            // rebind is scheduled.
            this.notifyPropertyChanged(2);
            this.requestRebind();
        }
        else {
            variableSet = false;
        }

        return variableSet;
    }

}
