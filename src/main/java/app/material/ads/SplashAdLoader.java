package app.material.ads;

import com.solnelia.wallpaper.bean.SplashAd;
import com.solnelia.wallpaper.ui.SplashActivity;

import app.rx.AdEmitter;
import app.rx.AdLoader2;

public final class SplashAdLoader implements AdLoader2 {

    public final static SplashAdLoader INSTANCE = new SplashAdLoader();

    @Override
    public final void loadAd(AdEmitter adEmitter) {
        int i = SplashActivity.initialRetryCount;
        adEmitter.emit(new SplashAd(null, null, 0));
    }
}
