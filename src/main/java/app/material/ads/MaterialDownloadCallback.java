/*
 * Hands the download's outcome back to the Rx chain MaterialFileLoader started: success emits the
 * same value 2 that loader emits when the file already exists, an error only closes the activity's
 * download dialog, and progress is not reported.
 */
package app.material.ads;

import com.solnelia.wallpaper.ui.MaterialActivity;

import app.download.observer.DownloadCallback;

/**
 * Carries the activity, emitter and savePath through MaterialFileLoader's download, which is
 * saved as destFileDir/destFileName.
 */
public class MaterialDownloadCallback extends DownloadCallback {
    public final MaterialActivity activity;
    /**
     * The emitter of MaterialFileLoader's subscribe, so onSuccess reaches the same zip that waits
     * for the file.
     */
    public final io.reactivex.ObservableEmitter emitter;
    public final String savePath;

    public MaterialDownloadCallback(MaterialActivity activity, String destFileDir, String destFileName, io.reactivex.ObservableEmitter emitter, String savePath) {
        // The parent class gets the directory and file name the body is written to.
        super(destFileDir, destFileName);
        this.activity = activity;
        this.emitter = emitter;
        this.savePath = savePath;
    }

    @Override
    public void onSuccess(Object body) {
        // The file is written; 2 tells the zip in MaterialActivity that it is ready, as when it
        // already existed.
        emitter.onNext(2);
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
