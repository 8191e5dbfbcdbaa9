/*
 * Serves the complete screen's wallpaper list as a LiveData observer of new materials and as its
 * item click listener. A delivered list gets ad ids on each material, is appended, gains a
 * placeholder at every sixth slot, and then every item's decoration type is reset by position. A
 * tap closes any open MaterialActivity without a transition. It then starts a 100 ms timer, stored
 * in the activity's disposable, through which CompleteAdTimer launches the material screen.
 */
package app.material.ads;

import android.app.Activity;
import android.view.View;

import androidx.lifecycle.Observer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.solnelia.base.ads.bean.AdInfo;
import com.solnelia.wallpaper.bean.Material;
import com.solnelia.wallpaper.ui.CompleteActivity;
import com.solnelia.wallpaper.ui.MaterialActivity;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import app.ads.AdPositionPicker;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;

public final class CompleteClickListener implements Observer, OnItemClickListener {
    public final CompleteActivity activity;

    @Override
    public void onChanged(Object obj) {
        CompleteActivity activity = this.activity;
        List materials = (List) obj;
        Objects.requireNonNull(activity);
        // A null or empty delivery changes nothing, not even the decorations.
        if (materials != null && !materials.isEmpty()) {
            for (Object item : materials) {
                Material material = (Material) item;
                // Each material gets its own pick for the item ad and for the download ad.
                AdInfo adInfo = AdPositionPicker.pickAd("200403", 0);
                material.setAdType(adInfo.getAd_type());
                material.setAdId(adInfo.getPos_id());
                material.setDownloadAdId(AdPositionPicker.pickAd("200412", 3).getPos_id());
            }
            // Items already shown have their placeholders, so the scan starts at the new ones.
            int firstNew = activity.wallpaperAdapter.getData().size();
            activity.wallpaperAdapter.addData(materials);
            // insert a placeholder item at every sixth position
            for (int index = firstNew; index < activity.wallpaperAdapter.getData().size(); index++) {
                // Indexes 5, 11, 17 and so on get a Material(null). The size is re-read on each
                // pass, so an insert extends the loop, and the extra increment steps past the item
                // pushed from 5 to 6.
                if (index % 6 == 5) {
                    activity.wallpaperAdapter.addData(index, new Material(null));
                    index++;
                }
            }
            for (int index = 0; index < activity.wallpaperAdapter.getData().size(); index++) {
                // Odd positions get decoration type 1 and even ones get 2. This covers
                // placeholders too, and runs over the whole list, not just the new part.
                activity.wallpaperAdapter.getItem(index).setDecorationType(index % 2 == 1 ? 1 : 2);
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        CompleteActivity activity = this.activity;
        Objects.requireNonNull(activity);
        for (Activity screen : com.blankj.utilcode.util.ActivityUtils.getActivityList()) {
            if (screen.getClass().equals(MaterialActivity.class)) {
                screen.finish();
                screen.overridePendingTransition(0, 0);
            }
        }
        // The timer ticks every 100 ms until CompleteAdTimer disposes it. A second tap overwrites
        // the stored reference.
        activity.disposable = Observable.interval(100L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new CompleteAdTimer(activity, position), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
    }

    public CompleteClickListener(CompleteActivity activity, int kind) {
        this.activity = activity;
    }
}
