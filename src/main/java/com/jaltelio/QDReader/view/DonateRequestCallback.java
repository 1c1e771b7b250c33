/*
 * Ties one request to a HongBaoView. onStart raises showToastFlag and calls scheduleDismiss. On
 * either outcome the JSON goes to handleResponse or the error message is toasted, and then the
 * flag is lowered and scheduleHide is called.
 */
package com.jaltelio.QDReader.view;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.JsonHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;
import com.jaltelio.QDReader.widget.QDToast;

import org.json.JSONObject;

class DonateRequestCallback
  extends JsonHttpCallback
{
  final HongBaoView rewardView;
  
  DonateRequestCallback(HongBaoView paramHongBaoView)
  {
    this.rewardView = paramHongBaoView;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onError(QDHttpResp paramQDHttpResp)
  {
    // A null response still lowers the flag and schedules the hide, only without a toast.
    if (paramQDHttpResp != null) {
      QDToast.Show(this.rewardView.getContext(), paramQDHttpResp.getErrorMessage(), false);
    }
    this.rewardView.showToastFlag = false;
    this.rewardView.scheduleHide();
  }
  
  @Override
  public void onJson(JSONObject paramJSONObject, String message)
  {
    this.rewardView.handleResponse(paramJSONObject);
    this.rewardView.showToastFlag = false;
    this.rewardView.scheduleHide();
  }
  
  @Override
  public void onStart()
  {
    this.rewardView.showToastFlag = true;
    this.rewardView.scheduleDismiss();
  }
}
