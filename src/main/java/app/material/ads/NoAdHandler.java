package app.material.ads;

import android.util.Log;

/**
 * Shared stateless instance. Every call to a emits 0 at once.
 */
public final class NoAdHandler implements w4.g_2 {
    public static final NoAdHandler INSTANCE = new NoAdHandler();

    @Override
    public final void a(w4.i_2 emitter) {
        emitter.e(0);
        Log.e("广告", "accept: 0");
    }
}
