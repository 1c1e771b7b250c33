/*
 * Shows the outcome of a BookListDetailPresenter message request as a warning on success or a
 * subtitle otherwise. Errors go to the presenter's notifyError.
 */
package com.jaltelio.QDReader.hongbao;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttpResp;
import com.jaltelio.QDReader.core.network.JsonHttpCallback;

import org.json.JSONObject;

class HongBaoMessageCallback
  extends JsonHttpCallback
{
  final BookListDetailPresenter presenter;
  
  HongBaoMessageCallback(BookListDetailPresenter presenter)
  {
    this.presenter = presenter;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onError(QDHttpResp resp)
  {
    super.onError(resp);
    this.presenter.notifyError(resp);
  }
  
  @Override
  public void onJson(JSONObject json, String responseText)
  {
    // A missing Result defaults to -1 and so counts as failure.
    int result = json.optInt("Result", -1);
    String message = json.optString("Message", "");
    if (this.presenter.isViewAttached())
    {
      if (result == 0) {
        // No fallback text is used here, so an empty Message yields an empty warning.
        this.presenter.getView().showWarning(message);
      } else {
        this.presenter.getView().showSubtitle(message);
      }
    }
  }
}
