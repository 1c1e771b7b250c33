/*
 * Click listener tied to a RankingActivity. Its onClick body is empty, so a click on any view it
 * is attached to does nothing here.
 */
package com.jaltelio.QDReader;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class RankingClickListener
  implements View.OnClickListener
{
  final RankingActivity owner;
  
  RankingClickListener(RankingActivity activity)
  {
    this.owner = activity;
    // Dalvik class-verification workaround
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onClick(View view) {}
}
