/*
 * Source of the "file ready" signal for MaterialActivity's zip. On subscribe it either emits 2 at
 * once or starts a download on the io scheduler, whose body SaveFileConsumer writes to
 * baseDir/fileName; MaterialDownloadCallback then emits 2 on this same emitter on the main thread.
 * The shared DownloadManager is made on first use.
 */
package app.material.ads;

import android.util.Log;

import com.solnelia.wallpaper.ui.MaterialActivity;

import app.download.DownloadManager;
import app.download.SaveFileConsumer;
import app.download.observer.DownloadObserver;

/**
 * Downloads downloadUrl when no file exists at savePath (FileUtils.isFileExists). Otherwise it
 * reports 2 straight to the emitter.
 */
public final class MaterialFileLoader implements io.reactivex.ObservableOnSubscribe {
    public final MaterialActivity activity;

    public final String savePath;
    public final String downloadUrl;
    public final String baseDir;
    public final String fileName;

    public MaterialFileLoader(MaterialActivity activity, String savePath, String downloadUrl, String baseDir, String fileName) {
        this.activity = activity;
        this.savePath = savePath;
        this.downloadUrl = downloadUrl;
        this.baseDir = baseDir;

        this.fileName = fileName;
    }

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter emitter) {
        // Any file already at savePath counts as downloaded, so a second request for the same
        // material skips the network.
        if (!com.blankj.utilcode.util.FileUtils.isFileExists(savePath)) {
            // Creates the shared DownloadManager on first use, so the SaveFileConsumer below
            // always gets an instance.
            if (DownloadManager.instance == null) {
                DownloadManager.instance = new DownloadManager();
            }
            DownloadManager downloadManager = DownloadManager.instance;
            MaterialDownloadCallback callback = new MaterialDownloadCallback(activity, baseDir, fileName, emitter, savePath);
            // The service is built from the static Retrofit for each download.
            io.reactivex.Observable<okhttp3.ResponseBody> download = DownloadManager.retrofit.create(DownloadManager.DownloadService.class).download(downloadUrl);
            io.reactivex.Scheduler ioScheduler = io.reactivex.schedulers.Schedulers.io();
            // Both subscribeOn and observeOn use io, so the request and the file write both run
            // off the caller's thread.
            io.reactivex.Observable scheduled = download.subscribeOn(ioScheduler).observeOn(ioScheduler);
            // Used as the doOnEach onNext step, so the body is written as a side effect before the
            // value travels on to the observer.
            SaveFileConsumer saveFileConsumer = new SaveFileConsumer(downloadManager, callback);
            // The empty consumer and actions fill doOnEach's error, complete and after-terminate
            // slots, so only onNext has a side effect.
            io.reactivex.functions.Consumer emptyConsumer = io.reactivex.internal.functions.Functions.emptyConsumer();
            io.reactivex.functions.Action emptyAction = io.reactivex.internal.functions.Functions.EMPTY_ACTION;
            // write the body on the io thread, deliver the result on the main thread
            new io.reactivex.internal.operators.observable.ObservableDoOnEach<>(scheduled, saveFileConsumer, emptyConsumer, emptyAction, emptyAction).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new DownloadObserver<>(callback));
        } else {
            // Emitted on the subscribing thread right away.
            emitter.onNext(2);
            Log.e("广告", "accept: 2");
        }
    }
}
