/*
 * Loads fan festival data into its view, or hides the view. Only a successful response whose JSON
 * has Result 0 stores Data in adData and binds it. An error, a null or failed response, missing
 * JSON or any other Result sets the view to GONE.
 */
package com.jaltelio.QDReader.view;

import android.view.View;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import org.json.JSONObject;

class FanFestivalCallback
  extends QDHttpCallback
{
  final FanFestivalView outer;
  
  FanFestivalCallback(FanFestivalView view)
  {
    super();
    this.outer = view;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onError(QDHttpResp resp)
  {
    super.onError(resp);
    outer.setVisibility(View.GONE);
  }
  
  @Override
  public void onSuccess(QDHttpResp resp)
  {
    if ((resp != null) && (resp.isSuccess()))
    {
      JSONObject json = resp.getJson();
      if (json != null)
      {
        // optInt returns 0 when Result is absent, so a reply without a Result field is bound as a
        // success.
        if (json.optInt("Result") == 0)
        {
          outer.adData = json.optJSONObject("Data");
          outer.bindData();
        }
        else
        {
          outer.setVisibility(View.GONE);
        }
        return;
      }
      outer.setVisibility(View.GONE);
      return;
    }
    outer.setVisibility(View.GONE);
  }
}
