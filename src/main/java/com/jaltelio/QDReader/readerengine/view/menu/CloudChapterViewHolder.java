/*
 * Holds the two text views of one cloud bookmark row, so CloudChapterListAdapter can refill a
 * recycled row without calling findViewById again.
 */
package com.jaltelio.QDReader.readerengine.view.menu;

import android.widget.TextView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class CloudChapterViewHolder
{
  TextView chapterName;
  TextView fromText;
  
  CloudChapterViewHolder()
  {
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
}
