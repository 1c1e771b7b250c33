package com.yuewen.download.lib;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Part of the stand-in for the game download library (com.yuewen.download.lib), which no registry
 * serves: one file fetched with HttpURLConnection on its own thread. A file that already holds part
 * of the download is resumed with a Range request (200 instead sends it whole again, 416 means it
 * is complete). The callback hears of it on the main thread: onStart, onProgress as the percent
 * grows, then onComplete, onFailed or, after a pause, onPause; a cancelled download reports no more.
 */
final class Transfer implements Runnable {
    private static final AtomicLong ids = new AtomicLong();
    private static final int IDLE = 0;
    private static final int RUNNING = 1;
    private static final int PAUSED = 2;
    private static final int CANCELLED = 3;
    private static final int DONE = 4;

    final long id = ids.incrementAndGet();
    final String url;
    final File file;
    private final DownloadTaskCallback callback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile int state = IDLE;
    private HttpURLConnection connection;

    Transfer(String url, File file, DownloadTaskCallback callback) {
        this.url = url;
        this.file = file;
        this.callback = callback;
    }

    synchronized void start() {
        if (state == RUNNING || state == DONE || state == CANCELLED) {
            return;
        }
        state = RUNNING;
        new Thread(this, "game-download-" + id).start();
    }

    synchronized void pause() {
        if (state == RUNNING) {
            state = PAUSED;
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    synchronized void cancel() {
        if (state != DONE) {
            state = CANCELLED;
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    public void run() {
        report(Event.START, 0);
        InputStream in = null;
        OutputStream out = null;
        try {
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            long have = file.exists() ? file.length() : 0;
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            synchronized (this) {
                connection = conn;
            }
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            if (have > 0) {
                conn.setRequestProperty("Range", "bytes=" + have + "-");
            }
            int code = conn.getResponseCode();
            if (code == 416 && have > 0) {
                finish(true);
                return;
            }
            long total;
            boolean append;
            long length = conn.getContentLengthLong();
            if (code == HttpURLConnection.HTTP_PARTIAL && have > 0) {
                append = true;
                total = length >= 0 ? have + length : -1;
            } else if (code == HttpURLConnection.HTTP_OK) {
                append = false;
                have = 0;
                total = length;
            } else {
                finish(false);
                return;
            }
            in = conn.getInputStream();
            out = new FileOutputStream(file, append);
            byte[] buffer = new byte[8192];
            long received = have;
            int lastPercent = -1;
            int n;
            while (state == RUNNING && (n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                received += n;
                int percent = total > 0 ? (int) (received * 100 / total) : 0;
                if (percent != lastPercent) {
                    lastPercent = percent;
                    report(Event.PROGRESS, percent);
                }
            }
            if (state == RUNNING) {
                finish(total < 0 || received >= total);
            } else {
                stopped();
            }
        } catch (IOException e) {
            if (state == RUNNING) {
                finish(false);
            } else {
                stopped();
            }
        } finally {
            close(in);
            close(out);
            synchronized (this) {
                connection = null;
            }
        }
    }

    private void stopped() {
        if (state == PAUSED) {
            report(Event.PAUSE, 0);
        }
    }

    private void finish(boolean complete) {
        synchronized (this) {
            if (state != RUNNING) {
                stopped();
                return;
            }
            state = complete ? DONE : IDLE;
        }
        report(complete ? Event.COMPLETE : Event.FAIL, 0);
    }

    private enum Event { START, PROGRESS, PAUSE, COMPLETE, FAIL }

    private void report(final Event event, final int percent) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (state == CANCELLED) {
                    return;
                }
                switch (event) {
                    case START:
                        callback.onStart(id);
                        break;
                    case PROGRESS:
                        callback.onProgress(id, percent);
                        break;
                    case PAUSE:
                        callback.onPause(id);
                        break;
                    case COMPLETE:
                        callback.onComplete(id);
                        break;
                    default:
                        callback.onFailed(id);
                        break;
                }
            }
        });
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // nothing more to do with it
            }
        }
    }
}
