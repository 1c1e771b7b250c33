/*
 * Runs on a pool thread and loads a book's detail by GET and its discount by POST, one after the
 * other and synchronously. It then posts at most one outcome Runnable to the Handler, so the
 * DataListener is called on the Handler's thread. The error Runnables reach the listener through
 * this task's callback field.
 */
package com.jaltelio.QDReader.components.api;

import android.os.Handler;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttp;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

final class BookDetailTask
  implements Runnable
{
  final boolean cacheEnabled;
  final boolean sessionEnabled;
  final int bookId;
  final Handler handler;
  final DataListener callback;

  BookDetailTask(boolean cacheEnabled, boolean sessionEnabled, int bookId, Handler handler, DataListener callback)
  {
    this.cacheEnabled = cacheEnabled;
    this.sessionEnabled = sessionEnabled;
    this.bookId = bookId;
    this.handler = handler;
    this.callback = callback;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  @Override
  public void run()
  {
    long startTime = System.currentTimeMillis();
    QDHttp detailHttp = new QDHttp();
    detailHttp.setCacheEnabled(this.cacheEnabled);
    detailHttp.setSessionEnabled(this.sessionEnabled);
    // Both requests are made before either result is checked, so the discount request is sent even
    // when the detail request has failed.
    QDHttpResp detailResp = detailHttp.getSync(Urls.getBookDetailUrl(this.bookId, 1));
    QDHttp discountHttp = new QDHttp();
    discountHttp.setCacheEnabled(this.cacheEnabled);
    discountHttp.setSessionEnabled(this.sessionEnabled);
    ArrayList params = new ArrayList();
    params.add(new BasicNameValuePair("bookId", "" + this.bookId));
    QDHttpResp discountResp = discountHttp.postSync(Urls.getBookDiscountUrl(), params);
    // A detail failure takes precedence over a discount failure, and only one failure is timed,
    // using the failing response's own length and code.
    if (!detailResp.isSuccess())
    {
      BookDetailApi.reportTiming(false, System.currentTimeMillis() - startTime, detailResp.dataLength, String.valueOf(detailResp.getCode()));
      this.handler.post(new ErrorReportTask(this, detailResp));
    }
    else if (!discountResp.isSuccess())
    {
      BookDetailApi.reportTiming(false, System.currentTimeMillis() - startTime, discountResp.dataLength, String.valueOf(discountResp.getCode()));
      this.handler.post(new SecondErrorReportTask(this, discountResp));
    }
    else
    {
      // Success is timed only when both replies have data source 2, with their lengths summed, so
      // lengths of 1200 and 300 are reported as 1500.
      if ((detailResp.getDataSource() == 2) && (discountResp.getDataSource() == 2))
        BookDetailApi.reportTiming(true, System.currentTimeMillis() - startTime, detailResp.dataLength + discountResp.dataLength, null);
      JSONObject detailJson = detailResp.getJson();
      JSONObject discountJson = discountResp.getJson();
      if (detailJson != null)
      {
        int result = detailJson.optInt("Result");
        String message = detailJson.optString("Message");
        // A non-zero detail Result ends the task with the detail Message, and the discount reply
        // is not examined.
        if (result != 0)
        {
          this.handler.post(new StringNotifier(this, message));
          return;
        }
        detailJson.optJSONObject("Data");
      }
      // When the discount JSON is null nothing is posted and the listener is never called. A null
      // detail JSON still lets the discount result through, which hands DataNotifier a null detail
      // object.
      if (discountJson != null)
      {
        int result = discountJson.optInt("Result");
        String message = discountJson.optString("Message");
        if (result == 0)
          this.handler.post(new DataNotifier(this, detailJson, discountJson));
        else
          this.handler.post(new MessageNotifier(this, message));
      }
    }
  }
}
