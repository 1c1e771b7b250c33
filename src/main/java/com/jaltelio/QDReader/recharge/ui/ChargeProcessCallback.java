/*
 * Forwards a charge process result string to RechargeFragment.uiHandler as a Message whose what is
 * 723 and whose obj is the string.
 */
package com.jaltelio.QDReader.recharge.ui;

import android.os.Message;
import android.text.TextUtils;

import com.jaltelio.QDReader.components.recharge.process.IChargeProcess;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class ChargeProcessCallback
  implements IChargeProcess.CallBack
{
  final RechargeFragment fragment;
  
  ChargeProcessCallback(RechargeFragment paramRechargeFragment)
  {
    this.fragment = paramRechargeFragment;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onResult(String result)
  {
    // Null or empty results are dropped, so the handler never gets a message without text.
    if (!TextUtils.isEmpty(result))
    {
      Message localMessage = new Message();
      localMessage.what = 723;
      localMessage.obj = result;
      // sendMessage only queues the message; the handler processes it later on its own looper's
      // thread.
      this.fragment.uiHandler.sendMessage(localMessage);
    }
  }
}
