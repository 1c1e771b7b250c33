/*
 * Handles the JSON reply to the chapter-rule request made by HongBaoManager. When IsCanUseHongBao
 * is non-zero, the manager parses the items and they go to the listener with the unread-message
 * and unread-hongbao flags. Otherwise only the flags are reported, and only when there are unread
 * messages. After either branch the chapter is marked as checked.
 */
package com.jaltelio.QDReader.readerengine.hongbao;

import com.jaltelio.QDReader.components.book.BookChapterManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.JsonHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;
import com.jaltelio.QDReader.readerengine.listener.PageLoadListener;

import java.util.ArrayList;

import org.json.JSONObject;

class HongBaoRequestCallback
  extends JsonHttpCallback
{
  final HongBaoManager manager;
  final PageLoadListener listener;
  final int bookId;
  final int chapterId;
  
  HongBaoRequestCallback(HongBaoManager manager, PageLoadListener listener, int bookId, int chapterId)
  {
    this.manager = manager;
    this.listener = listener;
    this.bookId = bookId;
    this.chapterId = chapterId;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onJson(JSONObject json, String message)
  {
    QDLog.e("hongbao:" + json.toString());
    // optInt yields 0 for a missing key, so an absent flag counts as nothing unread and, for
    // IsCanUseHongBao, as not usable.
    int unreadMsg = json.optInt("IsHaveUnreadMsg");
    int unreadHongBao = json.optInt("IsHaveUnreadHongBao");
    if (json.optInt("IsCanUseHongBao") != 0)
    {
      ArrayList list = this.manager.parseHongBaoList(json);
      if (this.listener != null) {
        this.listener.onPagesLoaded(list, unreadMsg, unreadHongBao);
      }
    }
    else if (unreadMsg > 0 && this.listener != null)
    {
      this.listener.onPageRangeChanged(unreadMsg, unreadHongBao);
    }
    BookChapterManager.getInstance(this.bookId).markHongBaoChecked((long) this.chapterId);
  }
  
  /**
   * Runs the base error handling and logs the code; the listener hears nothing and the chapter is
   * not marked checked.
   */
  @Override
  public void onError(QDHttpResp resp)
  {
    super.onError(resp);
    if (resp != null) {
      QDLog.e("hongbao errCode:" + resp.getErrorCode());
    }
  }
}
