/*
 * Tick consumer for the 100 ms interval started when an item is tapped on the complete screen.
 * Each tick checks MaterialActivity.launchAllowed. Once it is true, it opens MaterialActivity with
 * the adapter's data at the tapped position and disposes the activity's timer, so the launch
 * happens only once.
 */
package app.material.ads;

import com.solnelia.wallpaper.ui.CompleteActivity;
import com.solnelia.wallpaper.ui.MaterialActivity;

import java.util.Objects;

import io.reactivex.functions.Consumer;

public final class CompleteAdTimer implements Consumer {
    public final CompleteActivity activity;
    public final int position;

    @Override
    public final void accept(Object obj) {
        CompleteActivity activity = this.activity;
        int position = this.position;
        Long tick = (Long) obj;
        Objects.requireNonNull(activity);
        if (MaterialActivity.launchAllowed) {
            MaterialActivity.start(activity, 0, -1, 0, activity.wallpaperAdapter.getData(), position);
            activity.disposable.dispose();
        }
    }

    public CompleteAdTimer(CompleteActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }
}
