/*
 * Fills a RechargeFragment's detail screen once charge information has loaded, or switches it to
 * an error view. A ChargeInfo result is applied in order: charge info, promotion config, then
 * amount selection. After that the loading view is hidden and the ChargeDetailActivity theme is
 * reapplied. An error hides the loading and tip views, shows the hide layout and puts a message in
 * the title.
 */
package com.jaltelio.QDReader.recharge.ui;

import com.jaltelio.QDReader.ChargeDetailActivity;
import com.jaltelio.QDReader.components.entity.entity.ChargeInfo;
import com.jaltelio.QDReader.components.entity.entity.ChargeResult;
import com.jaltelio.QDReader.components.recharge.ChargeCallback;
import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import android.view.View;

class ChargeViewCallback
  implements ChargeCallback
{
  final RechargeFragment host;

  ChargeViewCallback(RechargeFragment paramRechargeFragment)
  {
    this.host = paramRechargeFragment;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }

  @Override
  public void onSuccess(ChargeResult paramChargeResult)
  {
    // The detail layout becomes visible even when the result is not a ChargeInfo; in that case the
    // loading view stays shown.
    this.host.detailLayout.setVisibility(View.VISIBLE);
    if ((paramChargeResult instanceof ChargeInfo))
    {
      ChargeInfo localChargeInfo = (ChargeInfo)paramChargeResult;
      this.host.applyChargeInfo(localChargeInfo, true);
      this.host.applyPromotionConfig(localChargeInfo.promotion);
      this.host.selectAmount();
      // The next line casts the host activity to ChargeDetailActivity, so hosting this in any
      // other activity type throws ClassCastException.
      this.host.loadingLayout.setVisibility(View.GONE);
      ((ChargeDetailActivity)this.host.getActivity()).applyTheme();
    }
  }

  @Override
  public void onError(int code, String message)
  {
    this.host.loadingLayout.setVisibility(View.GONE);
    this.host.tipLayout.setVisibility(View.GONE);
    this.host.hideLayout.setVisibility(View.VISIBLE);
    // A non-null message is shown as is, even if it is empty; only a null message falls back to
    // ErrorCode.getResultMessage(code).
    if (message != null)
    {
      this.host.titleView.setText(message);
      return;
    }
    this.host.titleView.setText(ErrorCode.getResultMessage(code));
  }
}
