package com.jaltelio.QDReader.components.book;

import android.support.v4.util.LruCache;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * An LRU of chapter managers keyed by book id. Its capacity counts managers, because sizeOf
 * returns 1 for each.
 */
final class ChapterManagerCache
  extends LruCache<Integer, BookChapterManager>
{
  ChapterManagerCache(int paramInt)
  {
    super(paramInt);
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  /**
   * Adds nothing to the superclass, so an evicted manager is simply dropped.
   */
  @Override
  protected void entryRemoved(boolean paramBoolean, Integer paramInteger, BookChapterManager paramBookChapterManager1, BookChapterManager paramBookChapterManager2)
  {
    super.entryRemoved(paramBoolean, paramInteger, paramBookChapterManager1, paramBookChapterManager2);
  }
  
  // every manager counts as one entry
  @Override
  protected int sizeOf(Integer paramInteger, BookChapterManager paramBookChapterManager)
  {
    return 1;
  }
}
