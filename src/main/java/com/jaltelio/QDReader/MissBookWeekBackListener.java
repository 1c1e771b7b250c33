/*
 * Click handler for MissBookWeekActivity that closes the activity by calling finish.
 */
package com.jaltelio.QDReader;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class MissBookWeekBackListener
  implements View.OnClickListener
{
  final MissBookWeekActivity activity;

  MissBookWeekBackListener(MissBookWeekActivity activity)
  {
    this.activity = activity;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  @Override
  public void onClick(View view)
  {
    this.activity.finish();
  }
}
