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
public final class InterstitialLoader implements w4.f_2 {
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
    public final void b(w4.e_2 input) {
        if (!com.blankj.utilcode.util.g_2.a(adUnitId)) {
            // Creates the shared DownloadManager on first use, so the SaveFileConsumer below
            // always gets an instance.
            if (DownloadManager.instance == null) {
                DownloadManager.instance = new DownloadManager();
            }
            DownloadManager downloadManager = DownloadManager.instance;
            AdRequest2 request = new AdRequest2(activity, pageName, placement, input, adUnitId);
            w4.d_2<e7.g0_2> download = DownloadManager.retrofit.b(DownloadManager.DownloadService.class).download(serviceKey);
            w4.j_2 ioScheduler = n5.a_2.b;
            // The same scheduler is used for n and j, so the request and the file write both run
            // off the caller's thread.
            w4.d_2 scheduled = download.n(ioScheduler).j(ioScheduler);
            SaveFileConsumer saveFileConsumer = new SaveFileConsumer(downloadManager, request);
            b5.c_2 emptyConsumer = d5.a_2.c;
            b5.a_2 emptyAction = d5.a_2.b;
            // write the body on the io thread, deliver the result on the main thread
            new h5.d_2<>(scheduled, saveFileConsumer, emptyConsumer, emptyAction, emptyAction).j(y4.a_2.a()).a(new DownloadObserver<>(request));
        } else {
            ((h5.b_2.a_2) input).e(2);
            Log.e("广告", "accept: 2");
        }
    }
}
