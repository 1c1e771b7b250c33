/*
 * Queues per-book download tasks and runs them one at a time on a shared thread pool, reporting
 * events as broadcasts that QDBookDownloadCallback decodes. downloadTasks keeps queue order and
 * taskById gives lookup by book, while pendingIds and runningIds track ids; each task receives
 * this manager, so tasks and callers share these collections. scheduleNext submits the head of the
 * list only when no task reports a status of 2 or above. A separate path, startDownloadThread,
 * runs ChapterDownloadTask on its own new thread per book, recorded in threadById.
 */
package com.jaltelio.QDReader.components.book;

import android.content.Intent;
import android.util.SparseArray;

import com.jaltelio.QDReader.core.ApplicationContext;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDThreadPool;
import com.jaltelio.QDReader.core.stat.ChannelStats;

import java.util.ArrayList;

public class QDBookDownloadManager {

    /**
     * Used both as the action of every broadcast sent here and as the filter in
     * QDBookDownloadCallback.register.
     */
    public static final String ACTION_DOWNLOAD = "com.jaltelio.QDReader.components.ACTION_DOWNLOAD_MANAGER";

    public static final String PARAM_QDBOOKID = "qdbookid";
    public static final String PARAM_STATE = "state";
    public static final String PARAM_PROGRESS = "progress";
    public static final String PARAM_CODE = "code";
    public static final String PARAM_MESSAGE = "msg";
    public static final String PARAM_UPDATE_CHAPTER_RETURN = "updateChapterReturn";


    /**
     * State values carried in PARAM_STATE; a receiver treats a missing state as 0, which none of
     * them use.
     */
    public static final int STATE_START = 2;
    public static final int STATE_PROGRESS = 4;
    public static final int STATE_FINISH = 5;
    public static final int STATE_ERROR = 6;
    public static final int STATE_CHAPTER_UPDATE_RETURN = 3;


    /**
     * Collapsed view of a task's numeric status, returned by getStatus.
     */
    public enum Status {
        NONE, WAITING, DOWNLOADING
    }

    //下载任务队列
    ArrayList<BookDownloadTask> downloadTasks;//完整的任务队列
    SparseArray<BookDownloadTask> taskById;//书籍所拥有的下载任务
    SparseArray<Thread> threadById;//正在进行的任务线程

    /**
     * Ids added by addTask and addTasks, removed by removeTask and removeTasks, and cleared once
     * no tasks remain.
     */
    private ArrayList<Integer> pendingIds;
    ArrayList<Integer> runningIds;

    private static volatile QDBookDownloadManager instance;


    /**
     * Double-checked locking on a volatile field gives one shared manager, but the public
     * constructor still allows separate managers with separate queues.
     */
    public static QDBookDownloadManager getInstance() {
        if (instance == null) {
            synchronized (QDBookDownloadManager.class) {
                if (instance == null) {
                    instance = new QDBookDownloadManager();
                }
            }
        }
        return instance;
    }

    public QDBookDownloadManager() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        downloadTasks = new ArrayList<>();
        taskById = new SparseArray<>();
        threadById = new SparseArray<>();
        pendingIds = new ArrayList<>();
        runningIds =new ArrayList<>();
    }

    /**
     * A book that already has a task reports a non-zero state and is ignored, so repeated calls do
     * not queue duplicates.
     */
    public void addTask(int bookId, boolean isAllChapterDown, boolean refresh) {
        int state = getTaskState(bookId);
        if (state == 0) {
            BookDownloadTask dls = new BookDownloadTask(this, bookId, isAllChapterDown, refresh);
            downloadTasks.add(dls);
            taskById.put(bookId, dls);
            pendingIds.add(bookId);
            scheduleNext();
        }
    }

    /**
     * Same rules as addTask for each id, but scheduleNext runs once after the whole batch.
     */
    public void addTasks(int[] bookIds, boolean isAllChapterDown, boolean refresh) {
        for (int id : bookIds) {
            int state = getTaskState(id);
            if (state == 0) {
                BookDownloadTask task = new BookDownloadTask(this, id, isAllChapterDown, refresh);
                downloadTasks.add(task);
                taskById.put(id, task);
                pendingIds.add(id);
            } else {
                continue;
            }
        }
        scheduleNext();
    }

    /**
     * Removes the id from both id lists and stops the task with false, leaving it in taskById and
     * downloadTasks; the finally block runs cleanupIfEmpty even on the false path.
     */
    public boolean removeTask(int bookId) {
        try {
            BookDownloadTask task = taskById.get(bookId);
            if (task == null) {
                return false;
            }
            pendingIds.remove((Integer) bookId);
            runningIds.remove((Integer) bookId);
            task.stop(false);
            return true;
        } finally {
            cleanupIfEmpty();
        }
    }

    /**
     * Collects the known tasks first, unlinks them from every collection, then stops each one; ids
     * without a task are skipped.
     */
    public void removeTasks(int[] bookIds) {
        ArrayList<BookDownloadTask> tasks = new ArrayList<>();
        for (int id : bookIds) {
            BookDownloadTask task = taskById.get(id);
            if (task != null) {
                pendingIds.remove((Integer) id);
                runningIds.remove((Integer) id);
                tasks.add(task);
                taskById.remove(id);
            }
        }
        downloadTasks.removeAll(tasks);
        for (BookDownloadTask task : tasks) {
            task.stop(false);
        }
        cleanupIfEmpty();
    }

    /**
     * Clears both id lists once the task list is empty.
     */
    final void cleanupIfEmpty() {
        if (downloadTasks.size() == 0) {
            pendingIds.clear();
            runningIds.clear();
        }
    }

    /**
     * True if any of the ids has a task; an empty array gives false.
     */
    public boolean hasTask(int[] bookIds) {
        for (int id : bookIds) {
            BookDownloadTask task = taskById.get(id);
            if (task != null) return true;
        }
        return false;
    }

    /**
     * Stops every task with true, empties all task and id collections, and calls shutdownNow on
     * the pool; threadById is left as it is.
     */
    public void cancelAll() {
        for (BookDownloadTask task : downloadTasks) {
            task.stop(true);
        }
        pendingIds.clear();
        runningIds.clear();
        downloadTasks.clear();
        taskById.clear();
        QDThreadPool.getInstance(3).shutdownNow();
    }

    public boolean hasTasks() {
        return downloadTasks.size() != 0;
    }

    /**
     * For example, with no running ids and two pending ids this returns [1, 2].
     */
    public int[] getTaskCounts() {
        return new int[]{runningIds.size() + 1, pendingIds.size()};
    }

    /**
     * A book whose entry is still in threadById gets no second thread; the new thread is started
     * before it is recorded.
     */
    public void startDownloadThread(final int bookId, final boolean isAllChapterDown) {
        if (threadById.get(bookId) == null) {
            Runnable cdls = new ChapterDownloadTask(this, bookId, isAllChapterDown);
            Thread t = new Thread(cdls);
            t.start();
            threadById.put(bookId, t);
        }
    }

    /**
     * Runs the chapter-list update on the caller's thread, then broadcasts its return value with
     * state 3.
     */
    public void downloadBook(int bookId) {
        BookChapterManager manager = BookChapterManager.getInstance(bookId);
        sendUpdateBroadcast(manager.updateChapterListInternal(true, false, false), bookId);
    }

    /**
     * Status 1 gives WAITING, 2 to 4 give DOWNLOADING, and 0, 5, 6 or any other value leave NONE.
     */
    public Status getStatus(int bookId) {
        int state = getTaskState(bookId);
        Status status = Status.NONE;
        switch (state) {
            case 0:
            case 5:
            case 6:
                status = Status.NONE;
                break;
            case 1:
                status = Status.WAITING;
                break;
            case 2:
            case 3:
            case 4:
                status = Status.DOWNLOADING;
                break;
        }
        return status;
    }

    /**
     * Also true for WAITING, so a queued book counts as downloading.
     */
    public boolean isDownloading(int bookId) {
        Status status = getStatus(bookId);
        return status != null && status != Status.NONE;
    }

    /**
     * -1 means the book has no task.
     */
    public int getProgress(int bookId) {
        BookDownloadTask task = taskById.get(bookId);
        if (task != null) {
            return task.progress;
        } else {
            return -1;
        }
    }

    private int getTaskState(int bookId) {
        BookDownloadTask task = taskById.get(bookId);
        return task == null ? 0 : task.getStatus();
    }

    /**
     * For example, statuses [1, 1] submit the first task, while [1, 2] submit nothing. Only index
     * 0 is ever submitted, so the order of downloadTasks decides what runs next.
     */
    final void scheduleNext() {
        //查找当前正在运行的任务
        //如果有，则不调度
        for (BookDownloadTask task : downloadTasks) {
            if (task.getStatus() >= 2) {
                return;
            }
        }

        if (downloadTasks.size() != 0) {
            BookDownloadTask task = downloadTasks.get(0);
            QDThreadPool.getInstance(3).submit(task);
        }
    }


    /**
     * Sent through the application context to every registered QDBookDownloadCallback, which calls
     * onChapterUpdateReturn.
     */
    void sendUpdateBroadcast(int updateChapterReturn, int bookId) {
        Intent i = buildIntent(bookId, STATE_CHAPTER_UPDATE_RETURN);
        i.putExtra(PARAM_UPDATE_CHAPTER_RETURN, updateChapterReturn);
        ApplicationContext.getInstance().sendBroadcast(i);
    }

    /**
     * Received as onError(bookId, code, msg).
     */
    void sendErrorBroadcast(int code, String msg, int bookId) {
        Intent i = buildIntent(bookId, STATE_ERROR);
        i.putExtra(PARAM_CODE, code);
        i.putExtra(PARAM_MESSAGE, msg);
        ApplicationContext.getInstance().sendBroadcast(i);
    }


    /**
     * Every broadcast carries the action, the book id and the state, which is how onReceive picks
     * the hook.
     */
    final Intent buildIntent(int bookId, int state) {
        Intent i = new Intent();
        i.setAction(ACTION_DOWNLOAD);
        i.putExtra(PARAM_QDBOOKID, bookId);
        i.putExtra(PARAM_STATE, state);
        return i;
    }

    /**
     * Reports success and the ts/te timing under the fixed action name DEV_GETCHAPTERLIST.
     */
    final void sendLog(boolean isSuc, long ts, long te, String message) {
        ChannelStats.reportAction(isSuc, ts, te, message, "DEV_GETCHAPTERLIST");
    }
    /**
     * Updates the book's chapter list on its own thread (startDownloadThread).
     */
    public void download(int bookId, boolean forceRefresh) {
        // forceRefresh is passed as the isAllChapterDown argument.
        startDownloadThread(bookId, forceRefresh);
    }

    /**
     * Queues the book's chapters for download (addTask).
     */
    public void download(int bookId, boolean isAllChapterDown, boolean refresh) {
        addTask(bookId, isAllChapterDown, refresh);
    }

    /**
     * Same as the three-argument download.
     */
    public void startDownload(int bookId, boolean isAllChapterDown, boolean refresh) {
        addTask(bookId, isAllChapterDown, refresh);
    }

    /**
     * Same result as removeTask, false when the book has no task.
     */
    public boolean stopDownload(int bookId) {
        return removeTask(bookId);
    }
}
