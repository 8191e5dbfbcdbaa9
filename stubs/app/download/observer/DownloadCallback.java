// Stand-in for MVVMHabit's ProgressCallBack (not served): where a download is saved
// (destFileDir/destFileName) and what happens as it runs. saveFile writes the body there;
// DownloadObserver reports start, success (with the body), error and completion.
package app.download.observer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

public abstract class DownloadCallback<T> {

    public final String destFileDir;
    public final String destFileName;

    public DownloadCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    public void onStart() {
    }

    /**
     * The download is saved; body is the downloaded body (already read).
     */
    public abstract void onSuccess(T body);

    /**
     * Called on the thread that writes the file, after each chunk. total is -1 when unknown.
     */
    public void progress(long progress, long total) {
    }

    public abstract void onError(Throwable e);

    public void onCompleted() {
    }

    /**
     * Writes body to destFileDir/destFileName. It is written to a temporary file first and
     * renamed when complete, so the destination never exists half-written.
     */
    public void saveFile(ResponseBody body) throws IOException {
        File dir = new File(destFileDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            body.close();
            throw new IOException("Cannot create " + dir);
        }
        File file = new File(dir, destFileName);
        File part = new File(dir, destFileName + ".part");
        long total = body.contentLength();
        long written = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
                written += count;
                progress(written, total);
            }
        } catch (IOException e) {
            part.delete();
            throw e;
        } finally {
            body.close();
        }
        if (!part.renameTo(file)) {
            part.delete();
            throw new IOException("Cannot write " + file);
        }
    }
}
