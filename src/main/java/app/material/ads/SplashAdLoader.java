/*
 * Shared source that emits, on each subscribe, one SplashAd built from two nulls and 0. It never
 * calls onComplete or onError.
 */
package app.material.ads;

import com.solnelia.wallpaper.bean.SplashAd;

import io.reactivex.Observer;
import io.reactivex.ObservableSource;

public final class SplashAdLoader implements ObservableSource {

    public final static SplashAdLoader INSTANCE = new SplashAdLoader();

    @Override
    public final void subscribe(Observer adEmitter) {
        adEmitter.onNext(new SplashAd(null, null, 0));
    }
}
