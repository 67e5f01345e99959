package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * A recording that the page scheduled: from startTime until endTime (ms since the epoch) it copies
 * the stream at name (the URL that the page gave) into the file at filePath. Its state goes from
 * waiting to recording, then to completed when the end time comes or the stream ends, or to error.
 */
public class PvrRecordingTask extends PvrTask implements Runnable {

    private static final int TIMEOUT_MS = 10000;

    public final transient Context context;
    public String name;
    public String filePath;
    public long startTime;
    public volatile long endTime;
    private transient Thread thread;

    public PvrRecordingTask(Context context) {
        this.context = context;
    }

    /** A new end time; with notify the state is reported again, so that observers see the change. */
    public void setEndTime(long endTime, boolean notify) {
        this.endTime = endTime;
        if (notify) {
            setState(state);
        }
    }

    @Override
    public synchronized void start() {
        if (thread == null) {
            thread = new Thread(this, "PVR task " + id);
            thread.start();
        }
    }

    /** Stops waiting or recording. */
    public synchronized void cancel() {
        if (thread != null) {
            thread.interrupt();
        }
    }

    @Override
    public void run() {
        try {
            for (long wait; (wait = startTime - System.currentTimeMillis()) > 0; ) {
                Thread.sleep(wait);
            }
            setState(RECORDING);
            URLConnection connection = new URL(name).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            File file = new File(filePath);
            file.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; System.currentTimeMillis() < endTime && !Thread.currentThread().isInterrupted()
                        && (n = in.read(buffer)) >= 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            setState(COMPLETED);
        } catch (InterruptedException e) {
            // removed before its start
        } catch (IOException | RuntimeException e) {
            Logger.DEFAULT.logThrowable(e);
            setState(ERROR);
        }
    }
}
