/*
 * Starts book detail loads in two forms: a single asynchronous detail GET handled by
 * BookDetailCallback, or a BookDetailTask on a thread pool that fetches detail and discount data
 * together. The task posts its outcome back through a Handler. Both paths report load timing
 * through reportTiming and deliver results to a DataListener.
 */
package com.jaltelio.QDReader.components.api;

import android.content.Context;
import android.os.Handler;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttp;
import com.jaltelio.QDReader.core.network.QDThreadPool;
import com.jaltelio.QDReader.core.stat.ChannelStats;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class BookDetailApi
{
  public BookDetailApi()
  {
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  public static void loadBookDetail(Context context, int bookId, boolean sessionEnabled, int mode, DataListener listener)
  {
    // Mode 0 takes the single-request path, and any other mode runs the two-request task; both
    // pass cacheEnabled as true.
    if (mode == 0)
    {
      loadBookDetailNet(context, bookId, true, sessionEnabled, listener);
      return;
    }
    loadBookDetailAsync(context, bookId, true, sessionEnabled, listener);
  }

  public static void loadBookDetailAsync(Context context, int bookId, boolean cacheEnabled, boolean sessionEnabled, DataListener listener)
  {
    // The no-argument Handler binds to the calling thread's Looper. This must therefore be called
    // from a thread that has one, and listener callbacks run on that thread.
    Handler handler = new Handler();
    QDThreadPool.getInstance(0).submit(new BookDetailTask(cacheEnabled, sessionEnabled, bookId, handler, listener));
  }

  public static void loadBookDetailCached(Context context, int bookId, boolean cacheEnabled, boolean sessionEnabled, DataListener listener)
  {
    QDHttp http = new QDHttp();
    http.setCacheEnabled(cacheEnabled);
    http.setSessionEnabled(sessionEnabled);
    ArrayList params = new ArrayList();
    params.add(new BasicNameValuePair("bookId", "" + bookId));
    // Only the discount URL is fetched here; BookInfoCallback hands the whole JSON reply to the
    // listener as the second onData argument.
    http.post(context, Urls.getBookDiscountUrl(), params, new BookInfoCallback(listener));
  }

  public static void loadBookDetailNet(Context context, int bookId, boolean cacheEnabled, boolean sessionEnabled, DataListener listener)
  {
    // startTime is taken before the request so BookDetailCallback can report the full elapsed
    // time.
    long startTime = System.currentTimeMillis();
    QDHttp http = new QDHttp();
    http.setCacheEnabled(cacheEnabled);
    http.setSessionEnabled(sessionEnabled);
    http.get(context, Urls.getBookDetailUrl(bookId, 1), new BookDetailCallback(startTime, listener));
  }

  public static void loadBookStatus(Context context, int bookId, ResultListener listener)
  {
    QDHttp http = new QDHttp();
    http.setSessionEnabled(false);
    ArrayList params = new ArrayList();
    params.add(new BasicNameValuePair("bookid", String.valueOf(bookId)));
    http.post(context, Urls.getBookRecommendationUrl(), params, new ResultCallback(listener));
  }

  /**
   * Every timing report from the detail loaders is tagged DEV_ShowBook.
   */
  static void reportTiming(boolean success, long elapsed, long dataLength, String errorCode)
  {
    ChannelStats.reportAction(success, elapsed, dataLength, errorCode, "DEV_ShowBook");
  }
}
