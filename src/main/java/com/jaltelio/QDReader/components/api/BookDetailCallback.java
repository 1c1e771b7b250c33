/*
 * Handles the reply to the single detail GET: it reports timing through BookDetailApi.reportTiming
 * and passes either the Data object or an error message to a DataListener.
 */
package com.jaltelio.QDReader.components.api;

import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import org.json.JSONObject;

final class BookDetailCallback extends QDHttpCallback
{
  final long startTime;
  final DataListener callback;

  BookDetailCallback(long startTime, DataListener callback)
  {
    this.startTime = startTime;
    this.callback = callback;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  @Override
  public void onError(QDHttpResp resp)
  {
    // A null response is not timed and yields the -10001 message; otherwise the failure is timed
    // with the response's code.
    if (resp != null)
    {
      BookDetailApi.reportTiming(false, System.currentTimeMillis() - this.startTime, resp.dataLength, String.valueOf(resp.getCode()));
      if (this.callback != null)
        this.callback.onMessage(resp.getErrorMessage());
      return;
    }
    if (this.callback != null)
      this.callback.onMessage(ErrorCode.getResultMessage(-10001));
  }

  @Override
  public void onSuccess(QDHttpResp resp)
  {
    if (resp != null)
    {
      // Success is timed only when getDataSource() returns 2, while a failed response is always
      // timed; neither report depends on the JSON content.
      if ((resp.isSuccess()) && (resp.getDataSource() == 2))
        BookDetailApi.reportTiming(true, System.currentTimeMillis() - this.startTime, resp.dataLength, null);
      if (!resp.isSuccess())
        BookDetailApi.reportTiming(false, System.currentTimeMillis() - this.startTime, resp.dataLength, String.valueOf(resp.getCode()));
    }
    // Detail data goes in the first onData argument with null as the second, the opposite slot
    // from BookInfoCallback. A non-zero Result sends the server's Message instead.
    if ((resp != null) && (resp.isSuccess()) && (resp.isJson()))
    {
      JSONObject json = resp.getJson();
      int result = json.optInt("Result");
      String message = json.optString("Message");
      if (result == 0)
      {
        JSONObject data = json.optJSONObject("Data");
        if (this.callback != null)
          this.callback.onData(data, null);
      }
      else if (this.callback != null)
      {
        this.callback.onMessage(message);
      }
    }
    else if (this.callback != null)
    {
      this.callback.onMessage(resp != null ? resp.getErrorMessage() : ErrorCode.getResultMessage(-10001));
    }
  }
}
