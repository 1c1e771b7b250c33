/*
 * Passes the discount reply's full JSON, Result included, to a DataListener as the second onData
 * argument.
 */
package com.jaltelio.QDReader.components.api;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import org.json.JSONObject;

final class BookInfoCallback extends QDHttpCallback
{
  final DataListener callback;

  BookInfoCallback(DataListener callback)
  {
    this.callback = callback;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  @Override
  public void onError(QDHttpResp resp)
  {
    super.onError(resp);
    if (this.callback != null)
      this.callback.onMessage(resp.getErrorMessage());
  }

  @Override
  public void onSuccess(QDHttpResp resp)
  {
    super.onSuccess(resp);
    // A failed or non-JSON reply still calls onData, with both arguments null, so the listener
    // must handle that case.
    if ((resp.isSuccess()) && (resp.isJson()))
    {
      JSONObject json = resp.getJson();
      if (this.callback != null)
        this.callback.onData(null, json);
    }
    else if (this.callback != null)
    {
      this.callback.onData(null, null);
    }
  }
}
