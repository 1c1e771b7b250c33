/*
 * Receives the rule data requested by HongBaoPresenter.setRange and binds it into a new packet
 * item on the presenter. count and total are the same values setRange sent, carried here so
 * bindHongBao can store them.
 */
package com.jaltelio.QDReader.hongbao;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttpResp;
import com.jaltelio.QDReader.core.network.JsonHttpCallback;

import org.json.JSONObject;

class HongBaoInitCallback
  extends JsonHttpCallback
{
  final HongBaoPresenter presenter;
  final int count;
  final int total;
  
  HongBaoInitCallback(HongBaoPresenter presenter, int count, int total)
  {
    this.presenter = presenter;
    this.count = count;
    this.total = total;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onError(QDHttpResp resp)
  {
    if (this.presenter.isViewAttached()) {
      this.presenter.getView().showError(resp);
    }
  }
  
  @Override
  public void onJson(JSONObject json, String responseText)
  {
    if (this.presenter.isViewAttached()) {
      // The whole reply is shown whatever its Result, before any binding.
      this.presenter.getView().showInfo(json);
    }
    JSONObject data = json.optJSONObject("Data");
    // Binding runs even when the view is detached. bindHongBao checks for the view itself, so the
    // item still gets created.
    if (data != null) {
      this.presenter.bindHongBao(data, this.count, this.total);
    }
  }
}
