/*
 * Ties one request to a HongBaoView. onStart calls scheduleDismiss. On success the JSON goes to
 * handleResponse; on error the message is toasted when a response object exists. Both outcomes end
 * in scheduleHide, and unlike DonateRequestCallback this class leaves showToastFlag alone.
 */
package com.jaltelio.QDReader.view;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.JsonHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;
import com.jaltelio.QDReader.widget.QDToast;

import org.json.JSONObject;

class RewardRequestCallback
  extends JsonHttpCallback
{
  final HongBaoView rewardView;
  
  RewardRequestCallback(HongBaoView paramHongBaoView)
  {
    this.rewardView = paramHongBaoView;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onError(QDHttpResp paramQDHttpResp)
  {
    if (paramQDHttpResp != null) {
      QDToast.Show(this.rewardView.getContext(), paramQDHttpResp.getErrorMessage(), false);
    }
    this.rewardView.scheduleHide();
  }
  
  @Override
  public void onJson(JSONObject paramJSONObject, String message)
  {
    this.rewardView.handleResponse(paramJSONObject);
    this.rewardView.scheduleHide();
  }
  
  @Override
  public void onStart()
  {
    this.rewardView.scheduleDismiss();
  }
}
