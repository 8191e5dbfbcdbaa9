package app.material.ads;

import androidx.lifecycle.Observer;

import com.solnelia.wallpaper.ui.MainActivity;

/**
 * kind 0 shows the fragment at the posted index. Any other kind refreshes the first two fragments,
 * which must be AnimFragment.
 */
public final class MainObserver implements Observer {

    public final int kind;

    public final MainActivity activity;

    public final void onChanged(Object obj) {
        switch (kind) {
            case 0:
                MainActivity mainActivity = this.activity;
                // obj must be an Integer within the range of fragments.
                mainActivity.switchFragment(mainActivity.fragments.get((Integer) obj));
                return;
            default:
                MainActivity mainActivity2 = this.activity;
                Boolean isOpen = (Boolean) obj;
                ((AnimFragment) mainActivity2.fragments.get(0)).updateVisibility();
                ((AnimFragment) mainActivity2.fragments.get(1)).updateVisibility();
                return;
        }
    }

    public MainObserver(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
