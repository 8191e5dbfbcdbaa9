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
        List material = (List) obj;
        Objects.requireNonNull(activity);
        // A null or empty list leaves the adapter unchanged.
        if (material != null && !material.isEmpty()) {
            for (Object obj2 : material) {
                Material material2 = (Material) obj2;
                // Every material gets its ad type and id from position "200403" and its download
                // ad id from position "200412".
                AdInfo adInfo = AdPositionPicker.pickAd("200403", 0);
                material2.setAdType(adInfo.getAd_type());
                material2.setAdId(adInfo.getPos_id());
                material2.setDownloadAdId(AdPositionPicker.pickAd("200412", 3).getPos_id());
            }
            // Items already shown have their placeholders, so the scan starts at the new ones.
            int firstNew = activity.wallpaperAdapter.getData().size();
            activity.wallpaperAdapter.addData(material);
            // insert a placeholder item at every sixth position
            for (int i3 = firstNew; i3 < activity.wallpaperAdapter.getData().size(); i3++) {
                // With 12 items, placeholders land at indexes 5 and 11, giving 14. The extra
                // increment steps past the placeholder just inserted.
                if (i3 % 6 == 5) {
                    activity.wallpaperAdapter.addData(i3, new Material(null));
                    i3++;
                }
            }
            // Runs after the placeholders go in, so they are counted. Odd indexes get type 1 and
            // even indexes type 2.
            for (int i4 = 0; i4 < activity.wallpaperAdapter.getData().size(); i4++) {
                activity.wallpaperAdapter.getItem(i4).setDecorationType(i4 % 2 == 1 ? 1 : 2);
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        CompleteActivity activity = this.activity;
        Objects.requireNonNull(activity);
        // Any open MaterialActivity is finished without a transition before the timer starts.
        for (Activity activity2 : com.blankj.utilcode.util.ActivityUtils.getActivityList()) {
            if (activity2.getClass().equals(MaterialActivity.class)) {
                activity2.finish();
                activity2.overridePendingTransition(0, 0);
            }
        }
        // Polls every 100 ms and hands the clicked position to CompleteAdTimer.
        activity.disposable = Observable.interval(100L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new CompleteAdTimer(activity, position), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
    }

    public CompleteClickListener(CompleteActivity activity, int kind) {
        this.activity = activity;
    }
}
