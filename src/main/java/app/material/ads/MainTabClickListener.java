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
                int i = MainActivity.REQUEST_CODE;
                ((MainViewModel) mainActivity.i).selectedTab.j(0);
                return;
            case 1:
                MainActivity mainActivity2 = this.activity;
                int i2 = MainActivity.REQUEST_CODE;
                ((MainViewModel) mainActivity2.i).selectedTab.j(1);
                return;
            default:
                MainActivity mainActivity3 = this.activity;
                int i3 = MainActivity.REQUEST_CODE;
                ((MainViewModel) mainActivity3.i).selectedTab.j(2);
                return;
        }
    }

    public MainTabClickListener(MainActivity activity, int i) {
        this.tabIndex = i;
        this.activity = activity;
    }
}
