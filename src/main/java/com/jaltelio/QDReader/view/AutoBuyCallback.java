/*
 * Handles the HTTP reply that fills an AutoBuyView. On success it stores the JSON on the view's
 * response field when its Result is 0, then stops the refresh indicator and rebuilds the view. On
 * an error reply, or when reading the reply throws, it passes the reply's error message to
 * setLoadingError.
 */
package com.jaltelio.QDReader.view;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import org.json.JSONObject;

class AutoBuyCallback
  extends QDHttpCallback
{
  final AutoBuyView autoBuyView;
  
  AutoBuyCallback(AutoBuyView paramAutoBuyView)
  {
    this.autoBuyView = paramAutoBuyView;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onError(QDHttpResp paramQDHttpResp)
  {
    this.autoBuyView.setLoadingError(paramQDHttpResp.getErrorMessage());
  }
  
  @Override
  public void onSuccess(QDHttpResp paramQDHttpResp)
  {
    try
    {
      JSONObject json = paramQDHttpResp.getJson();
      // A nonzero Result leaves response unchanged but still falls through to initViews below, so
      // the view rebuilds from whatever it already held.
      if (json.getInt("Result") == 0) {
        this.autoBuyView.response = json;
      }
    }
    catch (Exception localException)
    {
      QDLog.exception(localException);
      // Returning here skips setRefreshing and initViews, so a parse failure only shows the error
      // state.
      onError(paramQDHttpResp);
      return;
    }
    this.autoBuyView.setRefreshing(false);
    this.autoBuyView.initViews();
  }
}
