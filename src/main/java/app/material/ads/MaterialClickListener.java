/*
 * Button handler for MaterialActivity's sheets, where action chooses the job. Action 0 dismisses
 * the ad sheet and action 1 the set-wallpaper sheet; the others set wallpaperFlags and then handle
 * the item at currentPosition.
 */
package app.material.ads;

import android.view.View;

import com.solnelia.wallpaper.ui.MaterialActivity;

public final class MaterialClickListener implements View.OnClickListener {

    public final int action;

    public final MaterialActivity activity;

    public final void onClick(View view) {
        switch (action) {
            case 0:
                this.activity.adSheet.dismiss();
                return;
            case 1:
                this.activity.setWallpaperSheet.dismiss();
                return;
            case 2:
                // Action 2 gives flag 1, action 3 gives flag 2, and action 4 or any other value
                // gives flag 3; the flag is set before handleMaterialAction runs.
                activity.wallpaperFlags = 1;
                activity.handleMaterialAction(activity.currentPosition);
                return;
            case 3:
                activity.wallpaperFlags = 2;
                activity.handleMaterialAction(activity.currentPosition);
                return;
            default:
                activity.wallpaperFlags = 3;
                activity.handleMaterialAction(activity.currentPosition);
                return;
        }
    }

    public MaterialClickListener(MaterialActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }
}
