/*
 * Click handler for the exit confirmation shown by MainDialogHelper. Any button reports the tab
 * exit and finishes the activity, since the which argument is ignored. The MainGroupActivity cast
 * holds because the listener is only attached when the context is one.
 */
package com.jaltelio.QDReader.other;

import android.content.DialogInterface;

import com.jaltelio.QDReader.MainGroupActivity;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class LibaoDialogListener
  implements DialogInterface.OnClickListener
{
  final MainDialogHelper owner;
  
  LibaoDialogListener(MainDialogHelper paramMainDialogHelper)
  {
    this.owner = paramMainDialogHelper;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    ((MainGroupActivity)this.owner.context).reportTabExit(true);
    ((MainGroupActivity)this.owner.context).finish();
  }
}
