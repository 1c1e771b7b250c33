/*
 * Shows the books of one shelf category, taking its id and name from the Intent. A
 * LocalBookListPresenter delivers sections through onLoaded and onUpdated into groupItems, and
 * SettingListType picks a list or grid adapter. The ProgressListener from onResult is called with
 * 0 at creation and with 1 on restart, on return from request 2002 and from applyTheme; onComplete
 * runs on destroy. Download callbacks are registered in onResume and unregistered in onPause, so
 * download updates reach the screen only while it is in the foreground.
 */
package com.jaltelio.QDReader;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jaltelio.QDReader.adapter.BookShelfSectionAdapter;
import com.jaltelio.QDReader.adapter.BookShelfListener;
import com.jaltelio.QDReader.adapter.DownloadListAdapter;
import com.jaltelio.QDReader.callback.ListListener;
import com.jaltelio.QDReader.callback.ProgressListener;
import com.jaltelio.QDReader.components.book.BookShelfManager;
import com.jaltelio.QDReader.components.book.ShelfBookManager;
import com.jaltelio.QDReader.components.book.QDBookDownloadCallback;
import com.jaltelio.QDReader.components.entity.BookCategory;
import com.jaltelio.QDReader.components.entity.ShelfBook;
import com.jaltelio.QDReader.components.entity.BookShelfSection;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.hongbao.LocalBookListPresenter;
import com.jaltelio.QDReader.view.PopupListMenu;
import com.jaltelio.QDReader.view.QDRefreshRecyclerView;
import com.jaltelio.QDReader.view.dialog.BookTagEditDialog;
import com.jaltelio.QDReader.view.dialog.CommonDialogs;
import com.jaltelio.QDReader.widget.QDImageView;
import com.jaltelio.QDReader.widget.QDToast;

import java.util.ArrayList;

public class BookShelfGroupActivity extends BaseActivity implements
  View.OnClickListener, ListListener {

  /**
   * Stays 0 and null when the matching Intent extras are absent.
   */
  int categoryId;
  String categoryName;
  /**
   * Parsed from SettingListType on each setupAdapter call; 0 means list, anything else grid.
   */
  private int listType = 0;

  private QDRefreshRecyclerView recyclerView;
  private QDImageView closeImage;
  private TextView titleText;
  private android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener refreshListener;
  private BookShelfListener itemListener;
  private PopupListMenu moreMenu;

  /**
   * One list for the activity's life, cleared and refilled and handed to the adapter through
   * setItems.
   */
  private ArrayList<BookShelfSection> groupItems = new ArrayList<BookShelfSection>();
  private BookShelfSectionAdapter listAdapter;
  private DownloadListAdapter gridAdapter;
  private QDBookDownloadCallback downloadCallback;
  // 控制器
  ProgressListener controller;

  public BookShelfGroupActivity() {
    super();
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
    // The listeners are built in the constructor so they exist before bindViews and setupAdapter
    // attach them.
    refreshListener = new BookShelfGroupRefreshListener(this);
    itemListener = new BookShelfGroupEventListener(this);
    downloadCallback = new BookShelfGroupDownloadCallback(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_qd_bookshelfgroup);

    // Extras are read before the presenter is built and before the controller is used, so both see
    // the right categoryId.
    readIntentExtras();

    bindViews();

    new LocalBookListPresenter(this);

    // controller is called without a null check here, so onResult must already have supplied it,
    // or this throws NullPointerException.
    controller.onProgress(categoryId, 0);
  }

  private void bindViews() {
    recyclerView = (QDRefreshRecyclerView) findViewById(R.id.group_recyclerView);
    recyclerView.setOnClickListener(null);
    recyclerView.setEmptyView(getString(R.string.group_empty), R.drawable.no_shujia, false);
    recyclerView.setOnRefreshListener(refreshListener);
    closeImage = (QDImageView) findViewById(R.id.shelf_group_more);
    titleText = (TextView) findViewById(R.id.nav_title);

    findViewById(R.id.shelf_group_back).setOnClickListener(this);
    closeImage.setOnClickListener(this);
  }

  /**
   * Each field is only overwritten when its extra is present, so the field defaults otherwise
   * remain.
   */
  private void readIntentExtras() {
    Intent data = getIntent();
    if (data != null) {
      if (data.hasExtra("CategoryId"))
        categoryId = data.getIntExtra("CategoryId", 0);

      if (data.hasExtra("CategoryName"))
        categoryName = data.getStringExtra("CategoryName");

    }
  }

  private void setupAdapter() {
    // Integer.valueOf throws NumberFormatException on a non-numeric setting; the default "1"
    // chooses the grid.
    listType = Integer.valueOf(QDConfig.getInstance().GetSetting("SettingListType", "1"));
    if (listType == 0) {
      setupListAdapter();
    } else {
      setupGridAdapter();
    }
    // The title is set after every adapter setup.
    updateTitle();
  }

  private void setupGridAdapter() {
    // The grid adapter is created once, with all three flags false, and only its items change on
    // later loads.
    if (gridAdapter == null) {
      gridAdapter = new DownloadListAdapter(this, false, false, false);
      gridAdapter.setListener(itemListener);
    }
    gridAdapter.setItems(groupItems);

    recyclerView.setRowCount(1);
    recyclerView.setAdapter(gridAdapter);
  }

  private void setupListAdapter() {
    if (listAdapter == null) {
      listAdapter = new BookShelfSectionAdapter(this, false, false);
      listAdapter.setListener(itemListener);
    }
    listAdapter.setItems(groupItems);

    recyclerView.setRowCount(listAdapter.getColumnCount());
    recyclerView.setAdapter(listAdapter);
  }

  /**
   * groupItems is set at declaration and never reassigned, so the title is always set, and it is
   * null when the name extra was absent.
   */
  private void updateTitle() {
    if (groupItems != null) {
      titleText.setText(categoryName);
    }

  }

  /**
   * The toast shows only when markCategoryDeleted returns true; the screen finishes either way.
   */
  final void finishIfCategoryRemoved() {
    if (BookShelfManager.getInstance().markCategoryDeleted(categoryId)) {
      QDToast.Show(this,
        getString(R.string.group_already_deleted),
        true,
        DensityUtil.getToastOffset(this));
    }

    finish();
  }

  final void showGroupInfo() {
    // Builds a fresh section from the current category and its books at tap time, so the edit
    // dialog reflects the stored state rather than groupItems.
    ArrayList<ShelfBook> books = ShelfBookManager.getInstance()
                                                       .getBooksInCategory(categoryId);
    BookCategory category = BookShelfManager.getInstance().getCategory(categoryId);
    BookShelfSection item = new BookShelfSection(category, books);
    BookTagEditDialog dialog = new BookTagEditDialog(this,
      item,
      new BookShelfGroupSelectListener(this));
    dialog.showEditDialog();
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.shelf_group_back) {
      finish();
    } else if (id == R.id.shelf_group_more) {
      showMoreMenu();
    }
  }

  /**
   * Passes one book's download state to whichever adapter exists, the grid first.
   */
  void setMaskVisible(int bookId) {
    if (gridAdapter != null) {
      gridAdapter.refreshDownloadState(bookId);
    } else if (listAdapter != null) {
      listAdapter.refreshDownloadState(bookId);
    }
  }

  private void showMoreMenu() {
    // The menu is reused; clearing it first keeps the three entries from piling up on repeat taps,
    // and they are re-added in the same order each time.
    if (moreMenu == null)
      moreMenu = new PopupListMenu(this);
    else
      moreMenu.clearItems();

    moreMenu.addItem(getString(R.string.group_info_edit), R.drawable.icon_shelf_group_edit);
    moreMenu.addItem(getString(R.string.group_delete), R.drawable.icon_shelf_group_delete);
    moreMenu.addItem(getString(R.string.group_enter_edit), R.drawable.icon_shelf_edit);
    moreMenu.setOnItemSelectedListener(new PopupMenuListener(this));
    moreMenu.showAtAnchor(closeImage, false);
  }

  final void showDeleteConfirm() {
    CommonDialogs.showConfirmDialog(this,
      getString(R.string.dialog_del_sure_title),
      getString(R.string.group_sure_to_delete),
      getString(R.string.group_sure),
      getString(R.string.cancel),
      new ConfirmPositiveListener(this),
      new ConfirmNegativeListener(this));
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only request 2002 is handled, and OK and CANCELED both trigger the same refresh; other
    // result codes do nothing.
    if (requestCode == 2002) {
      if (resultCode == RESULT_OK) {
        controller.onProgress(categoryId, 1);
      } else if (resultCode == RESULT_CANCELED) {
        controller.onProgress(categoryId, 1);
      }
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (controller != null) {
      controller.onComplete();
      controller = null;
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Pairs with the registration in onResume.
    if (downloadCallback != null)
      downloadCallback.unregister(this);
  }

  @Override
  protected void onRestart() {
    // Asks for a refresh with code 1 before the rest of the restart, again without a null check on
    // controller.
    controller.onProgress(categoryId, 1);
    super.onRestart();
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (downloadCallback != null)
      downloadCallback.register(this);

  }

  @Override
  public void onLoaded(ArrayList<BookShelfSection> items) {
    // Refilled in place so the adapter's list stays the same instance.
    if (groupItems != null) {
      groupItems.clear();
      groupItems.addAll(items);
    }
    // A first load attaches the adapter; onUpdated below only refreshes whichever one exists.
    setupAdapter();
  }

  @Override
  public void onUpdated(ArrayList<BookShelfSection> items) {
    if (groupItems != null) {
      groupItems.clear();
      groupItems.addAll(items);
    }
    updateTitle();
    // Checks the list adapter first; setupAdapter creates only one of the two.
    if (listAdapter != null) {
      listAdapter.setItems(groupItems);
      listAdapter.notifyDataSetChanged();
    } else if (gridAdapter != null) {
      gridAdapter.setItems(groupItems);
      gridAdapter.notifyDataSetChanged();
    }

  }

  /**
   * Only asks the controller for a refresh with code 1; nothing is drawn here.
   */
  public void applyTheme() {
    if (controller != null) {
      controller.onProgress(categoryId, 1);
    }

  }

  @Override
  public void onResult(ProgressListener controller) {
    // A null controller is ignored and an earlier one stays in use.
    if (controller != null) {
      this.controller = controller;
    }
  }
}
