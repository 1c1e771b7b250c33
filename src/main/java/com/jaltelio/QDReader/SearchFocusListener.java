/*
 * Focus-change listener for the search screen. Its callback body is empty, so focus changes pass
 * through with no effect here.
 */
package com.jaltelio.QDReader;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class SearchFocusListener
  implements View.OnFocusChangeListener
{
  final QDSearchActivity owner;
  
  SearchFocusListener(QDSearchActivity activity)
  {
    this.owner = activity;
    // Dalvik class-verification workaround
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onFocusChange(View view, boolean hasFocus) {}
}
