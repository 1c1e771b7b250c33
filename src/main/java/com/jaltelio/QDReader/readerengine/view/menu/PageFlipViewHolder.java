/*
 * Caches the name text and the selection arrow of one page turning row, so PageFlipAdapter can
 * rebind a recycled row without searching its views.
 */
package com.jaltelio.QDReader.readerengine.view.menu;

import android.widget.ImageView;
import android.widget.TextView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class PageFlipViewHolder
{
  ImageView arrowView;
  TextView nameView;
  
  PageFlipViewHolder()
  {
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
}
