/*
 * Keeps one in-memory chapter list per book, read from the chapter database and kept in step with
 * the server. Instances come from getInstance, which shares them through a three-entry LRU cache
 * keyed by book id. The constructor loads the list from ChapterDao and indexes it by chapter id
 * and by position. updateChapterListInternal requests the chapter list URL, and
 * parseChapterResponse parses the reply. addChapters writes new and changed chapters to the
 * database, then reloads the list and rebuilds both lookups. Chapter downloads go to ChapterLoader
 * with a pool id, and each list update's outcome is reported to ChannelStats.
 */
package com.jaltelio.QDReader.components.book;

import android.net.Uri;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.components.chapterlist.ChapterListParser;
import com.jaltelio.QDReader.components.chapterlist.ChapterListParserFactory;
import com.jaltelio.QDReader.components.chapterlist.MChapter;
import com.jaltelio.QDReader.components.entity.ShelfBook;
import com.jaltelio.QDReader.components.entity.ChapterInfo;
import com.jaltelio.QDReader.components.entity.VolumeInfo;
import com.jaltelio.QDReader.components.sqlite.ChapterDao;
import com.jaltelio.QDReader.components.sqlite.VolumeDao;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.QDHttp;
import com.jaltelio.QDReader.core.network.QDHttpResp;
import com.jaltelio.QDReader.core.stat.ChannelStats;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;

public class BookChapterManager
{
  /**
   * Created lazily by initCache and shared by every caller of getInstance; it holds at most three
   * managers, each counting as one unit.
   */
  private static LruCache<Integer, BookChapterManager> cache;
  /**
   * Taken from the server's EnableDownloadAll flag on each successful list update; it stays true
   * until a response carries another value.
   */
  private boolean enableDownloadAll = true;
  /**
   * Chapters in the order queryChapters returned them; the positions in chapterIndexMap were taken
   * from this list when the maps were last built.
   */
  private ArrayList<ChapterInfo> chapters;
  /**
   * Chapter id to ChapterInfo, rebuilt from chapters by buildChapterMaps.
   */
  private SparseArray<ChapterInfo> chapterMap;
  /**
   * Chapter id to position in chapters; getNextChapter and getDisplayIndex read it.
   */
  private SparseIntArray chapterIndexMap;
  /**
   * Cleared at the start of each update and set by addChapters when at least one incoming chapter
   * was not already in chapterMap.
   */
  private boolean hasNewChapters;
  /**
   * Start time of the current update; every report takes its total time from it.
   */
  private long lastUpdateTime = 0L;
  /**
   * A second update started while this is true returns -20020 without making a request.
   */
  private boolean isUpdating = false;
  private boolean isOffline;
  private boolean isReload;
  /**
   * Ids recorded by addPending and checked by isNotPending; buildChapterMaps replaces it with an
   * empty list on every reload.
   */
  private ArrayList<Long> pendingBookIds;
  private int bookId;
  
  /**
   * Private, so managers only come from getInstance; the database is read here, on the thread that
   * first asks for the book.
   */
  private BookChapterManager(int bookId)
  {
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
    this.bookId = bookId;
    clearCaches();
    QDLog.e("QDChapterManager init");
    refreshChapters();
  }
  
  private static void initCache()
  {
    if (cache == null) {
      cache = new ChapterManagerCache(3);
    }
  }
  
  private void refreshChapters()
  {
    loadChaptersFromDb();
  }
  
  /**
   * Synchronized on the manager, like hasLockedChapters. buildChapterMaps reads the size of the
   * returned list, so queryChapters must return a list rather than null.
   */
  private synchronized void loadChaptersFromDb()
  {
    this.chapters = new ChapterDao(this.bookId, QDUserManager.getInstance().getUserId()).queryChapters();
    buildChapterMaps();
    if ((this.chapters != null) && (this.chapters.size() > 0))
    {
      ChapterInfo localChapterInfo = this.chapters.get(this.chapters.size() - 1);
      QDLog.dSaveLog("bookNotice", "readChapterListFromDb:" + this.bookId + "   " + localChapterInfo.chapterId);
    }
  }
  
  /**
   * Rebuilds both lookups in one pass. For chapters [A (id 7), B (id 9)], chapterMap gets 7 -> A
   * and 9 -> B, and chapterIndexMap gets 7 -> 0 and 9 -> 1. A repeated id keeps its later entry.
   */
  private void buildChapterMaps()
  {
    QDLog.e("readChapterMap mChapterItems = " + this.chapters.size());
    this.chapterMap = new SparseArray<>();
    this.chapterIndexMap = new SparseIntArray();
    this.pendingBookIds = new ArrayList<>();
    int i = 0;
    while (i < this.chapters.size())
    {
      ChapterInfo localChapterInfo = this.chapters.get(i);
      this.chapterMap.put(localChapterInfo.chapterId, localChapterInfo);
      this.chapterIndexMap.put(localChapterInfo.chapterId, i);
      i += 1;
    }
  }
  
  /**
   * Synchronized, so two threads asking for the same book get one manager. A cache miss builds a
   * new manager, which reads the database. A book evicted from the three-slot cache is rebuilt and
   * reloaded on its next request.
   */
  public static synchronized BookChapterManager getInstance(int bookId)
  {
    initCache();
    BookChapterManager cachedManager = cache.get(Integer.valueOf(bookId));
    BookChapterManager instance = cachedManager;
    if (cachedManager == null)
    {
      instance = new BookChapterManager(bookId);
      cache.put(Integer.valueOf(bookId), instance);
    }
    return instance;
  }
  
  /**
   * After removal, the next getInstance for this book builds a manager and reads the database
   * again.
   */
  public static synchronized void removeInstance(int bookId)
  {
    if (cache != null) {
      cache.remove(Integer.valueOf(bookId));
    }
  }
  
  /**
   * A VIP chapter counts as downloaded only when its chapter file exists; other chapters also
   * count when their cache file exists. Unknown ids and an unbuilt map give false.
   */
  public boolean isChapterDownloaded(int chapterId)
  {
    if (this.chapterMap != null)
    {
      ChapterInfo localChapterInfo = this.chapterMap.get(chapterId);
      if (localChapterInfo != null)
      {
        File localFile = new File(ChapterLoader.getChapterFilePath(this.bookId, localChapterInfo));
        if (localChapterInfo.isVip == 1) {
          return localFile.exists();
        }
        if (localFile.exists()) {
          return true;
        }
        return new File(ChapterLoader.getChapterCachePath(this.bookId, localChapterInfo)).exists();
      }
    }
    return false;
  }
  
  /**
   * Takes a chapter id, not an index. With ids [7, 9, 12], getNextChapter(9) finds position 1 and
   * returns the chapter with id 12. The last chapter or an unknown id gives null.
   */
  public ChapterInfo getNextChapter(int paramInt)
  {
    paramInt = this.chapterIndexMap.get(paramInt, -1);
    if ((paramInt >= 0) && (paramInt < this.chapters.size() - 1)) {
      return this.chapters.get(paramInt + 1);
    }
    return null;
  }
  
  /**
   * Sorts the shared list in place with ChapterComparator, then returns a shallow copy. Callers
   * can reorder the copy, but they share the ChapterInfo objects. The sort does not rebuild
   * chapterIndexMap.
   */
  public ArrayList<ChapterInfo> getChapterList()
  {
    if (this.chapters != null)
    {
      sortChapters();
      return (ArrayList<ChapterInfo>)this.chapters.clone();
    }
    return null;
  }
  
  private void sortChapters()
  {
    Collections.sort(this.chapters, new ChapterComparator(this));
  }
  
  /**
   * Returns null for an unknown id and also while the map is null or empty; only the two empty
   * cases are logged.
   */
  public ChapterInfo getChapterById(int chapterId)
  {
    if ((this.chapterMap != null) && (this.chapterMap.size() > 0)) {
      return this.chapterMap.get(chapterId);
    }
    if (this.chapterMap == null) {
      QDLog.e("map is null");
    } else if (this.chapterMap.size() == 0) {
      QDLog.e("map size 0");
    }
    return null;
  }
  
  /**
   * Returns null when the list is empty or the index is at or past its end.
   */
  public ChapterInfo getChapterByIndex(int index)
  {
    if ((this.chapters != null) && (this.chapters.size() > 0) && (index < this.chapters.size())) {
      return this.chapters.get(index);
    }
    return null;
  }
  
  /**
   * Maps a chapter id to its position. A lookup result of 0 comes from an id missing from the map
   * or from the chapter at position 0. Unless the first chapter's id is -10000, that 0 is replaced
   * by the last position: with 5 chapters and an unknown id, the result is 4. Without an index map
   * the result is 0.
   */
  public int getDisplayIndex(int paramInt)
  {
    if (this.chapterIndexMap != null)
    {
      int i = this.chapterIndexMap.get(paramInt, 0);
      paramInt = i;
      if (i == 0)
      {
        paramInt = i;
        if (this.chapters.size() > 0)
        {
          paramInt = i;
          if (this.chapters.get(i).chapterId != -10000) {
            paramInt = this.chapters.size() - 1;
          }
        }
      }
      return paramInt;
    }
    return 0;
  }
  
  /**
   * Both an empty list and an out-of-range index give 0.
   */
  public int getChapterIdByIndex(int index)
  {
    if ((this.chapters == null) || (this.chapters.size() == 0)) {
      return 0;
    }
    if ((index < 0) || (index > this.chapters.size() - 1)) {
      return 0;
    }
    return this.chapters.get(index).chapterId;
  }
  
  /**
   * Returns an empty string for an unknown id; chapterMap must already be built.
   */
  public String getChapterName(int chapterId)
  {
    ChapterInfo localChapterInfo = this.chapterMap.get(chapterId);
    if (localChapterInfo != null) {
      return localChapterInfo.chapterName;
    }
    return "";
  }
  
  public int getChapterCount()
  {
    if (this.chapters == null) {
      return 0;
    }
    return this.chapters.size();
  }
  
  /**
   * Foreground entry point; the request is made with QDHttp(false).
   */
  public int updateChapterList(boolean fromStart, boolean sendKnownChapters)
  {
    return updateChapterListInternal(false, fromStart, sendKnownChapters);
  }
  
  /**
   * Returns 0 or a negative code: -20020 while another update is running, the response's Code when
   * the request fails, otherwise the result of parseChapterResponse. isUpdating is set before the
   * request and cleared on both the failure and the success path.
   */
  protected int updateChapterListInternal(boolean background, boolean fromStart, boolean sendKnownChapters)
  {
    this.lastUpdateTime = System.currentTimeMillis();
    QDLog.dSaveLog("bookNotice", "updateChapterList:begin");
    int result;
    if (this.isUpdating)
    {
      QDLog.dSaveLog("bookNotice", "updateChapterList:return:mIsUpdateChapterListing");
      reportUpdateResult(false, System.currentTimeMillis() - this.lastUpdateTime, -1L, String.valueOf(-20020));
      result = -20020;
    }
    else
    {
      this.isUpdating = true;
      this.hasNewChapters = false;
      ShelfBook shelfBook = ShelfBookManager.getInstance().getBookByQdId(this.bookId);
      // An incremental update asks only for chapters newer than the latest stored updateTime, and
      // only for books found on the shelf. fromStart asks from time 0.
      long knownTime = shelfBook != null ? getLatestChapterTime() : 0L;
      long sinceTime = fromStart ? 0L : knownTime;
      // Passed as the third argument to getChapterListUrl; it stays 1 only when known chapters are
      // not sent.
      int i = 1;
      String str = "";
      StringBuilder localStringBuilder = new StringBuilder();
      if (sendKnownChapters)
      {
        // "|chapterId|volumeCode" for every real chapter
        int k = 0;
        while (k < this.chapters.size())
        {
          ChapterInfo localChapterInfo = this.chapters.get(k);
          if (localChapterInfo.chapterId != -10000)
          {
            localStringBuilder.append("|");
            localStringBuilder.append(localChapterInfo.chapterId);
            localStringBuilder.append("|");
            localStringBuilder.append(localChapterInfo.volumeCode);
          }
          k += 1;
        }
        str = localStringBuilder.toString();
        // The leading "|" is cut off before encryption, so ids 7 and 9 in volumes "a" and "b" give
        // "7|a|9|b". If encryption throws, an empty string is sent but i is still 0.
        if (str.length() > 0)
        {
          try
          {
            str = com.jaltelio.QDReader.core.text.StringCipher.encrypt(str.substring(1));
            i = 0;
          }
          catch (Exception localException)
          {
            str = "";
            QDLog.exception(localException);
            i = 0;
          }
        }
        else
        {
          i = 0;
        }
      }
      long requestStart = System.currentTimeMillis();
      String url = Urls.getChapterListUrl(this.bookId, sinceTime, i, str);
      QDLog.e("url = " + url);
      QDHttpResp localQDHttpResp = new QDHttp(background).get(url);
      // Only a response with stat type 2 is reported here; a failed request is reported with its
      // HTTP status code.
      if ((localQDHttpResp != null) && (localQDHttpResp.getStatType() == 2)) {
        reportUpdateResult(localQDHttpResp.isSuccess(), System.currentTimeMillis() - this.lastUpdateTime, localQDHttpResp.costTime,
            localQDHttpResp.isSuccess() ? null : String.valueOf(localQDHttpResp.getStatusCode()));
      }
      if (!localQDHttpResp.isSuccess())
      {
        this.isUpdating = false;
        result = localQDHttpResp.Code;
      }
      else
      {
        QDLog.e("http.get:" + (System.currentTimeMillis() - requestStart));
        // The chapter list is parsed before the Data flags are read. An exception in the JSON
        // block below is reported as -10006 but does not change result.
        result = parseChapterResponse(localQDHttpResp);
        try
        {
          JSONObject localJSONObject = localQDHttpResp.getJson();
          if (localJSONObject != null)
          {
            QDLog.e("resp = " + localJSONObject.toString());
            JSONObject localData = localJSONObject.optJSONObject("Data");
            if (localData != null)
            {
              // A missing EnableDownloadAll means downloads stay enabled, and a missing IsOffline
              // means online.
              this.enableDownloadAll = localData.optInt("EnableDownloadAll", 1) == 1;
              this.isOffline = localData.optInt("IsOffline", 0) == 1;
              if (this.isOffline && (shelfBook != null)) {
                ShelfBookManager.getInstance().saveExtra(shelfBook.bookId, "IsOffline", "1");
              }
              refreshBookCover(localData.optString("BookCoverImgHashCode"), this.bookId);
            }
          }
        }
        catch (Exception localException1)
        {
          reportUpdateResult(false, System.currentTimeMillis() - this.lastUpdateTime, -1L, String.valueOf(-10006));
          QDLog.exception(localException1);
        }
        this.isUpdating = false;
      }
    }
    return result;
  }
  
  /**
   * Deletes the cached copy first so the loader fetches the chapter again, then queues it with
   * pool id 3 and autoBuyNext false.
   */
  public void queueChapterDownload(ChapterInfo paramChapterInfo, ChapterListCallback paramChapterListCallback)
  {
    if (paramChapterInfo == null) {
      return;
    }
    ChapterLoader.deleteCache(this.bookId, paramChapterInfo);
    queueDownloadBatch(3, paramChapterInfo.chapterId, false, paramChapterListCallback);
  }
  
  /**
   * Runs these stages in order, and any failing stage reports and returns a negative code: parse,
   * a full reset when the parser's IsReload is 1, the shelf book update (only for books on the
   * shelf), the chapter and volume lists, then addChapters. Afterwards, when chapters were parsed,
   * the shelf book's unread count becomes the number of chapters after its reading position.
   */
  private int parseChapterResponse(QDHttpResp paramQDHttpResp)
  {
    int i = 0;
    long stepStart = System.currentTimeMillis();
    ShelfBook shelfBook = ShelfBookManager.getInstance().getBookByQdId(this.bookId);
    ChapterListParser localChapterListParser = ChapterListParserFactory.createChapterListParser();
    int j;
    if (!localChapterListParser.parse(paramQDHttpResp.getData()))
    {
      j = localChapterListParser.getResult();
      reportUpdateResult(false, System.currentTimeMillis() - this.lastUpdateTime, paramQDHttpResp.costTime, String.valueOf(j));
    }
    else
    {
      QDLog.d("IsReload = " + localChapterListParser.getIsReload());
      this.isReload = localChapterListParser.getIsReload() == 1;
      if (localChapterListParser.getIsReload() == 1)
      {
        // A reload wipes the stored chapters and volumes, plus the in-memory list and id map. As a
        // result, addChapters treats every incoming chapter as new, and the stale-chapter loop
        // below finds nothing.
        new ChapterDao(this.bookId, QDUserManager.getInstance().getUserId()).deleteAllChapters();
        new VolumeDao(this.bookId, QDUserManager.getInstance().getUserId()).clearVolumes();
        this.chapters.clear();
        this.chapterMap.clear();
      }
      stepStart = System.currentTimeMillis();
      if ((shelfBook != null) && (!ShelfBookManager.getInstance().updateBookFields(localChapterListParser.getBook())))
      {
        reportUpdateResult(false, System.currentTimeMillis() - this.lastUpdateTime, paramQDHttpResp.costTime, String.valueOf(-20005));
        j = -20005;
      }
      else
      {
        stepStart = System.currentTimeMillis();
        ArrayList<ChapterInfo> parsedChapters = localChapterListParser.getChapters();
        if (parsedChapters == null)
        {
          reportUpdateResult(false, System.currentTimeMillis() - this.lastUpdateTime, paramQDHttpResp.costTime, String.valueOf(-20002));
          j = -20002;
        }
        else
        {
          ArrayList<VolumeInfo> localVolumes = localChapterListParser.getVolumes();
          if (localVolumes == null)
          {
            reportUpdateResult(false, System.currentTimeMillis() - this.lastUpdateTime, paramQDHttpResp.costTime, String.valueOf(-20002));
            j = -20002;
          }
          else
          {
            try
            {
              // chapters changed on the server are dropped from the cache and saved again
              ArrayList<MChapter> parsedMChapters = localChapterListParser.getMChapters();
              int k = 0;
              while (k < parsedMChapters.size())
              {
                MChapter localMChapter = parsedMChapters.get(k);
                // MChapter.count is looked up as a chapter id. A known chapter is re-added only
                // when the server timestamp is newer than its updateTime. Raising updateTime keeps
                // the next update from re-adding it.
                ChapterInfo localChapterInfo = getChapterById(localMChapter.count);
                if ((localChapterInfo != null) && (localChapterInfo.updateTime < localMChapter.timestamp))
                {
                  ChapterLoader.deleteCache(this.bookId, localChapterInfo);
                  localChapterInfo.updateTime = localMChapter.timestamp;
                  parsedChapters.add(localChapterInfo);
                }
                k += 1;
              }
            }
            catch (Exception localException)
            {
              reportUpdateResult(false, System.currentTimeMillis() - this.lastUpdateTime, paramQDHttpResp.costTime, String.valueOf(-10001));
              QDLog.exception(localException);
            }
            // Runs even when the loop above threw, with whatever chapters were added before the
            // exception.
            j = addChapters(parsedChapters, localVolumes);
            if (j != 0) {
              reportUpdateResult(false, System.currentTimeMillis() - this.lastUpdateTime, paramQDHttpResp.costTime, String.valueOf(j));
            }
            if (parsedChapters.size() > 0)
            {
              // Unread count is the number of chapters after the reading position: with 10
              // chapters and display index 3, it is 10 - 3 - 1 = 6. Without a shelf book, position
              // 0 is passed to getDisplayIndex.
              int unread = getInstance(this.bookId).getReversedIndex(getDisplayIndex(shelfBook != null ? shelfBook.position : i));
              ShelfBookManager.getInstance().updateUnreadCount(this.bookId, unread);
            }
          }
        }
      }
    }
    return j;
  }
  
  /**
   * Splits incoming chapters into new and known by checking chapterMap. It inserts the new ones,
   * updates the known ones, and returns -20065 or -20066 when either write fails; otherwise it
   * returns 0, also for an empty list. Volumes are saved and hasNewChapters set only when there
   * was something to write. The list and maps are then reloaded from the database.
   */
  public int addChapters(ArrayList<ChapterInfo> incomingChapters, ArrayList<VolumeInfo> incomingVolumes)
  {
    long startTime = System.currentTimeMillis();
    QDLog.d("addChapterList size = " + incomingChapters.size());
    if ((incomingChapters != null) && (incomingChapters.size() > 0))
    {
      ArrayList<ChapterInfo> newChapters = new ArrayList<>();
      ArrayList<ChapterInfo> updatedChapters = new ArrayList<>();
      int k = 0;
      String latestName = null;
      long latestUpdateTime = 0L;
      int j = 0;
      while (j < incomingChapters.size())
      {
        ChapterInfo localChapterInfo = incomingChapters.get(j);
        if (this.chapterMap.indexOfKey(localChapterInfo.chapterId) > -1) {
          updatedChapters.add(localChapterInfo);
        } else {
          newChapters.add(localChapterInfo);
        }
        // Strictly greater, so when update times tie, the earlier chapter in the list stays the
        // latest.
        if (localChapterInfo.updateTime > latestUpdateTime)
        {
          k = localChapterInfo.chapterId;
          latestName = localChapterInfo.chapterName;
          latestUpdateTime = localChapterInfo.updateTime;
        }
        j += 1;
      }
      ChapterDao chapterDao = new ChapterDao(this.bookId, QDUserManager.getInstance().getUserId());
      if (!chapterDao.insertChapters(newChapters)) {
        return -20065;
      }
      if (!chapterDao.updateChapters(updatedChapters)) {
        return -20066;
      }
      if ((newChapters.size() > 0) || (updatedChapters.size() > 0))
      {
        new VolumeDao(this.bookId, QDUserManager.getInstance().getUserId()).saveVolumes(incomingVolumes);
        if (newChapters.size() > 0) {
          this.hasNewChapters = true;
        } else {
          this.hasNewChapters = false;
        }
      }
      // Skipped when the newest chapter has id 0, no name or no positive time.
      if ((k != 0) && (latestName != null) && (latestName.length() > 0) && (latestUpdateTime > 0L)) {
        ShelfBookManager.getInstance().updateLastChapter(this.bookId, k, latestName, latestUpdateTime);
      }
      startTime = System.currentTimeMillis();
      refreshChapters();
      QDLog.d("重新初始化一下章节列表:" + (System.currentTimeMillis() - startTime));
    }
    return 0;
  }
  
  /**
   * Uses the ChapterLoader constructor without a pool id and calls loadCached. onStart fires here,
   * before loading, unless silent is set.
   */
  public void startDownload(int chapterId, boolean autoBuyNext, boolean silent, ChapterListCallback paramChapterListCallback)
  {
    if ((paramChapterListCallback != null) && (!silent)) {
      paramChapterListCallback.onStart();
    }
    new ChapterLoader(this.bookId, chapterId, true, autoBuyNext, paramChapterListCallback).loadCached();
  }
  
  public void downloadBook(int chapterId, boolean autoBuyNext, ChapterListCallback paramChapterListCallback)
  {
    queueDownloadBatch(1, chapterId, autoBuyNext, paramChapterListCallback);
  }
  
  /**
   * downloadBook passes 1 and queueChapterDownload passes 3 as the first ChapterLoader argument.
   */
  public void queueDownloadBatch(int threadPoolId, int chapterId, boolean autoBuyNext, ChapterListCallback paramChapterListCallback)
  {
    new ChapterLoader(threadPoolId, this.bookId, chapterId, false, autoBuyNext, paramChapterListCallback).load();
  }
  
  /**
   * Differs from queueDownloadBatch only by calling checkAndLoad instead of load.
   */
  public void queueCacheBatch(int threadPoolId, int chapterId, boolean autoBuyNext, ChapterListCallback paramChapterListCallback)
  {
    new ChapterLoader(threadPoolId, this.bookId, chapterId, false, autoBuyNext, paramChapterListCallback).checkAndLoad();
  }
  
  /**
   * Same as queueCacheBatch with pool id 1, except that the loader's loading flag is set before
   * checkAndLoad.
   */
  public void startDownloadWithFlag(int chapterId, boolean autoBuyNext, boolean loading, ChapterListCallback paramChapterListCallback)
  {
    ChapterLoader localChapterLoader = new ChapterLoader(1, this.bookId, chapterId, false, autoBuyNext, paramChapterListCallback);
    localChapterLoader.setLoading(loading);
    localChapterLoader.checkAndLoad();
  }
  
  /**
   * Counts the chapters after a position: size 10 and index 3 give 6. A null or empty list gives
   * 0.
   */
  public int getReversedIndex(int index)
  {
    if ((this.chapters != null) && (this.chapters.size() > 0)) {
      return this.chapters.size() - index - 1;
    }
    return 0;
  }
  
  /**
   * Largest updateTime among the loaded chapters, or 0 for an empty list; it becomes the
   * since-time of an incremental update.
   */
  public long getLatestChapterTime()
  {
    long l = 0L;
    int i = 0;
    while (i < this.chapters.size())
    {
      ChapterInfo localChapterInfo = this.chapters.get(i);
      if (l < localChapterInfo.updateTime) {
        l = localChapterInfo.updateTime;
      }
      i += 1;
    }
    return l;
  }
  
  private void clearCaches()
  {
    if (this.chapters != null) {
      this.chapters.clear();
    }
    if (this.chapterMap != null) {
      this.chapterMap.clear();
    }
    if (this.chapterIndexMap != null)
    {
      QDLog.e("mChapterIndexMap clear");
      this.chapterIndexMap.clear();
    }
  }
  
  /**
   * True as soon as any loaded chapter has isVip 1.
   */
  public synchronized boolean hasLockedChapters()
  {
    if (this.chapters == null) {
      return false;
    }
    int i = 0;
    while (i < this.chapters.size())
    {
      if (this.chapters.get(i).isVip == 1) {
        return true;
      }
      i += 1;
    }
    return false;
  }
  
  /**
   * requestTime is -1 when no HTTP request was timed, and failCode is null on success.
   */
  private void reportUpdateResult(boolean success, long totalTime, long requestTime, String failCode)
  {
    ChannelStats.reportAction(success, totalTime, requestTime, failCode, "DEV_GETCHAPTERLIST");
  }
  
  /**
   * Linear scan of the ids recorded by addPending. It returns true when bookId is absent,
   * including right after a reload empties the list.
   */
  public boolean isNotPending(long bookId)
  {
    int i = 0;
    while (i < this.pendingBookIds.size())
    {
      if (this.pendingBookIds.get(i).longValue() == bookId) {
        return false;
      }
      i += 1;
    }
    return true;
  }
  
  /**
   * Evicts the cover URI from Fresco's image cache only when the server's hash differs from the
   * one saved in the shelf book's extras, then saves the new hash. An unchanged cover keeps its
   * cached image. An empty hash or a bookId of 0 does nothing.
   */
  private void refreshBookCover(String newHashCode, int bookId)
  {
    if ((!TextUtils.isEmpty(newHashCode)) && (bookId != 0))
    {
      QDLog.d("removeBookCoverCache newHashId:" + newHashCode + " bookid:" + bookId);
      String oldHashCode = ShelfBookManager.getInstance().getExtraOrDefault(bookId, "BookCoverImgHashCode", "");
      if (oldHashCode.equals(newHashCode))
      {
        QDLog.d("book cover no change");
      }
      else
      {
        QDLog.d("removeBookCoverCache oldHashId:" + oldHashCode);
        ImagePipeline localImagePipeline = Fresco.getImagePipeline();
        Uri localUri = Uri.parse(Urls.getBookCoverUrl(bookId));
        QDLog.d("removeBookCoverCache uri:" + localUri.toString());
        localImagePipeline.evictFromCache(localUri);
        QDLog.d("insert cover db result :" + ShelfBookManager.getInstance().saveExtra(bookId, "BookCoverImgHashCode", newHashCode) + " ----" + newHashCode);
      }
    }
  }
  
  public void addPending(long bookId)
  {
    this.pendingBookIds.add(Long.valueOf(bookId));
  }
  
  public void clearPending()
  {
    this.pendingBookIds.clear();
  }
  
  public boolean hasNewChapters()
  {
    return this.hasNewChapters;
  }
  
  public boolean isReload()
  {
    return this.isReload;
  }
  
  public void setReload(boolean isReload)
  {
    this.isReload = isReload;
  }
  
  public boolean isEnableDownloadAll()
  {
    return this.enableDownloadAll;
  }
  
  public boolean isOffline()
  {
    return this.isOffline;
  }
  /**
   * Queues the chapter's download (queueChapterDownload).
   */
  public void deleteChapter(ChapterInfo paramChapterInfo, ChapterListCallback paramChapterListCallback)
  {
    queueChapterDownload(paramChapterInfo, paramChapterListCallback);
  }

  public ChapterInfo getChapterByChapterId(int chapterId)
  {
    return getChapterById(chapterId);
  }

  /**
   * Whether the chapter still has to be checked for red packets: it isn't among the checked ones.
   */
  public boolean hasHongBao(long bookId)
  {
    return isNotPending(bookId);
  }

  public void markHongBaoChecked(long bookId)
  {
    addPending(bookId);
  }
}
