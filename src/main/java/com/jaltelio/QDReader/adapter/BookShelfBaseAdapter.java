/*
 * Base for bookshelf list adapters: one check-in banner header followed by shelf sections, with
 * shared click, long-click and edit-dialog handling. Row taps go to BookShelfClickListener and
 * BookShelfLongClickListener, which read the row index from the view tag and call back into
 * handleItemAction or the abstract hooks. The edit dialog reports through BookShelfDialogCallback
 * to onItemSelected and onEditDone. shelfItems is never assigned in this class, so subclasses fill
 * it.
 */
package com.jaltelio.QDReader.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.BookShelfActivity;
import com.jaltelio.QDReader.bookitem.ItemViewHolder;
import com.jaltelio.QDReader.components.api.CheckInListener;
import com.jaltelio.QDReader.components.api.JsonCallback;
import com.jaltelio.QDReader.components.entity.ShelfBook;
import com.jaltelio.QDReader.components.entity.BookShelfSection;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.view.checkin.CheckInBannerView;
import com.jaltelio.QDReader.view.dialog.BookShelfEditDialog;
import com.jaltelio.QDReader.view.dialog.DialogCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class BookShelfBaseAdapter extends LoadMoreAdapter {
   /**
    * The listeners are created once per adapter and hold a reference to it, so subclasses can
    * attach the same instances to every row.
    */
   public View.OnClickListener clickListener = new BookShelfClickListener(this);
   private BookShelfEditDialog dialog;
   private DialogCallback dialogListener = new BookShelfDialogCallback(this);
   protected CheckInListener extraApi;
   private boolean flag;
   protected BookShelfListener listener;
   public View.OnLongClickListener longClickListener = new BookShelfLongClickListener(this);
   protected JsonCallback netApi;
   /**
    * settingKeys keeps the raw stored setting, and settingMap turns each '='-separated piece into
    * a key mapped to "1" for membership checks; for example "a=b" gives {a:1, b:1}.
    */
   public String settingKeys = "";
   public Map<String, String> settingMap = new HashMap();
   protected ArrayList<BookShelfSection> shelfItems;
   public boolean showHeader = true;
   /**
    * selectionMode makes taps toggle selection instead of opening books; selectionEnabled is
    * handed to the banner header.
    */
   public boolean selectionMode;
   boolean selectionEnabled;

   protected BookShelfBaseAdapter(Context paramContext, boolean selectionMode, boolean selectionEnabled) {
      super(paramContext);
      if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
         System.out.print(AntiLazyLoad.class);
      }
      this.flag = false;
      this.selectionMode = selectionMode;
      this.selectionEnabled = selectionEnabled;
      // The setting is read only here, so a later change to it is not seen by this adapter
      // instance.
      this.settingKeys = QDConfig.getInstance().GetSetting(paramContext.getString(2131165875), "");
      String[] arrayOfString = this.settingKeys.split("=");
      for (int i = 0; i < arrayOfString.length; i++) {
         this.settingMap.put(arrayOfString[i], "1");
      }
   }

   /**
    * Action 0 opens the edit dialog for the section. Any other action opens BookShelfActivity for
    * a single-book section and does nothing for a group. Sections with neither a book nor a book
    * list are ignored.
    */
   void handleItemAction(BookShelfSection paramBookShelfSection, int paramInt) {
      if (paramBookShelfSection.getBooks() == null && paramBookShelfSection.getBook() == null) {
         return;
      }
      if (paramInt == 0) {
         // A new dialog is built only when none is showing, so repeated long presses don't stack
         // dialogs.
         if (this.dialog == null || !this.dialog.isShowing()) {
            this.dialog = new BookShelfEditDialog(this.context, paramBookShelfSection);
            this.dialog.setCallback(this.dialogListener);
            this.dialog.updateView();
            ((BaseActivity) this.context).trackEvent(this.context.getString(2131166053), false);
         }
         return;
      }
      if (paramBookShelfSection.hasBook()) {
         Intent localIntent = new Intent();
         localIntent.setClass(this.context, BookShelfActivity.class);
         localIntent.putExtra(this.context.getString(2131165191), paramBookShelfSection.getBook().categoryId);
         localIntent.putExtra(this.context.getString(2131165210), true);
         localIntent.putExtra(this.context.getString(2131165236), paramBookShelfSection.getBook().bookId);
         this.context.startActivity(localIntent);
      }
   }

   /**
    * Collects each ShelfBook's qdBookId in list order; for example books with ids 5 and 9 give {5,
    * 9}, and an empty list gives an empty array.
    */
   protected int[] toBookIds(List<ShelfBook> paramList) {
      ArrayList localArrayList = new ArrayList();
      Iterator localIterator = paramList.iterator();
      while (localIterator.hasNext())
         localArrayList.add(Integer.valueOf(((ShelfBook) localIterator.next()).qdBookId));
      return toIntArray(localArrayList);
   }

   protected int[] toIntArray(ArrayList<Integer> paramArrayList) {
      int[] arrayOfInt = new int[paramArrayList.size()];
      for (int i = 0; i < paramArrayList.size(); i++)
         arrayOfInt[i] = paramArrayList.get(i).intValue();
      return arrayOfInt;
   }

   protected abstract void onEditDone();

   protected abstract void onItemSelected(BookShelfSection paramBookShelfSection);

   public abstract void onItemMoved(int bookId, int position);

   public void setListener(BookShelfListener paramBookShelfListener) {
      this.listener = paramBookShelfListener;
   }

   public void setNetApi(JsonCallback paramJsonCallback) {
      this.netApi = paramJsonCallback;
   }

   public void setExtraApi(CheckInListener paramCheckInApi) {
      this.extraApi = paramCheckInApi;
   }

   public void loadHeaderSetting() {
      // The header is hidden only when the stored value equals one specific resource string; any
      // other value, including the default, shows it.
      if (QDConfig.getInstance().GetSetting(this.context.getString(2131165207), this.context.getString(2131165224)).equals(this.context.getString(2131165242))) {
         this.showHeader = false;
         return;
      }
      this.showHeader = true;
   }

   @Override
   protected void bindHeaderViewHolder(RecyclerView.ViewHolder paramViewHolder, int position) {
      CheckInBannerView localCheckInBannerView = null;
      QDLog.d("BookShelfBaseAdapter onBindHeaderItemViewHolder ");
      ItemViewHolder localItemViewHolder = null;
      if ((paramViewHolder instanceof ItemViewHolder))
         localItemViewHolder = (ItemViewHolder) paramViewHolder;
      if (localItemViewHolder != null)
         localCheckInBannerView = (CheckInBannerView) localItemViewHolder.getContentView();
      if (localCheckInBannerView != null)
         localCheckInBannerView.loadData();
   }

   @Override
   protected RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup paramViewGroup, int viewType) {
      QDLog.d("BookShelfBaseAdapter onCreateHeaderItemViewHolder ");
      // The banner receives netApi and extraApi as they are at this moment, so setNetApi and
      // setExtraApi have to run before the header is first created.
      return new ItemViewHolder(new CheckInBannerView(this.context, this.inflater, this.selectionEnabled, this.netApi, this.extraApi));
   }

   @Override
   protected int getContentViewType(int position) {
      // A position outside shelfItems, or an unset list, falls back to type 0.
      if ((this.shelfItems != null) && (position >= 0) && (position < this.shelfItems.size()))
         return this.shelfItems.get(position).getType();
      return 0;
   }

   @Override
   protected int getHeaderCount() {
      // Does not consult showHeader.
      return 1;
   }

   /**
    * These three methods forward to the edit dialog's ticket task and do nothing until a dialog
    * has been opened once.
    */
   public void showDialog() {
      if (this.dialog != null)
         this.dialog.pauseTicketTask();
   }

   public void hideDialog() {
      if (this.dialog != null)
         this.dialog.cancelTicketTask();
   }

   public void resumeDialog() {
      if (this.dialog != null)
         this.dialog.resumeTicketTask();
   }
}
