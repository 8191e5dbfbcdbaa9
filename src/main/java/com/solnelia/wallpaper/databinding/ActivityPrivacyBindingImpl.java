/*
 * Binds the privacy screen to a PrivacyViewModel so that its privacyChecked ObservableBoolean
 * drives the check box and the button in both directions. setVariable stores the view model and
 * sets a dirty bit. onFieldChange sets another bit when the observable reports a change.
 * executeBindings reads and clears all bits under the lock, pushes the value to the views and, on
 * a full pass, attaches the check box listener. A tap flows back through
 * checkBoxandroidCheckedAttrChanged into privacyChecked, which reaches onFieldChange and schedules
 * another pass.
 */
package com.solnelia.wallpaper.databinding;

import android.view.View;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.Blingwallpaper.hd.R;

import adapters.InverseBindingCheckedListener;

public class ActivityPrivacyBindingImpl extends ActivityPrivacyBinding {

    /**
     * Maps layout view ids to slots of the array built by mapBindings; slots 0 to 2 are not listed
     * because those views are found through their binding tags.
     */
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fl_main, 3);
        sViewsWithIds.put(R.id.logo, 4);
        sViewsWithIds.put(R.id.textView, 5);
        sViewsWithIds.put(R.id.textView2, 6);
        sViewsWithIds.put(R.id.privacy_agreement, 7);
    }
    // Inverse binding: writes the check box state back to viewModel.privacyChecked
    public InverseBindingListener checkBoxandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the state the user just set; the value is dropped when viewModel or
            // privacyChecked is null, so nothing is written back before setVariable has supplied a
            // view model.
            boolean callbackArg_0 = checkBox.isChecked();
            com.solnelia.wallpaper.viewmodel.PrivacyViewModel viewModel = ActivityPrivacyBindingImpl.this.viewModel;
            boolean viewModelJavaLangObjectNull = false;
            boolean viewModelPrivacyCheckedJavaLangObjectNull = false;
            androidx.databinding.ObservableBoolean viewModelPrivacyChecked = null;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModelPrivacyChecked = viewModel.privacyChecked;

                viewModelPrivacyCheckedJavaLangObjectNull = (viewModelPrivacyChecked) != (null);
                if (viewModelPrivacyCheckedJavaLangObjectNull) {




                    // If the value differs, the observable notifies, which reaches onFieldChange
                    // with fieldId 0 and sets bit 0, so executeBindings runs again and enables or
                    // disables the button to match.
                    viewModelPrivacyChecked.set(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    // Bit 0: viewModel.privacyChecked, bit 1: viewModel, bit 2: initial full rebind
    public long mDirtyFlags = -1;

    public ActivityPrivacyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Eight slots: the root, the check box and the button from their tags, plus indexes 3 to 7
        // from sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private ActivityPrivacyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the observed privacyChecked, registered as field 0 in executeBindings().
        super(bindingComponent, root, 1
                , (android.widget.Button) bindings[2]
                , (android.widget.CheckBox) bindings[1]
                , (com.solnelia.base.widget.SrcScrollFrameLayout) bindings[3]
                , (com.makeramen.roundedimageview.RoundedImageView) bindings[4]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[6]
        );
        // Clears the tags mapBindings used to locate these views, now that the views are held in
        // fields.
        this.button.setTag(null);
        this.checkBox.setTag(null);
        ((android.widget.RelativeLayout) bindings[0]).setTag(null);
        // Registers this binding on the root view so it can later be looked up from that view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized (this) {
            // Bit 2 alone produces a full first pass because every mask in executeBindings
            // includes it, and only bit 2 attaches the check box listener.
            mDirtyFlags = 0x4L;
        }
        // Schedules executeBindings rather than running it now, so the views are filled on the
        // next rebind pass.
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                ObservableBoolean viewModelPrivacyChecked = (ObservableBoolean) object;
                // fieldId 0 is the whole-object change that ObservableBoolean.set reports; any
                // other id returns false, so no rebind is requested.
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    // Returning true makes the base class request a rebind.
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 2 is accepted; a value that is not a PrivacyViewModel fails the cast
        // with ClassCastException.
        if (2 == variableId) {
            this.viewModel = (com.solnelia.wallpaper.viewmodel.PrivacyViewModel) variable;
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(2);
            requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step, so a bit set by setVariable or
        // onFieldChange after the copy is kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.solnelia.wallpaper.viewmodel.PrivacyViewModel viewModel = this.viewModel;
        boolean viewModelPrivacyCheckedGet = false;
        androidx.databinding.ObservableBoolean viewModelPrivacyChecked = null;



        // Any of the three bits means privacyChecked is re-read, because a new view model may hold
        // a different observable.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    viewModelPrivacyChecked = viewModel.privacyChecked;
                }
                // Moves the listener for local field 0 onto the current observable and drops it
                // from any previous one; null only unregisters.
                updateRegistration(0, viewModelPrivacyChecked);


                if (viewModelPrivacyChecked != null) {
                    // With no view model or observable the value stays false, which disables the
                    // button and unchecks the box.
                    viewModelPrivacyCheckedGet = viewModelPrivacyChecked.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.button.setEnabled(viewModelPrivacyCheckedGet);
            // Comparing first skips setChecked when the box already shows the value, as after the
            // user's own tap has been written to the observable.
            if (this.checkBox.isChecked() != viewModelPrivacyCheckedGet) {
                this.checkBox.setChecked(viewModelPrivacyCheckedGet);
            }
        }
        // The listener is attached only on a full pass, from the constructor or invalidateAll, not
        // on every value change.
        if ((dirtyFlags & 0x4L) != 0) {

            InverseBindingListener checkedListener = checkBoxandroidCheckedAttrChanged;
            // The field is public and may have been set to null; the check box listener is then
            // removed.
            if (checkedListener == null) {
                this.checkBox.setOnCheckedChangeListener(null);
            } else {
                this.checkBox.setOnCheckedChangeListener(new InverseBindingCheckedListener(null, checkedListener));
            }
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces all pending bits with bit 2, which executeBindings treats as a full rebind.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit means executeBindings still has work to apply.
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
}
