// Stand-in for MVVMHabit's DownLoadManager (not served): the Retrofit client for file downloads.
// The reply body is streamed, not buffered, so large videos are written to disk as they arrive.
package app.download;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public class DownloadManager {

    /**
     * Made by the first caller that needs one.
     */
    public static DownloadManager instance;

    /**
     * Downloads take absolute URLs (@Url), so the base URL is never used.
     */
    public static final Retrofit retrofit = new Retrofit.Builder()
            .baseUrl("http://localhost/")
            .client(new OkHttpClient.Builder()
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .build())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build();

    public interface DownloadService {
        @Streaming
        @GET
        Observable<ResponseBody> download(@Url String url);
    }
}
