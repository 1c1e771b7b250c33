/*
 * Drives the ranking screen through one HTTP request. It starts the refresh spinner, then on
 * success shows the list and passes the JSON to owner.handleCategoryResponse. On error it hides
 * the list and shows the error message. Each outcome writes "1" or "0" to the RankingClickLocation
 * setting.
 */
package com.jaltelio.QDReader;

import android.view.View;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import org.json.JSONObject;

class RankingHttpCallback
  extends QDHttpCallback
{
  final RankingActivity owner;
  
  RankingHttpCallback(RankingActivity activity)
  {
    this.owner = activity;
    // Dalvik class-verification workaround
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onStart()
  {
    super.onStart();
    // The spinner is turned off only in onError; on success, stopping it is left to the owner.
    this.owner.refreshList.setRefreshing(true);
  }
  
  @Override
  public void onSuccess(QDHttpResp resp)
  {
    // The setting is written before parsing, so a parse failure first stores "1" and then onError
    // overwrites it with "0".
    QDConfig.getInstance().SetSetting("RankingClickLocation", "1");
    // onError uses View.GONE to hide the list again.
    this.owner.rankingList.setVisibility(View.VISIBLE);
    try
    {
      JSONObject json = resp.getJsonObject();
      this.owner.handleCategoryResponse(json);
    }
    catch (Exception e)
    {
      QDLog.exception(e);
      // Any exception from getJsonObject or handleCategoryResponse is sent to onError, so the list
      // that was just made visible is hidden again.
      onError(resp);
    }
  }
  
  @Override
  public void onError(QDHttpResp resp)
  {
    QDConfig.getInstance().SetSetting("RankingClickLocation", "0");
    this.owner.rankingList.setVisibility(View.GONE);
    this.owner.refreshList.setRefreshing(false);
    // The error text shown comes from resp.getErrorMessage(), even when the failure was a parse
    // exception.
    this.owner.refreshList.setLoadingError(resp.getErrorMessage());
  }
}
