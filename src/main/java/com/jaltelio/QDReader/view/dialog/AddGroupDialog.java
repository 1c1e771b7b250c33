/*
 * Dialog for naming a new shelf category: createContentView wires the builder's input field and
 * the confirm and cancel listeners, and those listeners call back into isGroupNameTaken and the
 * stored listener. The content view is built lazily on the first show or showDefault call and
 * reused after that, so the listeners are attached once.
 */
package com.jaltelio.QDReader.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.jaltelio.QDReader.components.book.BookShelfManager;
import com.jaltelio.QDReader.components.entity.BookCategory;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.dialog.BaseDialog;

import java.util.List;

public class AddGroupDialog extends BaseDialog {
   OnItemSelectedListener listener;
   EditText nameEdit;

   public AddGroupDialog(Context context, OnItemSelectedListener listener) {
      super(context);
      if(NotDoVerifyClasses.DO_VERIFY_CLASSES) {
         System.out.print(AntiLazyLoad.class);
      }

      this.listener = listener;
   }

   @Override
   protected View createContentView() {
      this.contentView = this.builder.getView();
      if(this.contentView != null) {
         this.nameEdit = (EditText)this.contentView.findViewById(2131362908);
         this.nameEdit.setVisibility(View.VISIBLE);
         this.builder.focusInput();
         this.builder.setTitleRes(2131165385);
         this.builder.setPositiveButton(this.context.getString(2131165276), new AddGroupConfirmListener(this));
         this.builder.setNegativeButton(this.context.getString(2131166123), new AddGroupCancelListener(this));
      }
      // Null when the builder has no view; show and showDefault then try creation again on their
      // next call.
      return this.contentView == null?null:this.contentView;
   }

   @Override
   public void show() {
      if(this.contentView == null) {
         this.contentView = this.createContentView();
      }

      if(this.builder != null) {
         this.builder.show();
      }
   }

   @Override
   public void showDefault() {
      if(this.contentView == null) {
         this.contentView = this.createContentView();
      }

      if(this.builder != null) {
         this.builder.showDefault();
      }
   }

   /**
    * Linear scan of the shelf's categories with an exact, case-sensitive equals; null entries are
    * skipped and the loop stops at the first match, so "Novels" and "novels" count as different
    * names.
    */
   final boolean isGroupNameTaken(String name) {
      boolean taken = false;
      List categories = BookShelfManager.getInstance().getCategories();

      for(int i = 0; i < categories.size(); ++i) {
         BookCategory category = (BookCategory)categories.get(i);
         if(category != null && name.equals(category.categoryName)) {
            taken = true;
            break;
         }
      }

      return taken;
   }
}
