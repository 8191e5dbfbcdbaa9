package app.material.ads;

import android.util.Log;

import com.solnelia.wallpaper.ui.MaterialActivity;

import app.download.DownloadManager;
import app.download.SaveFileConsumer;
import app.download.observer.DownloadObserver;

/**
 * Starts a download for serviceKey when adUnitId passes the g_2.a check. Otherwise it reports 2
 * straight to the input.
 */
public final class InterstitialLoader implements io.reactivex.ObservableOnSubscribe {
    public final MaterialActivity activity;

    public final String adUnitId;
    public final String serviceKey;
    public final String pageName;
    public final String placement;

    public InterstitialLoader(MaterialActivity activity, String adUnitId, String serviceKey, String pageName, String placement) {
        this.activity = activity;
        this.adUnitId = adUnitId;
        this.serviceKey = serviceKey;
        this.pageName = pageName;

        this.placement = placement;
    }

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter input) {
        if (!com.blankj.utilcode.util.FileUtils.isFileExists(adUnitId)) {
            // Creates the shared DownloadManager on first use, so the SaveFileConsumer below
            // always gets an instance.
            if (DownloadManager.instance == null) {
                DownloadManager.instance = new DownloadManager();
            }
            DownloadManager downloadManager = DownloadManager.instance;
            AdRequest2 request = new AdRequest2(activity, pageName, placement, input, adUnitId);
            io.reactivex.Observable<okhttp3.ResponseBody> download = DownloadManager.retrofit.create(DownloadManager.DownloadService.class).download(serviceKey);
            io.reactivex.Scheduler ioScheduler = io.reactivex.schedulers.Schedulers.io();
            // The same scheduler is used for n and j, so the request and the file write both run
            // off the caller's thread.
            io.reactivex.Observable scheduled = download.subscribeOn(ioScheduler).observeOn(ioScheduler);
            SaveFileConsumer saveFileConsumer = new SaveFileConsumer(downloadManager, request);
            io.reactivex.functions.Consumer emptyConsumer = io.reactivex.internal.functions.Functions.emptyConsumer();
            io.reactivex.functions.Action emptyAction = io.reactivex.internal.functions.Functions.EMPTY_ACTION;
            // write the body on the io thread, deliver the result on the main thread
            new io.reactivex.internal.operators.observable.ObservableDoOnEach<>(scheduled, saveFileConsumer, emptyConsumer, emptyAction, emptyAction).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new DownloadObserver<>(request));
        } else {
            input.onNext(2);
            Log.e("广告", "accept: 2");
        }
    }
}
