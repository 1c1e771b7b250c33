/*
 * Handles a font dialog whose first entry is the default font and whose later entries map to the
 * files array. It saves the chosen font name and then refreshes the reader.
 */
package com.jaltelio.QDReader;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.DialogUtil;
import com.jaltelio.QDReader.readerengine.manager.ReaderManager;

import java.io.File;

class FileChooserListener
  implements DialogInterface.OnClickListener
{
  final MoreActivity activity;
  final File[] files;

  FileChooserListener(MoreActivity activity, File[] files)
  {
    this.activity = activity;
    this.files = files;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // The dialog is closed before the choice is applied; a null dialog only skips this step.
    if (dialog != null)
      DialogUtil.dismissDialog(dialog);
    // The first entry stands for the default font
    if (which == 0)
    {
      this.activity.userSetting.setFont("");
    }
    else
    {
      // Entries are shifted by one, e.g. which 3 picks files[2], so the dialog must list the files
      // in the same order as this array.
      File file = this.files[(which - 1)];
      this.activity.userSetting.setFont(file.getName());
    }
    // Refreshing the reader makes the new font setting take effect.
    ReaderManager.getInstance().refresh();
  }
}
