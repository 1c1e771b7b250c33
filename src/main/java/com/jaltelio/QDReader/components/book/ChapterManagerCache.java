/*
 * LRU cache of BookChapterManager by book id, created by getInstance with a size of three. Because
 * sizeOf returns 1, the size counts managers, so adding a fourth book evicts the least recently
 * used one.
 */
package com.jaltelio.QDReader.components.book;

import android.support.v4.util.LruCache;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

final class ChapterManagerCache
  extends LruCache<Integer, BookChapterManager>
{
  ChapterManagerCache(int maxSize)
  {
    super(maxSize);
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  protected void entryRemoved(boolean evicted, Integer bookId, BookChapterManager oldValue, BookChapterManager newValue)
  {
    super.entryRemoved(evicted, bookId, oldValue, newValue);
  }
  
  // every manager counts as one entry
  @Override
  protected int sizeOf(Integer paramInteger, BookChapterManager paramBookChapterManager)
  {
    return 1;
  }
}
