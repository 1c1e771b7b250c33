/*
 * Runs when the RechargeFragment's load button animation ends. It reports RESULT_OK to the
 * activity's caller and then finishes the activity.
 */
package com.jaltelio.QDReader.recharge.ui;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.loadbutton.LoadButtonListener;
import android.app.Activity;

class FinishCallback
  implements LoadButtonListener
{
  final RechargeFragment host;

  FinishCallback(RechargeFragment paramRechargeFragment)
  {
    this.host = paramRechargeFragment;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }

  @Override
  public void onAnimationEnd()
  {
    // getActivity() is null once the fragment is detached, for example if the user left before the
    // animation ended; nothing is done then.
    if (this.host.getActivity() != null)
    {
      this.host.getActivity().setResult(Activity.RESULT_OK);
      this.host.getActivity().finish();
    }
  }
}
