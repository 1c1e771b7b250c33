/*
 * Base for pages that draw a purchase prompt into the reader. It keeps the shelf book, reader
 * callback and user setting for subclasses, and its draw does nothing.
 */
package com.jaltelio.QDReader.readerengine.view.buy;

import android.graphics.Canvas;

import com.jaltelio.QDReader.components.book.ShelfBookManager;
import com.jaltelio.QDReader.components.entity.ShelfBook;
import com.jaltelio.QDReader.components.entity.ChapterInfo;
import com.jaltelio.QDReader.components.setting.QDReaderUserSetting;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.readerengine.callback.ReaderCallback;

import org.json.JSONObject;

public class BuyViewBase
{
  protected ShelfBook book;
  protected ReaderCallback readerContext;
  protected QDReaderUserSetting setting;

  public BuyViewBase(int paramInt, QDReaderUserSetting paramQDReaderUserSetting, ReaderCallback paramReaderCallback)
  {
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
    // Looked up from the shelf by id; subclasses check it for null before use.
    this.book = ShelfBookManager.getInstance().getBookByQdId(paramInt);
    this.readerContext = paramReaderCallback;
    this.setting = paramQDReaderUserSetting;
  }

  public void draw(Canvas paramCanvas, ChapterInfo paramChapterInfo, JSONObject paramJSONObject)
  {
  }
}
