package app.material.ads;

import android.view.View;

import com.solnelia.wallpaper.ui.MaterialActivity;

/**
 * Actions 0 and 1 close sheets. Action 2, 3 and any other value set wallpaperFlags to 1, 2 or 3
 * and then act on currentPosition.
 */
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
                MaterialActivity materialActivity = this.activity;
                materialActivity.wallpaperFlags = 1;
                materialActivity.handleMaterialAction(materialActivity.currentPosition);
                return;
            case 3:
                MaterialActivity materialActivity2 = this.activity;
                materialActivity2.wallpaperFlags = 2;
                materialActivity2.handleMaterialAction(materialActivity2.currentPosition);
                return;
            default:
                MaterialActivity materialActivity3 = this.activity;
                materialActivity3.wallpaperFlags = 3;
                materialActivity3.handleMaterialAction(materialActivity3.currentPosition);
                return;
        }
    }

    public MaterialClickListener(MaterialActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }
}
