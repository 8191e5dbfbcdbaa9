/*
 * LiveData observer for MainActivity whose kind picks the job. Kind 0 takes an Integer and
 * switches to the fragment at that index in activity.fragments. Any other kind takes a Boolean and
 * has the first two fragments, cast to AnimFragment, update their visibility.
 */
package app.material.ads;

import androidx.lifecycle.Observer;

import com.solnelia.wallpaper.ui.MainActivity;

public final class MainObserver implements Observer {

    public final int kind;

    public final MainActivity activity;

    public final void onChanged(Object obj) {
        switch (kind) {
            case 0:
                activity.switchFragment(activity.fragments.get((Integer) obj));
                return;
            default:
                Boolean isOpen = (Boolean) obj;
                ((AnimFragment) activity.fragments.get(0)).updateVisibility();
                ((AnimFragment) activity.fragments.get(1)).updateVisibility();
                return;
        }
    }

    public MainObserver(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
