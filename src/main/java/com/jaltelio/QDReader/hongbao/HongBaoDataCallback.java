/*
 * Turns the reply to a BookListDetailPresenter data request into either an info display or a hint
 * followed by closing the view. A missing Result counts as failure because the default here is -1.
 */
package com.jaltelio.QDReader.hongbao;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.StringUtils;
import com.jaltelio.QDReader.core.network.QDHttpResp;
import com.jaltelio.QDReader.core.network.JsonHttpCallback;

import org.json.JSONObject;

class HongBaoDataCallback
  extends JsonHttpCallback
{
  final BookListDetailPresenter presenter;
  
  HongBaoDataCallback(BookListDetailPresenter presenter)
  {
    this.presenter = presenter;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onError(QDHttpResp resp)
  {
    // Unlike AddHongBaoCallback, this reads resp without a null check, so callers must pass a
    // response.
    super.onError(resp);
    if (this.presenter.isViewAttached()) {
      this.presenter.getView().showError(resp.getErrorMessage());
    }
  }
  
  @Override
  public void onJson(JSONObject json, String responseText)
  {
    int result = json.optInt("Result", -1);
    JSONObject data = json.optJSONObject("Data");
    if (this.presenter.isViewAttached()) {
      // Success needs both Result 0 and a Data object. A 0 Result with no Data still takes the
      // failure path and closes the view.
      if ((result == 0) && (data != null)) {
        this.presenter.getView().showInfo(data);
      } else {
        String message = json.optString("Message", "");
        // An empty or missing Message falls back to a string resource.
        this.presenter.getView().showHint(StringUtils.isEmpty(message) ? this.presenter.context.getString(2131165621) : message);
        this.presenter.getView().finish();
      }
    }
  }
  
  @Override
  protected boolean shouldRelogin()
  {
    // Finishes the presenter and returns true, which tells the base callback to go ahead with its
    // relogin handling.
    this.presenter.onFinish();
    return true;
  }
}
