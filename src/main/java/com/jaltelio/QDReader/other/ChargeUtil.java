/*
 * Maps a PayChannel to an icon and to its last charge amount by comparing the channel name,
 * ignoring case, against the same nine localized string resources. Both methods therefore need a
 * Context, and the resource strings decide the match. The checks run in order and the first match
 * wins.
 */
package com.jaltelio.QDReader.other;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.jaltelio.QDReader.components.entity.entity.PayChannel;
import com.jaltelio.QDReader.components.recharge.ChargeInfoSetManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

public class ChargeUtil
{
  public ChargeUtil()
  {
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  /**
   * A name matching none of the nine strings yields null, so callers must handle a missing icon.
   */
  public static Drawable getChargeDrawable(PayChannel payChannel, Context paramContext)
  {
    Resources localResources = paramContext.getResources();
    // Each branch pairs one string resource with one drawable; a new channel needs a branch here
    // and one in getChargeAmount, or its amount stays 0.0.
    if (payChannel.name.equalsIgnoreCase(paramContext.getString(2131165411))) {
      return localResources.getDrawable(2130837931);
    }
    if (payChannel.name.equalsIgnoreCase(paramContext.getString(2131165413))) {
      return localResources.getDrawable(2130837658);
    }
    if (payChannel.name.equalsIgnoreCase(paramContext.getString(2131165412))) {
      return localResources.getDrawable(2130837664);
    }
    if (payChannel.name.equalsIgnoreCase(paramContext.getString(2131165415))) {
      return localResources.getDrawable(2130837935);
    }
    if (payChannel.name.equalsIgnoreCase(paramContext.getString(2131165414))) {
      return localResources.getDrawable(2130837937);
    }
    if (payChannel.name.equalsIgnoreCase(paramContext.getString(2131165422))) {
      return localResources.getDrawable(2130837936);
    }
    if (payChannel.name.equalsIgnoreCase(paramContext.getString(2131165428))) {
      return localResources.getDrawable(2130837939);
    }
    if (payChannel.name.equalsIgnoreCase(paramContext.getString(2131165427))) {
      return localResources.getDrawable(2130837933);
    }
    if (payChannel.name.equalsIgnoreCase(paramContext.getString(2131165423))) {
      return localResources.getDrawable(2130837891);
    }
    return null;
  }
  
  public static double getChargeAmount(PayChannel payChannel, Context paramContext)
  {
    // A null channel or an empty name returns 0.0 before any resource is read.
    if ((payChannel == null) || (payChannel.name.equals(""))) {
      return 0.0D;
    }
    // Four of the channels return the last paid amount stored by ChargeInfoSetManager, each from
    // its own getter.
    if (payChannel.name.equalsIgnoreCase(paramContext.getString(2131165411))) {
      return ChargeInfoSetManager.getIntence().getAlipayLastPay();
    }
    // Five channels have no stored last payment and yield 0.0, the same as an unmatched name.
    if ((payChannel.name.equalsIgnoreCase(paramContext.getString(2131165413))) || (payChannel.name.equalsIgnoreCase(paramContext.getString(2131165412))) || (payChannel.name.equalsIgnoreCase(paramContext.getString(2131165415))) || (payChannel.name.equalsIgnoreCase(paramContext.getString(2131165414))) || (payChannel.name.equalsIgnoreCase(paramContext.getString(2131165422)))) {
      return 0.0D;
    }
    if (payChannel.name.equalsIgnoreCase(paramContext.getString(2131165428))) {
      return ChargeInfoSetManager.getIntence().getWeiXinpayLastPay();
    }
    if (payChannel.name.equalsIgnoreCase(paramContext.getString(2131165427))) {
      return ChargeInfoSetManager.getIntence().getTenpayLastPay();
    }
    if (payChannel.name.equalsIgnoreCase(paramContext.getString(2131165423))) {
      return ChargeInfoSetManager.getIntence().getQQWalletLastPay();
    }
    return 0.0D;
  }
}
