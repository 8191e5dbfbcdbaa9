/*
 * A video controller that supplies layout id 0 and returns false from showNetWarning, adding
 * nothing else to BaseVideoController.
 */
package app.material.ads;

import android.content.Context;

import com.solnelia.wallpaper.ui.MaterialActivity;

import xyz.doikki.videoplayer.controller.BaseVideoController;

public class PlayerController extends BaseVideoController {
    public PlayerController(MaterialActivity activity, Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public boolean showNetWarning() {
        return false;
    }
}
