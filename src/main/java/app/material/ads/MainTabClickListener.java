/*
 * Tab click listener that writes its index into the main view model's selectedTab LiveData;
 * indices 0 and 1 pass through unchanged, and any other index, including a negative one, is
 * written as 2.
 */
package app.material.ads;

import android.view.View;

import com.solnelia.wallpaper.ui.MainActivity;

public final class MainTabClickListener implements View.OnClickListener {

    public final int tabIndex;

    public final MainActivity activity;

    public final void onClick(View view) {
        switch (tabIndex) {
            case 0:
                activity.viewModel.selectedTab.setValue(0);
                return;
            case 1:
                activity.viewModel.selectedTab.setValue(1);
                return;
            default:
                activity.viewModel.selectedTab.setValue(2);
                return;
        }
    }

    public MainTabClickListener(MainActivity activity, int tabIndex) {
        this.tabIndex = tabIndex;
        this.activity = activity;
    }
}
