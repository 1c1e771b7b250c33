/*
 * Caches the five child views of one bookmark row so ItemListAdapter.getView can rebind a recycled
 * row without repeating findViewById.
 */
package com.jaltelio.QDReader.view;

import android.widget.TextView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.QDMessageTextView;

class ItemViewHolder
{
  QDMessageTextView descView;
  TextView extraView;
  TextView nameView;
  TextView subtitleView;
  TextView timeView;

  ItemViewHolder()
  {
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }
}
