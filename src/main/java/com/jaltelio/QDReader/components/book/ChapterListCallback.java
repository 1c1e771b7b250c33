package com.jaltelio.QDReader.components.book;

import com.jaltelio.QDReader.components.entity.JsonDataHolder;

/**
 * startDownload calls onStart before loading begins, unless its second flag is true.
 */
public abstract interface ChapterListCallback
{
  public abstract void onStart();
  
  public abstract void onDataLoaded(JsonDataHolder paramJsonDataHolder, int paramInt);
  
  public abstract void onError(String paramString, int paramInt);
  
  public abstract void onFinish(boolean paramBoolean);
  
  public abstract void onProgress(String paramString, int paramInt);
}
