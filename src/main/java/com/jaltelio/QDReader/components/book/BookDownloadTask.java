/*
 * Downloads every chapter of one book that is not yet cached. It refreshes the chapter list, asks
 * the server which VIP chapters may be fetched, queues each remaining chapter with
 * BookChapterManager, and tracks them until each has reported back. Progress is 10 after the list
 * refresh and then grows with finished chapters; ProgressTicker broadcasts it once a second on the
 * main-looper handler. Before each stage the task checks the current user and the network. A
 * changed user or a disallowed download ends the task through finishTask and the owner's maps. A
 * lost network reports an error and cancels everything on the owner.
 */
package com.jaltelio.QDReader.components.book;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.components.entity.ChapterInfo;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.ApplicationContext;
import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.NetworkUtil;
import com.jaltelio.QDReader.core.network.QDHttp;
import com.jaltelio.QDReader.core.network.QDHttpResp;
import com.jaltelio.QDReader.core.network.QDThreadPool;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;

class BookDownloadTask implements Runnable {
   /**
    * Percent sent in progress broadcasts: 10 once the list is refreshed, then 10 plus up to 90
    * scaled by finished chapters.
    */
   int progress;
   /**
    * User captured at construction; any later mismatch with the current user ends the task.
    */
   private long userId;
   Handler handler;
   private int bookId;
   /**
    * Number of chapters queued, fixed when downloading starts; used as the divisor for progress.
    */
   private int totalCount;
   /**
    * Stage number: 1 at construction, 2 once run starts, 3 after the list refresh, 4 while
    * chapters are queued, 5 when done.
    */
   private int status;
   final QDBookDownloadManager owner;
   /**
    * Chapters still outstanding. onChapterFinished removes ids from it and finishes the task once
    * it is empty.
    */
   private ArrayList<Integer> pendingChapterIds;
   /**
    * Set by stop. While set, no progress, status, error or update broadcast is sent by this task.
    */
   private boolean stopped;
   private boolean batchMode;
   private boolean allowNoWifi;
   Runnable progressRunnable;

   public BookDownloadTask(QDBookDownloadManager owner, int bookId, boolean batchMode, boolean allow_no_wifi) {
      this.owner = owner;
      if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
         System.out.print(AntiLazyLoad.class);
      }
      this.status = 1;
      this.pendingChapterIds = new ArrayList();
      this.handler = new Handler(Looper.getMainLooper());
      this.progress = 0;
      this.totalCount = 0;
      this.progressRunnable = new ProgressTicker(this);
      this.bookId = bookId;
      this.userId = QDUserManager.getInstance().getUserId();
      this.batchMode = batchMode;
      this.allowNoWifi = allow_no_wifi;
   }

   @Override
   public void run() {
      // Both checks have side effects: a changed user finishes the task, and a lost network
      // reports an error and cancels all tasks.
      if (this.isUserUnchanged()) {
         this.status = 2;
         this.sendStatusBroadcast(this.status);
         if (this.isNetworkAvailable()) {
            this.downloadBook();
         }
      }

   }

   public void release() {
      QDThreadPool.getInstance(3).shutdownNow();
      this.handler.removeCallbacks(this.progressRunnable);
   }

   public int getStatus() {
      // A task created for a different user than the current one reports status 0.
      return this.userId != QDUserManager.getInstance().getUserId() ? 0 : this.status;
   }

   private void downloadBook() {
      // The start time is used only for the elapsed time in the log sent when the network is down.
      long start = System.currentTimeMillis();
      if (this.isUserUnchanged()) {
         if (!this.isNetworkAvailable()) {
            this.owner.sendLog(false, System.currentTimeMillis() - start, -1L, String.valueOf(-10004));
         } else {
            int rc = BookChapterManager.getInstance(this.bookId).updateChapterListInternal(this.batchMode, true, true);
            // For code -20020 no update broadcast is sent. Instead, if the owner has a thread for
            // this book, this thread blocks until that one ends.
            if (rc == -20020) {
               Thread bookLoader = this.owner.threadById.get(this.bookId);
               if (bookLoader != null) {
                  try {
                     bookLoader.join();
                  } catch (InterruptedException e) {
                     QDLog.exception(e);
                  }
               }
            } else if (!this.stopped) {
               this.owner.sendUpdateBroadcast(rc, this.bookId);
            }

            // Reached whatever rc was, so the chapter scan runs even when the list update did not
            // succeed.
            this.status = 3;
            this.progress = 10;
            this.sendProgressBroadcast();
            this.fetchChapterIds();
         }
      }
   }

   private void fetchChapterIds() {
      if (this.isUserUnchanged() && this.canDownload() && this.isNetworkAvailable()) {
         QDHttp client = new QDHttp();
         ArrayList<NameValuePair> ps = new ArrayList();
         ps.add(new BasicNameValuePair("bookid", String.valueOf(this.bookId)));
         QDHttpResp r = client.requestSync(Urls.getVipChapterListUrl(), ps);
         ArrayList<Integer> vipChapterIds = new ArrayList();
         // If the request fails or Result is not 0, the VIP list stays empty and only chapters
         // with isVip 0 are queued.
         if (r.isSuccess() && r.getJson().optInt("Result", -1) == 0) {
            JSONArray data = r.getJson().optJSONArray("Data");
            if (data != null) {
               int len = data.length();

               for(int i = 0; i < len; ++i) {
                  vipChapterIds.add(data.optInt(i));
               }
            }
         }

         Iterator iterator = BookChapterManager.getInstance(this.bookId).getChapterList().iterator();

         // The outer loop runs once: the inner loop drains the iterator and the break follows.
         while(true) {
            while(iterator.hasNext()) {
               ChapterInfo ci = (ChapterInfo)iterator.next();
               // Cached chapters are skipped. Others are queued if isVip is 0 or if the server
               // listed their id.
               if (BookChapterManager.getInstance(this.bookId).isChapterDownloaded(ci.chapterId)) {
                  ;
               } else if (ci.isVip == 0 || vipChapterIds.contains(ci.chapterId)) {
                  this.pendingChapterIds.add(ci.chapterId);
               }
            }

            // With nothing to fetch, onChapterFinished(-1) removes nothing, finds the list empty,
            // and completes the task with status 5.
            if (this.pendingChapterIds.size() == 0) {
               this.onChapterFinished(-1);
            } else {
               this.totalCount = this.pendingChapterIds.size();
               this.status = 4;
               this.downloadChapters();
            }
            break;
         }
      }

   }

   private void downloadChapters() {
      if (this.isUserUnchanged() && this.canDownload() && this.isNetworkAvailable()) {
         ArrayList<Integer> tmpList = new ArrayList();
         // Iterates a copy because callbacks remove ids from pendingChapterIds through
         // onChapterFinished.
         tmpList.addAll(this.pendingChapterIds);

         for (int i = 0; i < tmpList.size(); i++) {
            Integer tmp = tmpList.get(i);
            int chapterId = tmp;
            BookChapterManager.getInstance(this.bookId).queueCacheBatch(3, tmp, false, new BookDownloadCallback(this, chapterId));
         }

         // The first tick comes after one second, and ProgressTicker then reposts itself every
         // second.
         this.handler.postDelayed(this.progressRunnable, 1000L);
      }
   }

   void onChapterFinished(int chapterId) {
      this.pendingChapterIds.remove(Integer.valueOf(chapterId));
      if (this.pendingChapterIds.size() == 0) {
         this.status = 5;
         this.finishTask(true);
         this.sendStatusBroadcast(this.status);
      } else {
         // Example: with 20 chapters and 5 left, integer division gives 15 * 90 / 20 + 10 = 77.
         // The last completion takes the other branch, so this value stays below 100.
         this.progress = (this.totalCount - this.pendingChapterIds.size()) * 90 / this.totalCount + 10;
         // The results are ignored; these calls run only for their side effects of ending or
         // cancelling the task.
         this.isUserUnchanged();
         this.isNetworkAvailable();
      }

   }

   private boolean isUserUnchanged() {
      if (QDUserManager.getInstance().getUserId() != this.userId) {
         this.finishTask(false);
         return false;
      } else {
         return true;
      }
   }

   private boolean canDownload() {
      // Needs Wi-Fi unless allowNoWifi is set, and also the chapter manager's download-all switch.
      // Otherwise the task ends as completed with status 5.
      if ((this.allowNoWifi || NetworkUtil.isWifiConnected(ApplicationContext.getInstance())) && BookChapterManager.getInstance(this.bookId).isEnableDownloadAll()) {
         return true;
      } else {
         this.status = 5;
         this.sendStatusBroadcast(this.status);
         this.finishTask(true);
         return false;
      }
   }

   private boolean isNetworkAvailable() {
      boolean result = NetworkUtil.isNetworkAvailable(ApplicationContext.getInstance());
      if (!result) {
         // This only reports and cancels; the caller decides whether to continue.
         this.reportError(-10004, ErrorCode.getResultMessage(-10004));
         this.owner.cancelAll();
      }

      return result;
   }

   private void finishTask(boolean completed) {
      // Drops this book's entry from the owner's task list and id map, and adds the book id to
      // runningIds only when completed is true. It then stops the ticker and lets the owner clean
      // up and schedule the next task.
      this.owner.downloadTasks.remove(this.owner.taskById.get(this.bookId));
      this.owner.taskById.remove(this.bookId);
      if (completed) {
         this.owner.runningIds.add(this.bookId);
      }

      this.owner.cleanupIfEmpty();
      this.handler.removeCallbacks(this.progressRunnable);
      this.owner.scheduleNext();
   }

   public void stop(boolean replace) {
      // With replace true, this only silences broadcasts and the ticker and leaves the task
      // registered. With false, it also releases the pool when status is 2 to 4 and unregisters
      // the task as not completed.
      this.stopped = true;
      if (replace) {
         this.handler.removeCallbacks(this.progressRunnable);
      } else {
         if (this.status > 1 && this.status < 5) {
            this.release();
         }

         this.finishTask(false);
      }

   }

   final void sendProgressBroadcast() {
      if (!this.stopped) {
         Intent progressIntent = this.owner.buildIntent(this.bookId, QDBookDownloadManager.STATE_PROGRESS);
         progressIntent.putExtra(QDBookDownloadManager.PARAM_PROGRESS, this.progress);
         ApplicationContext.getInstance().sendBroadcast(progressIntent);
      }

   }

   private void sendStatusBroadcast(int status) {
      if (!this.stopped) {
         Intent statusIntent = this.owner.buildIntent(this.bookId, status);
         ApplicationContext.getInstance().sendBroadcast(statusIntent);
      }

   }

   private void reportError(int code, String msg) {
      if (!this.stopped) {
         this.owner.sendErrorBroadcast(code, msg, this.bookId);
      }

   }
}
