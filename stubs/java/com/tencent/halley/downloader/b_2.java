package com.tencent.halley.downloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Future;

/**
 * Stand-in for the Halley SDK's download task (com.tencent.halley.downloader, obfuscated), which
 * no registry serves. Run by its downloader (a_2): it fetches its URL with HttpURLConnection into
 * saveDir/saveName. A file that already holds part of the download is resumed with a Range
 * request (a server that answers 200 instead sends it whole again, and 416 means it is complete).
 * It reports to its DownloaderTaskListener as it goes; k() pauses it, l() resumes it, and its
 * downloader deletes it. A failure gives p() one of the FAIL_ codes and q() the reason.
 */
public class b_2 {
    static final int STATE_NEW = 0;
    static final int STATE_PENDING = 1;
    static final int STATE_DOWNLOADING = 2;
    static final int STATE_PAUSED = 3;
    static final int STATE_FAILED = 4;
    static final int STATE_COMPLETED = 5;
    static final int STATE_DELETED = 6;

    /** The connection failed or broke off. */
    public static final int FAIL_NETWORK = -12;
    /** The file could not be written. */
    public static final int FAIL_FILE = -18;
    /** The server refused the request (HTTP status) or sent another length than expected. */
    public static final int FAIL_HTTP = -40;

    private final a_2 owner;
    private final String id;
    private final int category;
    private final String key;
    private final String url;
    private final String saveDir;
    private final String saveName;
    private final DownloaderTaskListener listener;
    private final boolean checkSize;
    private final long knownSize;

    volatile int state = STATE_NEW;
    private volatile long received;
    private volatile long total = -1;
    private volatile long speed;
    private volatile int failCode;
    private volatile String failMessage = "";
    private boolean deleteFile;
    private Future<?> future;
    private HttpURLConnection connection;

    b_2(a_2 owner, String id, int category, String key, String url, String saveDir, String saveName,
        DownloaderTaskListener listener, boolean checkSize, long knownSize) {
        this.owner = owner;
        this.id = id;
        this.category = category;
        this.key = key;
        this.url = url;
        this.saveDir = saveDir;
        this.saveName = saveName;
        this.listener = listener;
        this.checkSize = checkSize;
        this.knownSize = knownSize;
        File file = getFile();
        if (file.exists()) {
            received = file.length();
        }
        if (knownSize > 0) {
            total = knownSize;
        }
    }

    /** The task's id in its downloader. */
    public String b() {
        return id;
    }

    /** The key the caller gave the task. */
    public String c() {
        return key;
    }

    /** Total length in bytes, -1 while unknown. */
    public long a_() {
        return total;
    }

    /** Bytes in the file so far. */
    public long f() {
        return received;
    }

    /** Percent received, 0 while the total is unknown. */
    public int g() {
        long t = total;
        return t > 0 ? (int) Math.min(100, received * 100 / t) : 0;
    }

    /** Bytes per second over the last progress interval. */
    public long r() {
        return speed;
    }

    public int p() {
        return failCode;
    }

    public String q() {
        return failMessage;
    }

    /** Whether the task is downloading or waiting for its turn. */
    public boolean m() {
        int s = state;
        return s == STATE_PENDING || s == STATE_DOWNLOADING;
    }

    /** Whether the task failed. */
    public boolean o() {
        return state == STATE_FAILED;
    }

    public int getCategory() {
        return category;
    }

    public File getFile() {
        return new File(saveDir, saveName);
    }

    /** Pauses the task; a download in progress stops at once, keeping what the file holds. */
    public void k() {
        boolean wasWaiting;
        synchronized (this) {
            if (!m()) {
                return;
            }
            wasWaiting = state == STATE_PENDING;
            state = STATE_PAUSED;
            if (wasWaiting && future != null) {
                future.cancel(false);
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        if (wasWaiting) {
            listener.d(this);
        }
    }

    /** Starts a new, paused or failed task again; false when it is running or complete. */
    public boolean l() throws com.tencent.halley.downloader.exceptions.a_2 {
        synchronized (this) {
            if (state == STATE_DELETED) {
                throw new com.tencent.halley.downloader.exceptions.a_2("task " + key + " was deleted");
            }
            if (m() || state == STATE_COMPLETED) {
                return false;
            }
        }
        start();
        return true;
    }

    synchronized void start() throws com.tencent.halley.downloader.exceptions.a_2 {
        if (state == STATE_DELETED) {
            throw new com.tencent.halley.downloader.exceptions.a_2("task " + key + " was deleted");
        }
        if (m() || state == STATE_COMPLETED) {
            return;
        }
        state = STATE_PENDING;
        failCode = 0;
        failMessage = "";
        future = owner.pool.submit(this::run);
    }

    void delete(boolean withFile) {
        synchronized (this) {
            state = STATE_DELETED;
            deleteFile = withFile;
            if (future != null) {
                future.cancel(false);
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        if (withFile) {
            getFile().delete();
        }
    }

    private void run() {
        synchronized (this) {
            if (state != STATE_PENDING) {
                return;
            }
            state = STATE_DOWNLOADING;
        }
        listener.f(this);
        File file = getFile();
        InputStream in = null;
        OutputStream out = null;
        try {
            File dir = file.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                fail(FAIL_FILE, "can't make " + dir);
                return;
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
                received = have;
                total = have;
                complete();
                return;
            }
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
                fail(FAIL_HTTP, "HTTP " + code);
                return;
            }
            if (checkSize && knownSize > 0 && total > 0 && total != knownSize) {
                fail(FAIL_HTTP, "length " + total + " is not the expected " + knownSize);
                return;
            }
            received = have;
            if (total >= 0) {
                listener.b(this);
            }
            in = conn.getInputStream();
            try {
                out = new FileOutputStream(file, append);
            } catch (IOException e) {
                fail(FAIL_FILE, e.toString());
                return;
            }
            byte[] buffer = new byte[8192];
            long lastReport = System.currentTimeMillis();
            long lastReceived = received;
            int n;
            while ((n = in.read(buffer)) != -1) {
                if (state != STATE_DOWNLOADING) {
                    break;
                }
                try {
                    out.write(buffer, 0, n);
                } catch (IOException e) {
                    fail(FAIL_FILE, e.toString());
                    return;
                }
                received += n;
                long now = System.currentTimeMillis();
                if (now - lastReport >= owner.progressInterval) {
                    speed = (received - lastReceived) * 1000 / Math.max(1, now - lastReport);
                    lastReport = now;
                    lastReceived = received;
                    listener.e(this);
                }
            }
            if (stoppedByCaller()) {
                return;
            }
            if (total >= 0 && received < total) {
                fail(FAIL_NETWORK, "connection closed at " + received + " of " + total);
                return;
            }
            total = received;
            complete();
        } catch (IOException e) {
            if (!stoppedByCaller()) {
                fail(FAIL_NETWORK, e.toString());
            }
        } finally {
            close(in);
            close(out);
            synchronized (this) {
                connection = null;
            }
            if (state == STATE_DELETED && deleteFile) {
                file.delete();
            }
        }
    }

    /** After a pause or delete: reports the pause; true when the download must end there. */
    private boolean stoppedByCaller() {
        int s = state;
        if (s == STATE_PAUSED) {
            listener.d(this);
            return true;
        }
        return s == STATE_DELETED;
    }

    private void complete() {
        synchronized (this) {
            if (state != STATE_DOWNLOADING) {
                return;
            }
            state = STATE_COMPLETED;
        }
        listener.e(this);
        listener.a(this);
    }

    private void fail(int code, String message) {
        synchronized (this) {
            if (state != STATE_DOWNLOADING) {
                return;
            }
            state = STATE_FAILED;
            failCode = code;
            failMessage = message == null ? "" : message;
        }
        listener.c(this);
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
