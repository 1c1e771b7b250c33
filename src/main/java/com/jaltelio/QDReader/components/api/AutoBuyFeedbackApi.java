/*
 * Issues single QDHttp requests to several Urls endpoints and hands each reply, unparsed, to the
 * caller's QDHttpCallback. Each method builds its own QDHttp, so the calls share no state and may
 * be made in any order.
 */
package com.jaltelio.QDReader.components.api;

import android.content.Context;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttp;
import com.jaltelio.QDReader.core.network.QDHttpCallback;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AutoBuyFeedbackApi
{
  public AutoBuyFeedbackApi()
  {
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  /**
   * enable selects the chapter set URL, otherwise the chapter cancel URL; the book id is sent as a
   * decimal string.
   */
  public static void fetchBookStatus(Context context, int bookId, boolean enable, QDHttpCallback callback)
  {
    QDHttp http = new QDHttp();
    http.setCacheEnabled(false);
    ArrayList params = new ArrayList();
    params.add(new BasicNameValuePair("bookId", "" + bookId));
    http.post(context, enable ? Urls.getChapterSetUrl() : Urls.getChapterCancelUrl(), params, callback);
  }

  public static void fetchPage(Context context, boolean sessionEnabled, QDHttpCallback callback, int pageIndex, int pageSize)
  {
    // Nothing is sent and the callback is never called when pageIndex or pageSize is zero or
    // negative, so page numbering starts at 1.
    if ((pageIndex > 0) && (pageSize > 0))
    {
      QDHttp http = new QDHttp();
      http.setCacheEnabled(true);
      http.setSessionEnabled(sessionEnabled);
      String url = Urls.getUpDateListUrl();
      ArrayList params = new ArrayList();
      params.add(new BasicNameValuePair("pageIndex", String.valueOf(pageIndex)));
      params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
      http.post(context, url, params, callback);
    }
  }

  public static void fetchRecommend(Context context, boolean sessionEnabled, QDHttpCallback callback)
  {
    QDHttp http = new QDHttp();
    http.setCacheEnabled(true);
    http.setSessionEnabled(sessionEnabled);
    // No form parameters are sent; null is passed as the parameter list.
    http.post(context, Urls.getAutoBuyUrl(), null, callback);
  }

  public static void fetchReviews(Context context, QDHttpCallback callback, String first, String second, String third, String fourth)
  {
    QDHttp http = new QDHttp();
    http.setCacheEnabled(false);
    // fetchReviews and postReview both turn off caching and retries; the four strings are handed
    // to Urls as they are to build the history URL.
    http.setRetryEnabled(false);
    http.get(context, Urls.getSubmitFeedBackHistoryUrl(first, second, third, fourth), callback);
  }

  public static void postReview(Context context, ArrayList<NameValuePair> params, QDHttpCallback callback)
  {
    QDHttp http = new QDHttp();
    http.setCacheEnabled(false);
    http.setRetryEnabled(false);
    // The caller supplies every form parameter; only the addreview action is fixed here.
    http.post(context, Urls.getSubmitFeedBackUrl("addreview"), params, callback);
  }
}
