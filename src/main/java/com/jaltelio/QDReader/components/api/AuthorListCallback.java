/*
 * Turns the author-info HTTP reply into either a parsed item list or an error string for an
 * AuthorListListener; with a null listener every path does nothing beyond the base class's error
 * handling.
 */
package com.jaltelio.QDReader.components.api;

import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import org.json.JSONObject;

final class AuthorListCallback extends QDHttpCallback
{
  final AuthorListListener listener;

  AuthorListCallback(AuthorListListener listener)
  {
    this.listener = listener;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  @Override
  public void onError(QDHttpResp resp)
  {
    super.onError(resp);
    if (this.listener != null)
      this.listener.onError(resp.getErrorMessage());
  }

  @Override
  public void onSuccess(QDHttpResp resp)
  {
    // A missing or non-JSON reply is reported with the message ErrorCode gives for -20002.
    if ((resp == null) || (!resp.isJson()))
    {
      if (this.listener != null)
        this.listener.onError(ErrorCode.getResultMessage(-20002));
      return;
    }
    JSONObject json = resp.getJson();
    // When getJson returns null the listener is not called at all.
    if (json != null)
    {
      int result = json.optInt("Result");
      String message = json.optString("Message");
      if (result == 0)
      {
        JSONObject data = json.optJSONObject("Data");
        if (this.listener != null)
          this.listener.onSuccess(AuthorApi.parseAuthorDetail(data));
      }
      else if (this.listener != null)
      {
        // The error text is Message followed directly by the Result code, so Message busy with
        // Result 5 gives busy5.
        this.listener.onError(message + "" + result + "");
      }
    }
  }
}
