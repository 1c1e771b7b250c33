/*
 * Handler callback that turns a payment-result message with what 723 into UI and settings updates
 * for a RechargeFragment. The message's obj string is parsed into an AlipayResult. On success it
 * records the paid amount, clears the first-pay flag and resets the pay button. It may also store
 * the last-used charge channel, then passes the result to ChargeDetailActivity. On failure it
 * shows the memo if there is one and resets the button. Returning false lets the Handler's own
 * handleMessage run as well.
 */
package com.jaltelio.QDReader.recharge.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jaltelio.QDReader.ChargeDetailActivity;
import com.jaltelio.QDReader.components.entity.entity.AlipayResult;
import com.jaltelio.QDReader.components.recharge.ChargeInfoSetManager;
import com.jaltelio.QDReader.components.setting.QDReaderUserSetting;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.QDToast;

class PayMessageHandler
  implements Handler.Callback
{
  final RechargeFragment host;

  PayMessageHandler(RechargeFragment paramRechargeFragment)
  {
    this.host = paramRechargeFragment;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }

  @Override
  public boolean handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 723:
      // A message without obj is ignored and leaves the pay button as it was.
      if (paramMessage.obj != null)
      {
        AlipayResult localAlipayResult = new AlipayResult((String)paramMessage.obj);
        // status "9000" is handled as a successful payment
        if ((localAlipayResult.resultStatus != null) && (localAlipayResult.resultStatus.equals("9000")))
        {
          // moneyInfo must be set and hold a numeric amount string, since Double.parseDouble
          // throws on null or non-numeric text; for example "12.50" is stored as 12.5.
          ChargeInfoSetManager.getIntence().setAlipayLastPay(Double.parseDouble(this.host.moneyInfo.getAmount()));
          QDReaderUserSetting.getInstance().setSettingIsFirstPay(false);
          this.host.payButton.reset();
          // Name, URL and key are saved only when key is non-empty and exactly equals the same
          // resource string that OpenAlipayClickListener compares ignoring case.
          if ((!TextUtils.isEmpty(this.host.key)) && (this.host.key.equals(this.host.getResString(2131165411))))
          {
            QDConfig.getInstance().SetSetting("SettingLastCharge1", this.host.name);
            QDConfig.getInstance().SetSetting("SettingLastChargeUrl1", this.host.url);
            QDConfig.getInstance().SetSetting("SettingLastChargeKey1", this.host.key);
          }
          // If the activity is already gone the result is dropped, but the settings above are
          // already saved. The result is passed as the string "0".
          if (this.host.getActivity() != null) {
            ((ChargeDetailActivity)this.host.getActivity()).onPayResult(String.valueOf(0));
          }
        }
        else
        {
          // A null memo, an empty memo and the literal text "null" are all skipped, so no blank
          // toast appears.
          if ((localAlipayResult.memo != null) && (!localAlipayResult.memo.equals("")) && (!localAlipayResult.memo.equals("null"))) {
            QDToast.Show(this.host.getActivity(), localAlipayResult.memo, false);
          }
          this.host.payButton.reset();
        }
      }
      break;
    default:
      break;
    }
    return false;
  }
}
