/*
 * Like HongBaoIndexCallback, but on success it shows a status text for the item at the given index
 * instead of a mask. Failure shows the reply's message as a subtitle.
 */
package com.jaltelio.QDReader.hongbao;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.StringUtils;
import com.jaltelio.QDReader.core.network.QDHttpResp;
import com.jaltelio.QDReader.core.network.JsonHttpCallback;

import org.json.JSONObject;

class HongBaoIndexMessageCallback
  extends JsonHttpCallback
{
  final BookListDetailPresenter presenter;
  final int index;
  
  HongBaoIndexMessageCallback(BookListDetailPresenter presenter, int index)
  {
    this.presenter = presenter;
    this.index = index;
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
    int result = json.optInt("Result", -1);
    String message = json.optString("Message", "");
    if (this.presenter.isViewAttached())
    {
      if (result == 0) {
        // An empty Message is replaced by a string resource, so the status text is never empty on
        // success.
        this.presenter.getView().showStatus(StringUtils.isEmpty(message) ? this.presenter.context.getString(2131166159) : message, this.index);
      } else {
        this.presenter.getView().showSubtitle(message);
      }
    }
  }
  
  @Override
  protected boolean shouldRelogin()
  {
    // Ends the presenter before the base class relogs in. The true result allows that relogin to
    // happen.
    this.presenter.onFinish();
    return true;
  }
}
