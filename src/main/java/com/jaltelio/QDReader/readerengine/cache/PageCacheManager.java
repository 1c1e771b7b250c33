/*
 * Keeps laid-out chapter pages in one process-wide LRU cache. Each chapter is stored under the
 * string bookId + "_" + chapterId, so chapter 7 of book 42 lives under "42_7". Callers get the
 * single instance and then put, get or remove one chapter, or drop the chapters of a book by key
 * prefix. reset discards every entry and replaces the cache object.
 */
package com.jaltelio.QDReader.readerengine.cache;

import android.support.v4.util.LruCache;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.readerengine.entity.ChapterPages;
import com.jaltelio.QDReader.readerengine.entity.qd.QDRichPageType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class PageCacheManager
{
	private static volatile PageCacheManager instance;
	/**
	 * Replaced by a fresh ChapterLruCache on every reset, so a reference kept from before a reset
	 * points at the old, emptied cache.
	 */
	private LruCache<String, ChapterPages> cache;

	public static PageCacheManager getInstance()
	{
		// The lock is taken on every call, not only the first, so two threads cannot both create
		// an instance.
		synchronized (PageCacheManager.class)
		{
			if (instance == null)
			{
				instance = new PageCacheManager();
			}
		}
		return instance;
	}

	private PageCacheManager()
	{
      if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
        System.out.print(AntiLazyLoad.class);
      }
      reset();
	}

	public void reset(){
      if (this.cache != null) {
        this.cache.evictAll();
        this.cache = null;
      }
      if(cache == null)
        cache = new ChapterLruCache(this,100000) ;
    }
	public void removePages(long bookId,QDRichPageType pageType){
      ArrayList<String> removeKeys = new ArrayList<String>();
      // Walks a snapshot rather than the live cache, and only collects keys here; the removals
      // happen in the second loop, so iteration never sees the map change.
      for(Map.Entry<String,ChapterPages> entry:((LinkedHashMap<String,ChapterPages>)this.cache.snapshot()).entrySet()){
        String key = entry.getKey();
        ChapterPages cp = entry.getValue();
        // The trailing underscore keeps book 4 from matching keys of book 42. Chapters with an
        // empty page list are never removed here, and the page type is judged from the first page
        // alone.
        if(key.startsWith(bookId + "_")){
          if(cp.getPages().size()>0){
              if(pageType == QDRichPageType.PAGE_TYPE_ALL){
                 removeKeys.add(key);
              }
              else if(cp.getPages().get(0).getPageType() == pageType){
                  removeKeys.add(key);
              }
          }
        }
      }
      for(String key:removeKeys){
         cache.remove(key);
    	}
    }
	public void putChapter(long chapterId, long bookId, ChapterPages pages)
	{
      this.cache.put(bookId + "_" + chapterId, pages);
	}

	public ChapterPages getChapter(long chapterId, long bookId)
	{
      ChapterPages pages = null;
      try{
        pages = this.cache.get(bookId + "_" + chapterId);
      }
      catch (Exception e){
        QDLog.exception(e);
      }
      return pages;
	}

	public void removeChapter(long chapterId, long bookId)
	{
      this.cache.remove(bookId + "_" + chapterId);
	}
}
