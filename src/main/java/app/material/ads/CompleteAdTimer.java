package app.material.ads;

import com.solnelia.wallpaper.ui.CompleteActivity;
import com.solnelia.wallpaper.ui.MaterialActivity;

import java.util.Objects;

import app.rx.functions.ValueConsumer;

public final class CompleteAdTimer implements ValueConsumer {
    public final CompleteActivity activity;
    public final int position;

    @Override
    public final void accept(Object obj) {
        CompleteActivity activity = this.activity;
        int position = this.position;
        Long tick = (Long) obj;
        int i = CompleteActivity.CLASS_INIT;
        Objects.requireNonNull(activity);
        // Ticks do nothing until launch is allowed. The first allowed tick starts MaterialActivity
        // and disposes the timer, so it opens only once.
        if (MaterialActivity.launchAllowed) {
            MaterialActivity.start(activity, 0, -1, 0, activity.adapter.getData(), position);
            activity.timerDisposable.dispose();
        }
    }

    public CompleteAdTimer(CompleteActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }
}
