/*
 * Events of a chapter download, from start to a final result; BookChapterManager passes it to each
 * ChapterLoader.
 */
package com.jaltelio.QDReader.components.book;

import com.jaltelio.QDReader.components.entity.JsonDataHolder;

public abstract interface ChapterListCallback
{
  public abstract void onStart();
  
  public abstract void onDataLoaded(JsonDataHolder holder, int chapterId);
  
  public abstract void onError(String message, int code);
  
  public abstract void onFinish(boolean result);
  
  public abstract void onProgress(String json, int chapterId);
}
