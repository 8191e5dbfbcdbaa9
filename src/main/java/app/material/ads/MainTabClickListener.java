package app.material.ads;

import android.view.View;

import com.solnelia.wallpaper.ui.MainActivity;
import com.solnelia.wallpaper.viewmodel.MainViewModel;

/**
 * One listener class serves the three tabs. tabIndex decides which value is posted to selectedTab.
 */
public final class MainTabClickListener implements View.OnClickListener {

    public final int tabIndex;

    public final MainActivity activity;

    public final void onClick(View view) {
        // Any index other than 0 or 1 selects tab 2.
        switch (tabIndex) {
            case 0:
                MainActivity mainActivity = this.activity;
                ((MainViewModel) mainActivity.viewModel).selectedTab.setValue(0);
                return;
            case 1:
                MainActivity mainActivity2 = this.activity;
                ((MainViewModel) mainActivity2.viewModel).selectedTab.setValue(1);
                return;
            default:
                MainActivity mainActivity3 = this.activity;
                ((MainViewModel) mainActivity3.viewModel).selectedTab.setValue(2);
                return;
        }
    }

    public MainTabClickListener(MainActivity activity, int i) {
        this.tabIndex = i;
        this.activity = activity;
    }
}
