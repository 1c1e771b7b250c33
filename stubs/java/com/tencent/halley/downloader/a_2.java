package com.tencent.halley.downloader;

import com.tencent.halley.DownloaderConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the Halley SDK's downloader (com.tencent.halley.downloader, obfuscated), which no
 * registry serves. It keeps the app's download tasks (b_2) and runs MAX_RUNNING of them at a time
 * on its own threads; each fetches its URL over HTTP into its file, resuming by Range from what
 * the file already holds. Tasks started beyond MAX_RUNNING wait their turn.
 */
public class a_2 {
    public static final int MAX_RUNNING = 2;

    final DownloaderConfig config;
    final ExecutorService pool = Executors.newFixedThreadPool(MAX_RUNNING, runnable -> {
        Thread thread = new Thread(runnable, "halley-download");
        thread.setDaemon(true);
        return thread;
    });
    /** Milliseconds between two progress reports of a task. */
    volatile int progressInterval = 500;
    private final List<b_2> tasks = new ArrayList<>();

    a_2(DownloaderConfig config) {
        this.config = config;
    }

    /** Sets the time between two progress reports, in milliseconds. */
    public void a(int intervalMs) {
        progressInterval = intervalMs;
    }

    /**
     * Makes a task (not started) that fetches url into saveDir/saveName (saveName null: the URL's
     * last path segment). uniqueKey names the task for the caller (b_2.c()); a task of the same key
     * that is still running can't be added twice. With checkSize, a known size above 0 must match
     * the length the server gives.
     */
    public synchronized b_2 a(int category, String uniqueKey, String url, String saveDir, String saveName,
                              DownloaderTaskListener listener, boolean checkSize, long knownSize)
            throws com.tencent.halley.downloader.exceptions.a_2 {
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            throw new com.tencent.halley.downloader.exceptions.a_2("bad url: " + url);
        }
        if (saveDir == null || saveDir.length() == 0) {
            throw new com.tencent.halley.downloader.exceptions.a_2("no save dir for " + url);
        }
        for (b_2 task : tasks) {
            if (task.c() != null && task.c().equals(uniqueKey) && task.m()) {
                throw new com.tencent.halley.downloader.exceptions.a_2("task " + uniqueKey + " is already running");
            }
        }
        if (saveName == null || saveName.length() == 0) {
            String path = url.replaceFirst("[?#].*$", "");
            saveName = path.substring(path.lastIndexOf('/') + 1);
            if (saveName.length() == 0) {
                saveName = uniqueKey != null ? uniqueKey : UUID.randomUUID().toString();
            }
        }
        b_2 task = new b_2(this, UUID.randomUUID().toString(), category, uniqueKey, url, saveDir, saveName,
                listener, checkSize, knownSize);
        tasks.add(task);
        return task;
    }

    /** Starts a task (or lets it wait its turn). */
    public void a(b_2 task) throws com.tencent.halley.downloader.exceptions.a_2 {
        task.start();
    }

    /** Deletes the task with this id, and its file too when deleteFile. */
    public void a(String taskId, boolean deleteFile) {
        b_2 found = null;
        synchronized (this) {
            for (b_2 task : tasks) {
                if (task.b().equals(taskId)) {
                    found = task;
                    break;
                }
            }
        }
        if (found != null) {
            a(found, deleteFile);
        }
    }

    /** Stops and forgets a task, and deletes its file too when deleteFile. */
    public void a(b_2 task, boolean deleteFile) {
        synchronized (this) {
            tasks.remove(task);
        }
        task.delete(deleteFile);
    }

    /** The tasks downloading now. */
    public synchronized List<b_2> a() {
        List<b_2> list = new ArrayList<>();
        for (b_2 task : tasks) {
            if (task.state == b_2.STATE_DOWNLOADING) {
                list.add(task);
            }
        }
        return list;
    }

    /** The tasks started but waiting for their turn. */
    public synchronized List<b_2> b() {
        List<b_2> list = new ArrayList<>();
        for (b_2 task : tasks) {
            if (task.state == b_2.STATE_PENDING) {
                list.add(task);
            }
        }
        return list;
    }

    /** All tasks, in the order they were added. */
    public synchronized List<b_2> c() {
        return new ArrayList<>(tasks);
    }
}
