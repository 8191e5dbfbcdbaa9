// Stand-in for AndroidVideoCache's HttpProxyCacheServer (com.danikula:videocache, not served): no proxy
// socket; a small file cache. preload(url, maxBytes) fills it (call it off the main thread);
// getProxyUrl(url) gives a file:// URI of a fully cached copy, otherwise the original URL.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;

public class HttpProxyCacheServer {
    private static final String TEMP_SUFFIX = ".download";

    private final File cacheRoot;
    private final long maxCacheSize;

    public HttpProxyCacheServer(Context context) {
        this(new File(context.getCacheDir(), "video-cache"), 512L * 1024 * 1024);
    }

    private HttpProxyCacheServer(File cacheRoot, long maxCacheSize) {
        this.cacheRoot = cacheRoot;
        this.maxCacheSize = maxCacheSize;
    }

    public String getProxyUrl(String url) {
        return getProxyUrl(url, true);
    }

    public String getProxyUrl(String url, boolean allowCachedFileUri) {
        if (allowCachedFileUri && isCached(url)) {
            File file = getCacheFile(url);
            file.setLastModified(System.currentTimeMillis());
            return Uri.fromFile(file).toString();
        }
        // For a file that is not fully cached this returns the original URL. AndroidVideoCache
        // instead returns a local proxy URL while its server runs, and that proxy caches as the
        // player reads, so here only preload ever fills the cache.
        return url;
    }

    /** True when the whole file is in the cache. */
    public boolean isCached(String url) {
        // A null url gives false here, whereas AndroidVideoCache throws on a null url.
        return url != null && getCacheFile(url).exists();
    }

    public File getCacheFile(String url) {
        return new File(cacheRoot, fileName(url));
    }

    /** The partly downloaded copy that preload leaves behind. */
    public File getTempCacheFile(String url) {
        return new File(cacheRoot, fileName(url) + TEMP_SUFFIX);
    }

    /**
     * Blocking: downloads url into the cache until maxBytes are held (maxBytes <= 0: the whole file),
     * resuming a partial copy where the server allows it. A copy read to its end becomes the cached
     * file. Stops with InterruptedIOException when the thread is interrupted. Returns the bytes held.
     */
    public long preload(String url, long maxBytes) throws IOException {
        if (isCached(url)) {
            return getCacheFile(url).length();
        }
        if (url == null || !url.startsWith("http")) {
            return 0;
        }
        cacheRoot.mkdirs();
        File temp = getTempCacheFile(url);
        long held = temp.exists() ? temp.length() : 0;
        if (maxBytes > 0 && held >= maxBytes) {
            return held;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        if (held > 0) {
            connection.setRequestProperty("Range", "bytes=" + held + "-");
        }
        try {
            int code = connection.getResponseCode();
            if (code == 416 && held > 0 && temp.renameTo(getCacheFile(url))) {
                // the partial copy already held every byte
                return held;
            }
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            boolean append = code == HttpURLConnection.HTTP_PARTIAL;
            held = append ? held : 0;
            boolean complete = false;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp, append)) {
                byte[] buffer = new byte[8192];
                while (maxBytes <= 0 || held < maxBytes) {
                    if (Thread.interrupted()) {
                        throw new InterruptedIOException("preload cancelled: " + url);
                    }
                    int read = in.read(buffer);
                    if (read == -1) {
                        complete = true;
                        break;
                    }
                    out.write(buffer, 0, read);
                    held += read;
                }
            }
            if (complete && temp.renameTo(getCacheFile(url))) {
                // Trimming runs on the preloading thread here, not on a background worker as in
                // AndroidVideoCache.
                trim();
            }
            return held;
        } finally {
            connection.disconnect();
        }
    }

    public void shutdown() {
        // nothing runs in the background
    }

    /** Deletes the least recently used complete files while the cache is over its size. */
    private synchronized void trim() {
        File[] files = cacheRoot.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        for (File file : files) {
            if (total <= maxCacheSize) {
                break;
            }
            if (!file.getName().endsWith(TEMP_SUFFIX)) {
                total -= file.length();
                file.delete();
            }
        }
    }

    /** md5 of the url plus its extension, as the original's Md5FileNameGenerator. */
    private static String fileName(String url) {
        String path = Uri.parse(url).getPath();
        String name = path == null ? "" : path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        String extension = dot != -1 && name.length() - dot <= 5 ? name.substring(dot) : "";
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex + extension;
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static final class Builder {
        private final Context context;
        private File cacheRoot;
        private long maxCacheSize = 512L * 1024 * 1024;

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder cacheDirectory(File file) {
            this.cacheRoot = file;
            return this;
        }

        public Builder maxCacheSize(long maxSize) {
            this.maxCacheSize = maxSize;
            return this;
        }

        public HttpProxyCacheServer build() {
            File root = cacheRoot != null ? cacheRoot : new File(context.getCacheDir(), "video-cache");
            return new HttpProxyCacheServer(root, maxCacheSize);
        }
    }
}
