// Stand-in for MVVMHabit's DownLoadSubscriber (not served): passes the events of a download to
// its DownloadCallback (onStart, onSuccess, onError, onCompleted).
package app.download.observer;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class DownloadObserver<T> implements Observer<T> {

    private final DownloadCallback<T> callback;

    public DownloadObserver(DownloadCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable d) {
        callback.onStart();
    }

    @Override
    public void onNext(T t) {
        callback.onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        callback.onError(e);
    }

    @Override
    public void onComplete() {
        callback.onCompleted();
    }
}
