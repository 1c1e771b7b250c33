/*
 * Negative-button handler for AddGroupDialog: it closes the dialog without reading the name field
 * or touching the shelf categories.
 */
package com.jaltelio.QDReader.view.dialog;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class AddGroupCancelListener implements DialogInterface.OnClickListener {
   final AddGroupDialog owner;

   AddGroupCancelListener(AddGroupDialog owner) {
      if(NotDoVerifyClasses.DO_VERIFY_CLASSES) {
         System.out.print(AntiLazyLoad.class);
      }

      this.owner = owner;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      // A null dialog makes the click a no-op.
      if(dialog != null) {
         dialog.dismiss();
      }
   }
}
