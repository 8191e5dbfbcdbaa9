// Stand-in for MVVMHabit's BaseApplication (not served): keeps the running Application in
// sInstance and initialises the utility library (blankj Utils, which the app uses for the
// application context, the top activity and preferences).
package me.goldze.mvvmhabit.base;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

public class BaseApplication extends Application {

    /**
     * The running application; set in onCreate.
     */
    public static Application sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        // MVVMHabit also registers activity callbacks for its activity stack.
        sInstance = this;
        Utils.init(this);
    }
}
