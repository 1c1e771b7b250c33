/*
 * Counterpart of FinishCallback for AlipayChargeFragment. Both report RESULT_OK and finish the
 * activity when the load button's animation ends.
 */
package com.jaltelio.QDReader.recharge.ui;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.loadbutton.LoadButtonListener;
import android.app.Activity;

/**
 * Finish button for AlipayChargeFragment. It returns RESULT_OK (-1) to the caller and closes the
 * activity.
 */
class ResultFinishCallback
  implements LoadButtonListener
{
  final AlipayChargeFragment host;

  ResultFinishCallback(AlipayChargeFragment host)
  {
    this.host = host;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }

  @Override
  public void onAnimationEnd()
  {
    // setResult comes before finish, so the result is delivered to the caller when the activity
    // closes.
    this.host.getActivity().setResult(Activity.RESULT_OK);
    this.host.getActivity().finish();
  }
}
