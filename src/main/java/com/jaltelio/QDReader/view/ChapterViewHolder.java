/*
 * Caches the five views of one chapter row, so ChapterListAdapter looks them up once per inflated
 * row and reuses them from the row's tag.
 */
package com.jaltelio.QDReader.view;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class ChapterViewHolder
{
  LinearLayout container;
  TextView titleView;
  RelativeLayout lockLayout;
  TextView statusView;
  TextView badgeView;
  
  ChapterViewHolder()
  {
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
}
