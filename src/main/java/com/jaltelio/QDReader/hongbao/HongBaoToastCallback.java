/*
 * Same flow as HongBaoSuccessCallback, except that success is shown as a hint through showHint. It
 * falls back to its own string resource when Message is empty.
 */
package com.jaltelio.QDReader.hongbao;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.StringUtils;
import com.jaltelio.QDReader.core.network.QDHttpResp;
import com.jaltelio.QDReader.core.network.JsonHttpCallback;

import org.json.JSONObject;

class HongBaoToastCallback
  extends JsonHttpCallback
{
  final BookListDetailPresenter presenter;
  
  HongBaoToastCallback(BookListDetailPresenter presenter)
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
    int result = json.optInt("Result", -1);
    String message = json.optString("Message", "");
    if (this.presenter.isViewAttached())
    {
      if (result == 0) {
        // The fallback applies only on success. Failures show Message as it is, even when it is
        // empty.
        this.presenter.getView().showHint(StringUtils.isEmpty(message) ? this.presenter.context.getString(2131166171) : message);
      } else {
        this.presenter.getView().showSubtitle(message);
      }
    }
  }
  
  @Override
  protected boolean shouldRelogin()
  {
    // Closes the presenter before relogin, then returns true so the base class goes on with it.
    this.presenter.onFinish();
    return true;
  }
}
