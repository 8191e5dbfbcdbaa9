/*
 * A Runnable preload task that VideoCacheManager builds, fills and submits. Its Future lets the
 * same task be cancelled and queued again.
 */
package videocache;

import com.danikula.videocache.HttpProxyCacheServer;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import xyz.doikki.videoplayer.util.L;

/**
 * Fetches the first VideoCacheManager.PRELOAD_LENGTH bytes of rawUrl into cacheServer. position
 * is the video's place in the list, which decides what is paused and resumed while the pager
 * scrolls. executeOn and cancel are called on the main thread.
 */
public class VideoCacheEntry implements Runnable {
    /**
     * Filled in by VideoCacheManager.addPreloadTask before the task is first queued.
     */
    public String rawUrl;
    public int position;
    public HttpProxyCacheServer cacheServer;

    /**
     * Set only by executeOn; null until the task is first queued.
     */
    private Future<?> future;

    @Override
    public void run() {
        try {
            cacheServer.preload(rawUrl, VideoCacheManager.PRELOAD_LENGTH);
        } catch (IOException e) {
            // also how a cancelled task stops
            L.i("preload stopped at " + position + ": " + e.getMessage());
        }
    }

    /**
     * Queues this task on executor, unless it is queued or running already.
     */
    public void executeOn(ExecutorService executor) {
        // isDone is also true after cancel, so a cancelled task can be submitted again.
        if (future != null && !future.isDone()) {
            return;
        }
        // The same Runnable is reused, so a resubmitted task preloads the same url again.
        future = executor.submit(this);
    }

    /**
     * Drops the task if it is still queued and interrupts it if it runs. It can be queued again
     * later and goes on where the cached part ends.
     */
    public void cancel() {
        if (future != null) {
            // Passing true interrupts the worker thread if preload is running at that moment.
            future.cancel(true);
        }
    }
}
