/*
 * When its dialog is dismissed, opens the system live-wallpaper chooser preset to this app's
 * LiveWallpaperService. It launches through the activity's wallpaperPickerLauncher, so the outcome
 * returns to the activity's result callback.
 */
package app.material.ads;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;

import com.solnelia.base.base.Application;
import com.solnelia.base.wallpaper.LiveWallpaperService;
import com.solnelia.wallpaper.ui.MaterialActivity;

public final class SetLiveWallpaperOnDismiss implements DialogInterface.OnDismissListener {

    public final MaterialActivity activity;

    public final void onDismiss(DialogInterface dialogInterface) {
        MaterialActivity materialActivity = this.activity;
        // The flag is cleared before leaving for the chooser; EnableAdsRunnable later sets it back
        // to true.
        Application.needsSplash = false;
        Intent intent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
        intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", new ComponentName(materialActivity, LiveWallpaperService.class));
        materialActivity.wallpaperPickerLauncher.launch(intent, null);
    }

    public SetLiveWallpaperOnDismiss(MaterialActivity activity) {
        this.activity = activity;
    }
}
