/*
 * Asks the server for a chapter's hongbao rules and turns the reply into the items that have not
 * yet expired. checkHongBaoTimeStamp sends the request with a HongBaoRequestCallback, which calls
 * back into parseHongBaoList on this same manager before handing the list to the PageLoadListener.
 */
package com.jaltelio.QDReader.readerengine.hongbao;

import android.content.Context;

import com.jaltelio.QDReader.components.api.ApiRequester;
import com.jaltelio.QDReader.components.book.ShelfBookManager;
import com.jaltelio.QDReader.components.entity.HongBaoItem;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.readerengine.listener.PageLoadListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HongBaoManager
{
  private static HongBaoManager instance;
  
  /**
   * Creates the single instance on the first call and returns that same one afterwards.
   */
  public static HongBaoManager getInstance()
  {
    if (instance == null) {
      instance = new HongBaoManager();
    }
    return instance;
  }
  
  private HongBaoManager()
  {
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  public void checkHongBaoTimeStamp(Context context, int shelfBookId, int bookId, int chapterId, PageLoadListener listener)
  {
    // Sends the shelf book's stored CheckHongBaoTimeStamp extra, or "0" when none is stored for
    // that book.
    ApiRequester.requestChapterRule(context, bookId, chapterId, ShelfBookManager.getInstance().getExtraOrDefault(shelfBookId, "CheckHongBaoTimeStamp", "0"), -2, new HongBaoRequestCallback(this, listener, bookId, chapterId));
  }
  
  /**
   * Returns an empty list when Data is null or missing; every kept item takes the reply's
   * top-level ActionUrl as its share URL.
   */
  final ArrayList<HongBaoItem> parseHongBaoList(JSONObject json)
  {
    ArrayList<HongBaoItem> list = new ArrayList<>();
    if (!json.isNull("Data"))
    {
      JSONArray array = json.optJSONArray("Data");
      for (int index = 0; index < array.length(); index++)
      {
        HongBaoItem item = new HongBaoItem(array.optJSONObject(index));
        item.setShareUrl(json.optString("ActionUrl"));
        // Only keep hongbao that have not expired yet
        if (item.getExpiredTime() > System.currentTimeMillis()) {
          list.add(item);
        }
      }
    }
    return list;
  }
}
