package app.material.ads;

import com.solnelia.wallpaper.ui.MaterialActivity;

import app.download.observer.DownloadCallback;

/**
 * Carries the activity, callback and keyword through the download. keyword receives adUnitId from
 * InterstitialLoader.
 */
public class AdRequest2 extends DownloadCallback {
    public final MaterialActivity activity;
    public final io.reactivex.ObservableEmitter callback;
    public final String keyword;

    public AdRequest2(MaterialActivity activity, String pageName, String placement, io.reactivex.ObservableEmitter callback, String keyword) {
        super(pageName, placement);
        this.activity = activity;
        this.callback = callback;
        this.keyword = keyword;
    }

    @Override
    public void onSuccess(Object body) {
        // The file is written; 2 tells the zip in MaterialActivity that it is ready, as when it
        // already existed.
        callback.onNext(2);
    }

    @Override
    public void progress(long progress, long total) {
    }

    @Override
    public void onError(Throwable e) {
        // Nothing to apply: close the download dialog instead of leaving it up.
        activity.downloadLoadingDialog.dismiss();
    }
}
