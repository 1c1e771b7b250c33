/*
 * Positive-button handler for AddGroupDialog that checks the typed name, asks BookShelfManager to
 * add the category, then looks it up to pass its rowId to the dialog's listener. It reads nameEdit
 * and isGroupNameTaken from the owner, so the owner's content view must already be created.
 */
package com.jaltelio.QDReader.view.dialog;

import android.content.DialogInterface;

import com.jaltelio.QDReader.components.book.BookShelfManager;
import com.jaltelio.QDReader.components.entity.BookCategory;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.QDToast;

class AddGroupConfirmListener implements DialogInterface.OnClickListener {
   final AddGroupDialog owner;

   AddGroupConfirmListener(AddGroupDialog owner) {
      if(NotDoVerifyClasses.DO_VERIFY_CLASSES) {
         System.out.print(AntiLazyLoad.class);
      }

      this.owner = owner;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      String name = this.owner.nameEdit.getText().toString();
      // Only a zero-length string is rejected here; the empty and duplicate paths show a toast and
      // return without calling dismiss in this listener.
      if(name.length() == 0) {
         QDToast.Show(this.owner.context, 2131165400, false);
      } else {
         if(this.owner.isGroupNameTaken(name)) {
            QDToast.Show(this.owner.context, 2131165399, false);
            return;
         }

         if(BookShelfManager.getInstance().addCategory(this.owner.nameEdit.getText().toString())) {
            QDToast.Show(this.owner.context, 2131165398, true);
            // The row id comes from a fresh lookup by name, since addCategory returns only a
            // boolean.
            BookCategory category = BookShelfManager.getInstance().findCategoryByName(this.owner.nameEdit.getText().toString());
            if(this.owner.listener != null && category != null) {
               this.owner.listener.onItemSelected(category.rowId);
            }
         } else {
            QDToast.Show(this.owner.context, 2131165397, false);
         }

         if(dialog != null) {
            dialog.dismiss();
            return;
         }
      }

   }
}
