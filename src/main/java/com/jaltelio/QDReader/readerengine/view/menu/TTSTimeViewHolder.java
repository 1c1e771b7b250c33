/*
 * Caches the label and the arrow of one timer row, so TTSTimeAdapter can rebind a recycled row
 * without looking its views up again.
 */
package com.jaltelio.QDReader.readerengine.view.menu;

import android.widget.ImageView;
import android.widget.TextView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class TTSTimeViewHolder
{
  ImageView arrowView;
  TextView nameText;
  
  TTSTimeViewHolder()
  {
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
}
