package app.material.ads;

import com.solnelia.wallpaper.bean.SplashAd;
import com.solnelia.wallpaper.ui.SplashActivity;

import io.reactivex.Observer;
import io.reactivex.ObservableSource;

public final class SplashAdLoader implements ObservableSource {

    public final static SplashAdLoader INSTANCE = new SplashAdLoader();

    @Override
    public final void subscribe(Observer adEmitter) {
        int i = SplashActivity.initialRetryCount;
        adEmitter.onNext(new SplashAd(null, null, 0));
    }
}
