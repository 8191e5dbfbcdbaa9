/*
 * Keeps one HttpProxyCacheServer and a table of VideoCacheEntry tasks keyed by url. addPreloadTask
 * skips urls that are already cached far enough, records the task, and submits it unless
 * startPreload is false; tasks that are only recorded stay in preloadTasks unsubmitted. The single
 * daemon thread runs preloads one after another in submission order.
 */
package videocache;

import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Preloads the start of each preview video into the video cache, one task per url, on a single
 * background thread, as DKVideoPlayer's sample PreloadManager does. Used on the main thread.
 */
public class VideoCacheManager {
    /**
     * Bytes of a video to fetch ahead.
     */
    public static final int PRELOAD_LENGTH = 512 * 1024;

    /**
     * volatile so that the double-checked getInstance sees a fully built manager.
     */
    private static volatile VideoCacheManager instance;

    /**
     * Built once from the first context passed in; every entry is given this same server.
     */
    public final HttpProxyCacheServer cacheServer;
    /**
     * The preload tasks by video url.
     */
    public final Map<String, VideoCacheEntry> preloadTasks = new LinkedHashMap<>();
    /**
     * False while the pager scrolls: new tasks are then only registered, not run.
     */
    public boolean startPreload = true;
    /**
     * One daemon thread: preloads run one at a time, oldest first, and never keep the process
     * alive.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "video-preload");
        thread.setDaemon(true);
        return thread;
    });

    private VideoCacheManager(Context context) {
        cacheServer = new HttpProxyCacheServer.Builder(context).build();
    }

    /**
     * The context matters only on the first call; later calls ignore it and return the existing
     * instance.
     */
    public static VideoCacheManager getInstance(Context context) {
        if (instance == null) {
            synchronized (VideoCacheManager.class) {
                if (instance == null) {
                    instance = new VideoCacheManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Registers a preload task for rawUrl at the list position, and runs it unless preloading is
     * paused. Does nothing when the video is already preloaded.
     */
    public void addPreloadTask(String rawUrl, int position) {
        // Also rejects a null url, so no task is created for it.
        if (isPreloaded(rawUrl)) {
            return;
        }
        VideoCacheEntry entry = new VideoCacheEntry();
        entry.rawUrl = rawUrl;
        entry.position = position;
        entry.cacheServer = cacheServer;
        // A url seen before replaces its old entry, which keeps its original place in the
        // LinkedHashMap's order.
        preloadTasks.put(rawUrl, entry);
        // While paused, tasks are only recorded in preloadTasks and are not submitted here.
        if (startPreload) {
            entry.executeOn(executor);
        }
    }

    /**
     * True when the whole video is cached or at least PRELOAD_LENGTH bytes of it are.
     */
    public boolean isPreloaded(String rawUrl) {
        // Example: a 300000-byte temporary file is not enough (under 524288 bytes) unless the full
        // video is already cached.
        return rawUrl != null && (cacheServer.isCached(rawUrl)
                || cacheServer.getTempCacheFile(rawUrl).length() >= PRELOAD_LENGTH);
    }
}
