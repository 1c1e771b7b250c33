/*
 * Shows the actions for one browsing-history entry inside BrowserHistoryActivity, which must be
 * the context passed in because the constructor casts it. createContentView inflates the layout
 * and routes all four buttons to one HistoryItemClickListener, which calls openReader,
 * openBookDetail, updateShelf or showRemoveDialog here. refresh shows the dialog and fills in the
 * title, category image and cover from the ShelfBook taken from the section. Shelf adds and
 * deletions finish in AddBookCallback and deleteRecord, which call the activity's applyTheme after
 * a change.
 */
package com.jaltelio.QDReader.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.BrowserHistoryActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.setting.ReadModeSettings;
import com.jaltelio.QDReader.components.api.BookDetailApi;
import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.components.book.ShelfBookManager;
import com.jaltelio.QDReader.components.entity.BookRecommendation;
import com.jaltelio.QDReader.components.entity.ShelfBook;
import com.jaltelio.QDReader.components.entity.BookShelfSection;
import com.jaltelio.QDReader.components.sqlite.BrowserHistoryDao;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.other.ShareHelper;
import com.jaltelio.QDReader.widget.QDImageView;
import com.jaltelio.QDReader.widget.QDToast;
import com.jaltelio.QDReader.widget.dialog.BaseDialog;

import org.json.JSONObject;

/**
 * 单条浏览记录确认框
 * 
 */
public class HistoryItemDialog extends BaseDialog {
  
  /**
   * The entry shown; refresh and openReader check it for null before use.
   */
  ShelfBook historyItem;
  
  BrowserHistoryActivity activity;
  
  /**
   * Last book-detail JSON delivered to AddBookCallback; null until that reply arrives.
   */
  JSONObject remoteInfo;
  
  /** 事件监听器 */
  View.OnClickListener clickListener = new HistoryItemClickListener(this);

  private TextView titleView;
  private ImageView categoryIcon;
  private QDImageView coverView;
  private QDImageView bookCover;
  
  private View topDivider;
  private View bottomDivider;

  public HistoryItemDialog(Context paramContext, BookShelfSection paramBookShelfSection) {
    super(paramContext);
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
    this.activity = ((BrowserHistoryActivity)paramContext);
    this.historyItem = paramBookShelfSection.getBook();
  }

  @Override
  protected View createContentView() {
    this.contentView = this.inflater.inflate(R.layout.dialog_browser_history, null);
    this.titleView = ((TextView)this.contentView.findViewById(R.id.title));
    this.categoryIcon = ((ImageView)this.contentView.findViewById(R.id.bookIcon));
    this.coverView = ((QDImageView)this.contentView.findViewById(R.id.bookImage));
    this.bookCover = ((QDImageView)this.contentView.findViewById(R.id.bookCover));
    this.contentView.findViewById(R.id.readBtn).setOnClickListener(this.clickListener);
    this.contentView.findViewById(R.id.dropBtn).setOnClickListener(this.clickListener);
    this.contentView.findViewById(R.id.deleteBtn).setOnClickListener(this.clickListener);
    this.contentView.findViewById(R.id.shareBtn).setOnClickListener(this.clickListener);
    this.topDivider = this.contentView.findViewById(R.id.topDivider);
    this.bottomDivider = this.contentView.findViewById(R.id.bottomDivider);
    
    // Read mode 1 shows both dividers in translucent black, and any other mode hides them.
    if(ReadModeSettings.getReadMode() == 1)
    {
      topDivider.setVisibility(View.VISIBLE);
      bottomDivider.setVisibility(View.VISIBLE);
      int color = 0xB6000000;
      topDivider.setBackgroundColor(color);
      bottomDivider.setBackgroundColor(color);
    }else{
      topDivider.setVisibility(View.GONE);
      bottomDivider.setVisibility(View.GONE);
    }
    
    return this.contentView;
  }

  public void refresh() {
    setCancelable(true);
    show();
    if (this.historyItem != null) {
      this.titleView.setText(this.historyItem.bookName);
      
      // The category id is read from the shelf manager's extra data for this book id, under the
      // key QDCategoryId.
      String categoryId = ShelfBookManager.getInstance().getExtra(this.historyItem.qdBookId, "QDCategoryId");
      // Without a category id the built-in icon is shown; with one, the icon is hidden and the
      // category image is loaded from its URL.
      if (TextUtils.isEmpty(categoryId)) {
        this.categoryIcon.setVisibility(View.VISIBLE);
      } else {
        this.categoryIcon.setVisibility(View.GONE);
        this.coverView.setImageUrl(Urls.getBookDetailCategoryImageUrl(categoryId));
      }
      this.bookCover.setBookid(this.historyItem.qdBookId);
    }
  }

  final void openBookDetail() {
    // Sharing requires login: a user who is not logged in is sent to the login screen and nothing
    // is shared.
    if (!((BaseActivity)this.context).checkLoginState()) {
      ((BaseActivity)this.context).openLoginActivity();
      return;
    }
    
    if (this.historyItem == null) {
      return;
    }
    
    ShareHelper.shareBook(this.activity, this.historyItem.qdBookId);
  }

  final void showRemoveDialog() {
    CommonDialogs.showConfirmDialog(this.activity, this.activity.getString(R.string.browser_history_delete_message), 
       this.activity.getString(R.string.sure),
       this.activity.getString(R.string.caution),
       this.activity.getString(R.string.cancel), 
       new DeleteConfirmListener(this),
       new HistoryDeleteCancelListener(this));
  }
  
  final void deleteRecord()
  {
    // Runs from DeleteConfirmListener after the user confirms in the prompt opened by
    // showRemoveDialog.
    BrowserHistoryDao.deleteBrowserHistory(this.historyItem.qdBookId);
    QDToast.Show(this.activity, R.string.browser_history_delete_success, Toast.LENGTH_SHORT);
    this.activity.applyTheme();
  }

  final void openReader() {
    if (this.historyItem == null) {
      return;
    }
    // Only entries whose bookType is "qd", in any letter case, are opened; other entries do
    // nothing.
    if ("qd".equalsIgnoreCase(this.historyItem.bookType)) {
      this.activity.openRecommendation(new BookRecommendation(this.historyItem));
    }
  }
  
  public void updateShelf(int qdBookId, boolean showToast) {
    // Passes !showToast as loadBookDetail's third argument; the reply goes to AddBookCallback,
    // which shelves the book only if it is not already there.
    BookDetailApi.loadBookDetail(this.activity, qdBookId, !showToast, 0, new AddBookCallback(this, qdBookId));
  }

}
