// Stand-in for the body consumer of MVVMHabit's DownLoadManager (not served): writes each
// downloaded body to the file its DownloadCallback names.
package app.download;

import app.download.observer.DownloadCallback;
import io.reactivex.functions.Consumer;
import okhttp3.ResponseBody;

public class SaveFileConsumer implements Consumer<ResponseBody> {

    private final DownloadCallback<?> callback;

    /**
     * manager is the DownloadManager that made the request; the file is written by callback.
     */
    public SaveFileConsumer(DownloadManager manager, DownloadCallback<?> callback) {
        this.callback = callback;
    }

    @Override
    public void accept(ResponseBody body) throws Exception {
        callback.saveFile(body);
    }
}
