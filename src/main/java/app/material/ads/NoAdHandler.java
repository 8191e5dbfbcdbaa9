package app.material.ads;

import android.util.Log;

/**
 * Shared stateless instance. Every call to subscribe emits 0 at once.
 */
public final class NoAdHandler implements io.reactivex.ObservableSource {
    public static final NoAdHandler INSTANCE = new NoAdHandler();

    @Override
    public final void subscribe(io.reactivex.Observer emitter) {
        emitter.onNext(0);
        Log.e("广告", "accept: 0");
    }
}
