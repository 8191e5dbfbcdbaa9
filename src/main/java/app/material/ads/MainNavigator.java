/*
 * Two shared instances used as callbacks. As a network-check consumer, it opens the /vpn/main
 * route through ARouter when the result is true and ads are enabled. As a BiFunction, it returns
 * its second argument cast to SplashAd.
 */
package app.material.ads;

import io.reactivex.functions.BiFunction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solnelia.base.base.Application;
import com.solnelia.wallpaper.bean.SplashAd;

public final class MainNavigator implements com.blankj.utilcode.util.Utils.Consumer, BiFunction {
    public static final MainNavigator INSTANCE = new MainNavigator(0);
    public static final MainNavigator ALT_INSTANCE = new MainNavigator(1);

    @Override
    public Object apply(Object obj, Object ad) {
        Integer num = (Integer) obj;
        SplashAd splashAd = (SplashAd) ad;
        return splashAd;
    }

    public MainNavigator(int kind) {
    }

    public void accept(Object obj) {
        Boolean available = (Boolean) obj;
        if (available && Application.adsEnabled) {
            ARouter.getInstance().build("/vpn/main").navigation();
        }
    }
}
