/*
 * Robolectric checks of the generated data-binding classes: first that every layout of the three
 * modules inflates to the binding class named after its file, then that binding a bean or a view
 * model fills the views and keeps them in step with later changes. Each test builds a
 * ComponentActivity as the context and inflates through the shared helper. Before every assertion
 * it calls executePendingBindings, because binding updates are queued rather than applied when a
 * variable or observable changes.
 */
package com.solnelia.wallpaper.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.Blingwallpaper.hd.R;
import com.google.gson.Gson;
import com.solnelia.vpn.BR;
import com.solnelia.vpn.bean.Location;
import com.solnelia.vpn.bean.VpnNodeInfo;
import com.solnelia.vpn.databinding.LayoutLacationItemBindingImpl;
import com.solnelia.wallpaper.bean.Material;
import com.solnelia.wallpaper.viewmodel.FeedbackViewModel;
import com.solnelia.wallpaper.viewmodel.MainViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

    /**
     * Inflates with no parent and without attaching, so the root stays detached; the result is the
     * binding DataBindingUtil generated for that layout, cast to its common base type.
     */
    static ViewDataBinding inflate(Context context, int layout) {
        return DataBindingUtil.inflate(LayoutInflater.from(context), layout, null, false);
    }

    /** Each of the 27 data-binding layouts of the three modules inflates into its own binding class. */
    @Test
    public void eachLayoutInflatesToItsBinding() throws Exception {
        // Each row pairs the package that holds a module's generated bindings with a
        // space-separated list of that module's layout names.
        String[][] modules = {
                {"com.solnelia.wallpaper", "activity_complete activity_download activity_favorites activity_feedback"
                        + " activity_main activity_material activity_privacy activity_splash brvah_quick_view_load_more"
                        + " fragment_anim fragment_download fragment_setting fragment_wallpaper_list item_banner"
                        + " item_download item_material item_material_details item_material_favorites item_native_ad"
                        + " item_type item_wallpaper_list_ad"},
                {"com.solnelia.base", "activity_web_view layout_link_ad layout_link_ad2"},
                {"com.solnelia.vpn", "activity_vpn activity_vpn_location layout_lacation_item"}};
        Context context = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        for (String[] module : modules) {
            for (String layout : module[1].split(" ")) {
                // The lookup is made under the app's own package, so the layouts of all three
                // modules must be merged into this one resource table to be found.
                int id = context.getResources().getIdentifier(layout, "layout", context.getPackageName());
                ViewDataBinding binding = inflate(context, id);
                StringBuilder name = new StringBuilder(module[0] + ".databinding.");
                // Each underscore-separated part gets an upper-case first letter, so
                // "layout_lacation_item" in com.solnelia.vpn becomes
                // com.solnelia.vpn.databinding.LayoutLacationItem, and "Binding" is appended on
                // the next line; Class.forName throws if no such class exists.
                for (String part : layout.split("_")) name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
                Class<?> expected = Class.forName(name + "Binding");
                // The message names the layout and the binding actually returned, so a mismatch
                // shows which file failed.
                assertTrue(layout + " gave " + binding, expected.isInstance(binding));
                // Runs each layout's binding expressions once with no variables set, so a layout
                // whose expressions throw on unset variables fails here.
                binding.executePendingBindings();
            }
        }
    }

    /** A bound bean fills its item's views, and later changes to its observables reach them. */
    @Test
    public void boundBeansSetTheirViews() {
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        ItemMaterialBindingImpl item = (ItemMaterialBindingImpl) inflate(activity, R.layout.item_material);
        // Gson sets only the three fields in the JSON and leaves every other field of the Material
        // at its default.
        Material material = new Gson().fromJson("{\"id\":5,\"style\":2,\"useNumFake\":\"1.2k\"}", Material.class);
        material.setUsed(false);
        item.setVariable(BR.bean, material);
        item.executePendingBindings();
        // The count text is built from useNumFake with " used" appended.
        assertEquals("1.2k used", item.mboundView3.getText().toString());
        assertEquals(View.GONE, item.mboundView4.getVisibility());
        assertEquals(View.GONE, item.vFlag.getVisibility());
        // No new setVariable follows these setters, so the views can change only if the bean's
        // observable fields notify the binding.
        material.setUsed(true);
        material.setDecorationType(1);
        item.executePendingBindings();
        assertEquals(View.VISIBLE, item.mboundView4.getVisibility());
        assertEquals(View.VISIBLE, item.vFlag.getVisibility());
        assertEquals(View.GONE, item.vStyle.getVisibility());

        LayoutLacationItemBindingImpl row = (LayoutLacationItemBindingImpl) inflate(activity, R.layout.layout_lacation_item);
        VpnNodeInfo node = new VpnNodeInfo();
        node.setB02("Japan");
        node.setB03("jp-1");
        // The row's name and region texts come from the node's B02 and B03 values.
        Location location = new Location(node, false, null, null);
        row.setVariable(BR.bean, location);
        row.executePendingBindings();
        assertEquals("Japan", row.nameText.getText().toString());
        assertEquals("jp-1", row.regionText.getText().toString());
        // Before any delay is set, the delay text shows "--ms".
        assertEquals("--ms", row.mboundView5.getText().toString());
        assertEquals(View.GONE, row.mboundView4.getVisibility());
        // After the delay is set to 120 the text reads "120ms", but checking the row swaps
        // visibility: view 4 appears and the delay text is hidden.
        location.setDelay(120);
        location.setCheck(true);
        row.executePendingBindings();
        assertEquals("120ms", row.mboundView5.getText().toString());
        assertEquals(View.VISIBLE, row.mboundView4.getVisibility());
        assertEquals(View.GONE, row.mboundView5.getVisibility());
    }

    /** A bound view model fills its screen's views and follows its observables and LiveData. */
    @Test
    public void boundViewModelsSetTheirViews() {
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        ActivityFeedbackBindingImpl feedback = (ActivityFeedbackBindingImpl) inflate(activity, R.layout.activity_feedback);
        // The feedback view model is given a null second argument, and this test touches only its
        // counter and button state.
        feedback.setVariable(BR.viewModel, new FeedbackViewModel(activity.getApplication(), null));
        feedback.executePendingBindings();
        // With empty input the counter reads 0 of 500 and submit stays disabled.
        assertEquals("0/500", feedback.titleView.getText().toString());
        assertFalse(feedback.submitButton.isEnabled());
        // Typing into the field changes the counter and the button, so the input flows back into
        // the view model: "hello" has 5 characters, giving "5/500".
        feedback.inputField.setText("hello");
        feedback.executePendingBindings();
        assertEquals("5/500", feedback.titleView.getText().toString());
        assertTrue(feedback.submitButton.isEnabled());

        ActivityMainBindingImpl main = (ActivityMainBindingImpl) inflate(activity, R.layout.activity_main);
        MainViewModel viewModel = new MainViewModel(activity.getApplication(), null);
        // A lifecycle owner must be set before binding, or the binding never observes LiveData and
        // the change to curSelectedTab below would not reach the icons.
        main.setLifecycleOwner(activity);
        main.setVariable(BR.viewModel, viewModel);
        main.executePendingBindings();
        // Robolectric's drawable shadow records the resource id a drawable was loaded from, which
        // is how the chosen icon is identified.
        assertEquals(R.mipmap.ic_anim_selected, shadowOf(main.animIcon.getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.ic_setting, shadowOf(main.settingIcon.getDrawable()).getCreatedFromResId());
        // Selecting tab 2 swaps the selected states: the settings icon and label take the selected
        // look and the animation ones lose it.
        viewModel.curSelectedTab.setValue(2);
        main.executePendingBindings();
        assertEquals(R.mipmap.ic_anim, shadowOf(main.animIcon.getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.ic_setting_selected, shadowOf(main.settingIcon.getDrawable()).getCreatedFromResId());
        assertEquals(activity.getColor(R.color.color242429), main.settingLabel.getCurrentTextColor());
        assertEquals(activity.getColor(R.color.color6A6666), main.animLabel.getCurrentTextColor());
    }
}
