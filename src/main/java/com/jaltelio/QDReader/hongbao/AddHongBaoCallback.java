/*
 * Handles the server reply to the send-packet request made by HongBaoPresenter.setText. It drives
 * the presenter's view according to the reply's Result code, or the HTTP status on failure. Each
 * path first resets the content layout and does nothing once the view is detached.
 */
package com.jaltelio.QDReader.hongbao;

import com.jaltelio.QDReader.components.entity.PopupMessage;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.QDHttpResp;
import com.jaltelio.QDReader.core.network.JsonHttpCallback;

import org.json.JSONObject;

class AddHongBaoCallback
  extends JsonHttpCallback
{
  final HongBaoPresenter presenter;
  
  AddHongBaoCallback(HongBaoPresenter presenter)
  {
    this.presenter = presenter;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onError(QDHttpResp resp)
  {
    if (this.presenter.isViewAttached())
    {
      this.presenter.getView().initContentLayout();
      if (resp != null)
      {
        // A 401 status shows the no-data state instead of an error text. A null response only
        // resets the layout.
        if (resp.getStatusCode() == 401) {
          this.presenter.getView().showNoData();
        } else {
          this.presenter.getView().showTitle(resp.getErrorMessage());
        }
      }
    }
  }
  
  @Override
  public void onJson(JSONObject json, String responseText)
  {
    QDLog.e("addHongBaoJson = " + json);
    if ((json != null) && (this.presenter.isViewAttached()))
    {
      this.presenter.getView().initContentLayout();
      // optInt gives 0 when Result is absent, so a reply without Result takes this success path.
      if (json.optInt("Result") == 0)
      {
        // Zeroes the num and total values that setTextPair stored, so the next form starts empty.
        QDConfig.getInstance().SetSetting("SettingHongbaoNum", "0");
        QDConfig.getInstance().SetSetting("SettingHongbaoTotal", "0");
        this.presenter.getView().showTip(json.optInt("HongBaoId"), json.optString("HongBaoShareActionUrl"));
      }
      else if (json.optInt("Result") == -1001)
      {
        this.presenter.getView().showExtra(json);
      }
      else
      {
        // Any Result other than 0 or -1001 is shown as a popup built from the whole reply.
        this.presenter.getView().showBook(new PopupMessage(json));
      }
    }
  }
}
