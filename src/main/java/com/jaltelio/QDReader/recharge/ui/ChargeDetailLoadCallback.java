/*
 * Applies the result of the fetch started by ChargeDetailFragment.loadContent to that fragment.
 * Failure hides layoutA, shows hideLayout and puts an error text in titleView. Success with code 0
 * stores the items and title, binds items, promotion and default selection in that order, then
 * applies the host activity's theme.
 */
package com.jaltelio.QDReader.recharge.ui;

import com.jaltelio.QDReader.ChargeDetailActivity;
import com.jaltelio.QDReader.components.entity.entity.ChargeResult;
import com.jaltelio.QDReader.components.recharge.ChargeCallback;
import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

import java.util.List;

import org.json.JSONObject;
import android.view.View;

class ChargeDetailLoadCallback
  implements ChargeCallback
{
  final ChargeDetailFragment fragment;
  
  ChargeDetailLoadCallback(ChargeDetailFragment paramChargeDetailFragment)
  {
    this.fragment = paramChargeDetailFragment;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onError(int code, String message)
  {
    this.fragment.layoutA.setVisibility(View.GONE);
    this.fragment.hideLayout.setVisibility(View.VISIBLE);
    // A null or empty message falls back to the text ErrorCode gives for the code, which onSuccess
    // relies on when it passes null.
    if ((message == null) || (message.equalsIgnoreCase(""))) {
      message = ErrorCode.getResultMessage(code);
    }
    this.fragment.titleView.setText(message);
  }
  
  @Override
  public void onSuccess(ChargeResult paramChargeResult)
  {
    if (paramChargeResult.code == 0)
    {
      this.fragment.layoutA.setVisibility(View.GONE);
      try
      {
        // The cast is unchecked: data that is not a List throws here, is only logged, and leaves
        // layoutA hidden with nothing bound.
        this.fragment.chargeItems = ((List)paramChargeResult.data);
        this.fragment.title = paramChargeResult.title;
        this.fragment.bindChargeItems();
        JSONObject localJSONObject = paramChargeResult.json;
        this.fragment.bindPromotion(localJSONObject);
        // Comes after bindChargeItems because it reads the new chargeItems and sets the selection
        // on the adapter built there.
        this.fragment.selectDefaultItem();
        ((ChargeDetailActivity)this.fragment.getActivity()).applyTheme();
        return;
      }
      catch (Exception localException)
      {
        QDLog.exception(localException);
      }
    }
    else
    {
      onError(paramChargeResult.code, null);
    }
  }
}
