/*
 * Only wraps the given view and keeps no fields, so the row shows whatever its layout contains and
 * reacts to nothing.
 */
package com.jaltelio.QDReader.bookitem;

import android.content.Context;
import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

public class RecomBlankHolder extends ItemViewHolder{

  public RecomBlankHolder(View itemView,Context context) {
    super(itemView);
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
}
