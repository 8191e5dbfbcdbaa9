package app.material.ads;

import com.solnelia.wallpaper.ui.MaterialActivity;

import app.ads.AdManager;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Loads the interstitial for the item at position. It uses the item's download ad id in download
 * mode, otherwise its view ad id. The ad result and savePath are passed to AdShowCallback.
 */
public final class MaterialAdLoader implements ObservableOnSubscribe {

    public final int position;

    public final MaterialActivity activity;

    public final String savePath;

    public final void subscribe(final ObservableEmitter adResult) {
        MaterialActivity materialActivity = this.activity;
        AdManager.loadInterstitial(materialActivity, materialActivity.isDownloadMode ? materialActivity.adapter.getItem(position).getDownloadAdId() : materialActivity.adapter.getItem(position).getAdId(), new AdShowCallback(materialActivity, adResult, savePath));
    }

    public MaterialAdLoader(MaterialActivity materialActivity, int position, String savePath) {
        this.activity = materialActivity;
        this.position = position;
        this.savePath = savePath;
    }
}
