/*
 * Caches the nickname text and the arrow of one voice row, so TTSVoicerAdapter can rebind a
 * recycled row without looking its views up again.
 */
package com.jaltelio.QDReader.readerengine.view.menu;

import android.widget.ImageView;
import android.widget.TextView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class TTSVoicerViewHolder
{
  ImageView arrowView;
  TextView nameText;
  
  TTSVoicerViewHolder()
  {
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
}
