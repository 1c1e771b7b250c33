package com.jaltelio.QDReader.widget.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * The title and check box of one TextItemAdapter row, kept in the row's tag.
 */
class ItemViewHolder
{
  TextView title;
  CheckBox checkBox;

  ItemViewHolder()
  {
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }
}
