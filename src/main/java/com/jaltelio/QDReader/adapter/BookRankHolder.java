/*
 * Holds a ListView row's cover, icon and name views so BookRankAdapter.getView can reuse them
 * through the view's tag.
 */
package com.jaltelio.QDReader.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.jaltelio.QDReader.widget.QDImageView;

class BookRankHolder
{
  
  QDImageView coverView;
  
  ImageView iconView;
  
  TextView nameView;
  
  BookRankHolder()
  {
    if (com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad.class);
    }
  }
}
