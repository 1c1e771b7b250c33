/*
 * Loads a book ad into AdView and reports through the toggle listener whether an ad is shown. Only
 * JSON with Result 0 is turned into an AdItem, shown and toggled on; everything else toggles off.
 */
package com.jaltelio.QDReader.view;

import com.jaltelio.QDReader.components.entity.AdItem;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import org.json.JSONObject;

class ShowBookAdLoadCallback
  extends QDHttpCallback
{
  final AdView outer;
  final ToggleListener callback;
  
  ShowBookAdLoadCallback(AdView view, ToggleListener callback)
  {
    super();
    this.outer = view;
    this.callback = callback;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onError(QDHttpResp resp)
  {
    super.onError(resp);
    callback.onToggle(false);
  }
  
  @Override
  public void onSuccess(QDHttpResp resp)
  {
    super.onSuccess(resp);
    JSONObject json = resp.getJson();
    // The default of -1 makes a reply without a Result field count as a failure.
    if ((json != null) && (json.optInt("Result", -1) == 0))
    {
      outer.adData = new AdItem(json, 2);
      outer.showAd(outer.adData);
      callback.onToggle(true);
      return;
    }
    callback.onToggle(false);
  }
}
