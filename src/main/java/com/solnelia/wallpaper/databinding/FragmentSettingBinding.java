/*
 * Base holder for the settings fragment's layout, holding the bindable view model reference and
 * the ad container.
 */
package com.solnelia.wallpaper.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentSettingBinding extends ViewDataBinding {
    /**
     * Assigned by the subclass's setVariable for id 2 and read by its executeBindings.
     */
    @Bindable
    public com.solnelia.wallpaper.viewmodel.SettingViewModel mViewModel;
    public final com.solnelia.base.widget.AdLayout adLayout;

    public FragmentSettingBinding(
        Object _bindingComponent, View _root, int _localFieldCount
        , com.solnelia.base.widget.AdLayout adLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adLayout = adLayout;
    }
}
