/*
 * Stores the UniqueID from the setPage reply on HongBaoPresenter, where setText later sends it
 * with the packet.
 */
package com.jaltelio.QDReader.hongbao;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttpResp;
import com.jaltelio.QDReader.core.network.JsonHttpCallback;

import org.json.JSONObject;

class UniqueIdCallback
  extends JsonHttpCallback
{
  final HongBaoPresenter presenter;
  
  UniqueIdCallback(HongBaoPresenter presenter)
  {
    this.presenter = presenter;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onError(QDHttpResp resp) {}
  
  @Override
  public void onJson(JSONObject json, String responseText)
  {
    JSONObject data = json.optJSONObject("Data");
    if (data != null) {
      // optString gives "" when UniqueID is absent, so a Data object without it also leaves the id
      // empty.
      this.presenter.uniqueId = data.optString("UniqueID");
    }
  }
}
