/*
 * Runs the bookshelf edit screen for one category. It reads the category and edit flags from the
 * launching Intent and registers a LocalBookListPresenter. Shelf sections arrive through onLoaded
 * and onUpdated, which copy them into shelfItems and then build or refresh a list or grid adapter.
 * Each BookShelfSection carries its own selected flag: refreshEditState rebuilds selectedItems
 * from those flags, and applyTheme enables the delete, group and download actions from that list
 * and the download manager's task state. The ProgressListener received in onResult gets
 * onProgress(categoryId, 0) on first load, onProgress(categoryId, 1) on resume and after download
 * changes, and onComplete on destroy.
 */
package com.jaltelio.QDReader;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltelio.QDReader.adapter.BookShelfSectionAdapter;
import com.jaltelio.QDReader.adapter.BookShelfListener;
import com.jaltelio.QDReader.adapter.DownloadListAdapter;
import com.jaltelio.QDReader.callback.ListListener;
import com.jaltelio.QDReader.callback.ProgressListener;
import com.jaltelio.QDReader.components.book.BookShelfUtils;
import com.jaltelio.QDReader.components.book.QDBookDownloadCallback;
import com.jaltelio.QDReader.components.book.QDBookDownloadManager;
import com.jaltelio.QDReader.components.entity.ShelfBook;
import com.jaltelio.QDReader.components.entity.BookShelfSection;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.hongbao.LocalBookListPresenter;
import com.jaltelio.QDReader.view.QDRefreshRecyclerView;
import com.jaltelio.QDReader.view.checkin.Refreshable;
import com.jaltelio.QDReader.view.dialog.BookBatchDialog;
import com.jaltelio.QDReader.view.dialog.GroupSelectDialog;
import com.jaltelio.QDReader.widget.QDToast;

import java.util.ArrayList;
import java.util.List;

public class BookShelfActivity extends BaseActivity implements View.OnClickListener,
  ListListener{
  // views
  private QDRefreshRecyclerView bookRecyclerView;
  private TextView closeButton;
  private TextView selectedCountText;
  private TextView selectAllButton;
  private TextView deleteText, groupText, downloadText;
  private ImageView deleteIcon, groupIcon, downloadIcon;
  private View deleteContainer, groupContainer, downloadContainer;
  private GroupSelectDialog groupDialog;
  private BookBatchDialog deleteDialog;

  /**
   * Hidden in initViews; only refreshDownloadTip sets its text and visibility.
   */
  View downloadTipView;
  private TextView downloadTipText;
  
  // data
  int categoryId;
  /**
   * Both edit flags come from the Intent; refreshEditState does nothing unless at least one is
   * true.
   */
  private boolean isEditMode;
  /**
   * Size of BookShelfUtils.getShelfItems(categoryId) taken in loadBooks; refreshEditState compares
   * the selected count with it to choose the select-all label.
   */
  private int totalCount;
  /**
   * The same list instance is kept for the activity's life: it is cleared and refilled, never
   * reassigned, and is what the adapters receive through setItems.
   */
  private ArrayList<BookShelfSection> shelfItems = new ArrayList<BookShelfSection>();
  /**
   * Derived from the selected flags on shelfItems; the delete and group dialogs receive this
   * instance, which is only cleared and refilled.
   */
  private List<BookShelfSection> selectedItems = new ArrayList<BookShelfSection>();
  private boolean isGroupEdit = false;

  // adapter
  private QDBookDownloadCallback downloadCallback;
  /**
   * At most one of the two adapters is created, chosen by SettingListType in setupAdapter; every
   * caller checks gridAdapter first.
   */
  private BookShelfSectionAdapter listAdapter;
  private DownloadListAdapter gridAdapter;

  // 控制器
  ProgressListener controller;

  private BookShelfListener itemListener = new BookShelfActionListener(this);
  /**
   * Passed to both the delete and group dialogs as their Refreshable.
   */
  private Refreshable selectionCallback = new BookShelfCloseListener(this);

  public BookShelfActivity() {
    super();
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
    // Created in the constructor so the object already exists when onCreate registers it and
    // onDestroy unregisters it.
    downloadCallback = new BookShelfDownloadCallback(this);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_qd_bookshelf);

    Intent intent = getIntent();
    // A missing extra gives 0, which selects whole-shelf behaviour: the empty view in initViews
    // and the global hasTasks checks in onClick and applyTheme.
    categoryId = intent.getIntExtra("CategoryId", 0);
    isEditMode = intent.getBooleanExtra("IsEdit", false);
    isGroupEdit = intent.getBooleanExtra("IsGroupEdit", false);

    new LocalBookListPresenter(this);

    // Runs after the extras are read because initViews tests categoryId to decide whether to
    // install the empty view.
    initViews();
    downloadCallback.register(this);
    
    loadBooks();
  }

  /**
   * Records the item count before any selection is counted; the progress call is skipped if
   * onResult has not yet supplied a controller.
   */
  private void loadBooks() {
    totalCount = BookShelfUtils.getShelfItems(categoryId).size();
    if (controller != null) {
      controller.onProgress(categoryId, 0);
    }
  }

  private void initViews() {
    // recycler view
    bookRecyclerView = (QDRefreshRecyclerView) findViewById(R.id.recyclerView_books);
    bookRecyclerView.setEnabled(false);

    if (categoryId == 0) {
      bookRecyclerView.setEmptyView(getString(R.string.shujia_empty), R.drawable.no_shujia, false);
    }

    closeButton = (TextView) findViewById(R.id.close);
    selectedCountText = (TextView) findViewById(R.id.nav_title);
    selectAllButton = (TextView) findViewById(R.id.select_all);
    deleteText = (TextView) findViewById(R.id.delete_text);
    groupText = (TextView) findViewById(R.id.group_text);
    downloadText = (TextView) findViewById(R.id.download_text);
    deleteIcon = (ImageView) findViewById(R.id.delete_icon);
    groupIcon = (ImageView) findViewById(R.id.group_icon);
    downloadIcon = (ImageView) findViewById(R.id.download_icon);

    deleteContainer = findViewById(R.id.delete_containor);
    groupContainer = findViewById(R.id.group_containor);
    downloadContainer = findViewById(R.id.download_containor);
    
    downloadTipView = findViewById(R.id.bookDownloadTip);
    downloadTipText = (TextView)downloadTipView.findViewById(R.id.downloadText);
    downloadTipView.setVisibility(View.GONE);

    bindClickListeners();
  }

  private void bindClickListeners() {
    downloadContainer.setOnClickListener(this);
    deleteContainer.setOnClickListener(this);
    groupContainer.setOnClickListener(this);
    closeButton.setOnClickListener(this);
    selectAllButton.setOnClickListener(this);
  }

  /**
   * Picks the direction from the button's current label. If it reads shelf_select_all, every
   * section that holds a single book is marked selected and the label flips. Otherwise every
   * section, with or without a book, is cleared. Example: 4 sections, 3 with books, label "select
   * all": 3 are selected and the label becomes deselect.
   */
  private void toggleSelectAll() {
    selectedItems.clear();
    if (selectAllButton.getText().toString().equals(getString(R.string.shelf_select_all))) {
      selectAllButton.setText(getString(R.string.shelf_all_deselect));
      for (int i = 0; i < shelfItems.size(); i++) {
        if (shelfItems.get(i).hasBook()) {
          shelfItems.get(i).setSelected(true);
          selectedItems.add(shelfItems.get(i));
        }
      }
      if (gridAdapter != null) {
        gridAdapter.notifyDataSetChanged();
      } else if (listAdapter != null) {
        listAdapter.notifyDataSetChanged();
      }
    } else {
      selectAllButton.setText(getString(R.string.shelf_select_all));
      selectedItems.clear();
      for (int i = 0; i < shelfItems.size(); i++) {
        shelfItems.get(i).setSelected(false);
      }
      if (gridAdapter != null) {
        gridAdapter.notifyDataSetChanged();
      } else if (listAdapter != null) {
        listAdapter.notifyDataSetChanged();
      }
    }
    // Recounts selectedItems from the flags and may relabel the button against totalCount, so the
    // label set above can be replaced.
    refreshEditState();
  }

  private void showDeleteDialog() {
    // With nothing selected, only a toast is shown and no dialog opens.
    if (selectedItems.size() == 0) {
      QDToast.Show(this, getString(R.string.shelf_tip_no_choose_delete),
        false,
        DensityUtil.getToastOffset(this));
      return;
    }
    // The delete dialog is built once with the selectedItems list and reused on later taps.
    if (deleteDialog == null) {
      deleteDialog = new BookBatchDialog(this, selectedItems, selectionCallback);
    }
    deleteDialog.show();
  }

  private void showGroupDialog() {
    if (selectedItems.size() == 0) {
      QDToast.Show(this, getString(R.string.shelf_tip_no_choose_move),
        false,
        DensityUtil.getToastOffset(this));
      return;
    }
    // A new group dialog is built on each tap with the current category and the current selection.
    groupDialog = new GroupSelectDialog(this, categoryId, selectionCallback);
    groupDialog.setGroups(selectedItems);
  }

  /**
   * Recounts the selection only in edit or group-edit mode. Sections count when they hold a single
   * book and are flagged selected, and selectedItems is rebuilt in place from them. Then the title
   * shows the count, the select-all label is chosen and applyTheme updates the action bar.
   */
  final void refreshEditState() {
    selectAllButton.setVisibility(View.VISIBLE);
    if (isEditMode || isGroupEdit) {
      selectedItems.clear();
      int selectedCount = 0;
      for (int i = 0; i < shelfItems.size(); i++) {
        BookShelfSection item = shelfItems.get(i);
        if (item.hasBook() && item.isSelected()) {
          selectedCount++;
          selectedItems.add(item);
        }
      }
      selectedCountText.setText(String.format(getString(R.string.shelf_title_selected_count),
        selectedCount));
      if (isEditMode || isGroupEdit) {
        findViewById(R.id.nav_bar).setVisibility(View.VISIBLE);
      } else {
        findViewById(R.id.nav_bar).setVisibility(View.GONE);
      }
      // Example: totalCount 5 with 5 selected shows the deselect label; 3 selected shows select
      // all.
      if (selectedCount == totalCount) {
        selectAllButton.setText(getString(R.string.shelf_all_deselect));
      } else {
        selectAllButton.setText(getString(R.string.shelf_select_all));
      }
      // With totalCount 0 the count 0 would equal the total, so this forces the select-all label
      // for an empty shelf.
      if (totalCount == 0) {
        selectAllButton.setText(getString(R.string.shelf_select_all));
      }
      applyTheme();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    if (controller != null)
      controller.onProgress(categoryId, 1);

  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.delete_containor || id == R.id.delete_text
     || id == R.id.delete_icon) {
      showDeleteDialog();
      return;
    }
    if (id == R.id.group_containor || id == R.id.group_text
     || id == R.id.group_icon) {

      trackEvent("qd_A19", false);
      showGroupDialog();
      return;
    }
    if (id == R.id.select_all) {
      // Select-all is refused while downloads run: for category 0 any task blocks it, for other
      // categories only tasks for books in this shelf.
      if (categoryId == 0 && QDBookDownloadManager.getInstance().hasTasks()) {
        QDToast.Show(this,
          getString(R.string.shelf_no_select_init),
          false,
          DensityUtil.getToastOffset(this));
      } else if (categoryId != 0
       && QDBookDownloadManager.getInstance().hasTask(collectAllIds())) {
        QDToast.Show(this,
          getString(R.string.shelf_no_select_init),
          false,
          DensityUtil.getToastOffset(this));
      } else {
        toggleSelectAll();
      }
      return;
    }
    if (id == R.id.close) {
      // Close and back both return RESULT_CANCELED without downloading.
      setResult(RESULT_CANCELED);
      finish();
      return;
    }
    // 下载
    if (id == R.id.download_containor || id == R.id.download_text
     || id == R.id.download_icon) {
      trackEvent("qd_A18", false);
      // The download button doubles as cancel: applyTheme sets its label to shelf_delete_download
      // while tasks exist. In that state the tasks for this shelf's downloading books are removed
      // and the tip and progress are refreshed. A toast appears if a multi-book section still has
      // a downloading book.
      if (getString(R.string.shelf_delete_download).equals(downloadText.getText().toString())) {
        QDBookDownloadManager.getInstance().removeTasks(collectDownloadableIds());
        if (hasNonDownloadedChapters()) {
          QDToast.Show(this,
            getString(R.string.shelf_already_delete_download),
            false,
            DensityUtil.getToastOffset(this));
        }
        refreshDownloadTip();
        if (controller != null)
          controller.onProgress(categoryId, 1);
      } else {
        // Otherwise the selection is queued, the labels are updated and the screen returns
        // RESULT_OK.
        downloadSelected(selectedItems);
        applyTheme();
        setResult(RESULT_OK);
        finish();
      }
    }
  }

  /**
   * Only sections holding a single book with bookType "qd" (any case) give ids; any other selected
   * section sets hasOther, and one without a book also sets hasSelectEmpty. Example: two qd books
   * and one local book queue 2 ids and show tip_download_other_data. If no qd ids remain, the
   * toast shows only when others were selected and nothing is queued.
   */
  private void downloadSelected(List<BookShelfSection> selectedIds) {
    if (selectedIds.size() == 0) {
      QDToast.Show(this,
        getString(R.string.shelf_tip_no_choose_download),
        false,
        DensityUtil.getToastOffset(this));
      return;
    }
    ArrayList<Integer> ids = new ArrayList<Integer>();
    boolean hasOther = false, hasSelectEmpty = false;// 有其他书籍 ,有空位置
    for (int i = 0; i < selectedIds.size(); i++) {
      BookShelfSection item = selectedIds.get(i);
      if (item.hasBook() && item.getBook().bookType.equalsIgnoreCase("qd")) {
        ids.add(item.getBook().qdBookId);
      } else if (!hasOther) {
        hasOther = true;
      }
      if (!hasSelectEmpty && !item.hasBook())
        hasSelectEmpty = true;
    }
    if (ids.size() == 0) {
      if (hasOther || hasSelectEmpty)
        QDToast.Show(this,
          getString(R.string.tip_download_other_data),
          false,
          DensityUtil.getToastOffset(this));
      return;
    }
    if (hasOther || hasSelectEmpty)
      QDToast.Show(this,
        getString(R.string.tip_download_other_data),
        false,
        DensityUtil.getToastOffset(this));

    QDBookDownloadManager.getInstance().addTasks(toIntArray(ids), false, true);

    refreshAdapter();
  }

  /**
   * Forwards one book's download state to whichever adapter exists, the grid first.
   */
  void setMaskVisible(int bookId) {
    if (gridAdapter != null)
      gridAdapter.refreshDownloadState(bookId);
    else if (listAdapter != null)
      listAdapter.refreshDownloadState(bookId);

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Unregisters what onCreate registered, then completes and drops the controller so it gets no
    // later calls.
    if (downloadCallback != null)
      downloadCallback.unregister(this);
    if (controller != null) {
      controller.onComplete();
      controller = null;
    }
  }

  /**
   * Unboxes in order; the ids come from int fields, so no element is null.
   */
  private int[] toIntArray(ArrayList<Integer> ids) {
    int[] arr = new int[ids.size()];
    for (int i = 0; i < ids.size(); i++) {
      arr[i] = ids.get(i).intValue();
    }
    return arr;
  }

  final void refreshAdapter() {
    if (gridAdapter != null) {
      gridAdapter.setItems(shelfItems);
      gridAdapter.notifyDataSetChanged();
    } else if (listAdapter != null) {
      listAdapter.setItems(shelfItems);
      listAdapter.notifyDataSetChanged();
    }
  }

  /**
   * Remembers the first task count from the last call made while tasks were active, so that the
   * completion message can quote it after this shelf's tasks end.
   */
  int lastDownloadRemaining = 0;

  final void refreshDownloadTip() {
    // The existing note treats index 1 as the total; a total of exactly 1 hides the tip.
    int[] taskCounts = QDBookDownloadManager.getInstance().getTaskCounts();
    if (taskCounts[1] == 1) {//总任务是1
      downloadTipView.setVisibility(View.GONE);
    } else {
      // Index 0 is stored only when index 1 is non-zero and index 0 does not exceed it.
      if (taskCounts[1] != 0 && taskCounts[0] <= taskCounts[1]) {
        lastDownloadRemaining = taskCounts[0];
      }
      if (QDBookDownloadManager.getInstance().hasTask(collectDownloadableIds())) {
        // Example: counts [2, 5] with a shelf book still downloading show the tip with 2 and 5 and
        // store 2.
        downloadTipText.setText(String.format(getString(R.string.downloading_tip),
          taskCounts[0],
          taskCounts[1]));
        downloadTipView.setVisibility(View.VISIBLE);
      } else {
        // With none of this shelf's books still downloading, a stored count gives the completion
        // text and posts HideViewRunnable 3000 ms later on a Handler bound to the calling thread's
        // looper; this branch itself does not change visibility.
        if (lastDownloadRemaining != 0) {
          downloadTipText.setText(String.format(getString(R.string.downloading_complete_tip),
            lastDownloadRemaining));
          Handler mHandle = new Handler();
          mHandle.postDelayed(new HideViewRunnable(this), 3000L);
        } else {
          downloadTipView.setVisibility(View.GONE);
        }
      }
    }
  }

  /**
   * Takes one id per section that holds a book, for the group-mode task checks.
   */
  private int[] collectAllIds() {
    // Unlike collectDownloadableIds, this takes books of any bookType, downloading or not.
    ArrayList<Integer> ids = new ArrayList<Integer>();
    for (BookShelfSection book : shelfItems) {
      if (book.hasBook()) {
        ids.add(book.getBook().qdBookId);
      }
    }
    return toIntArray(ids);
  }

  /**
   * Takes only single-book sections of type "qd" whose book the download manager reports as
   * downloading; these are the ids removed on cancel and tested by refreshDownloadTip.
   */
  private int[] collectDownloadableIds() {
    ArrayList<Integer> ids = new ArrayList<Integer>();

    for (int i = 0; i < shelfItems.size(); i++) {
      BookShelfSection group = shelfItems.get(i);
      if (group.hasBook() && group.getBook().bookType.equalsIgnoreCase("qd")) {
        ShelfBook book = group.getBook();
        if (book != null
         && QDBookDownloadManager.getInstance().isDownloading(book.qdBookId)) {
          ids.add(book.qdBookId);
        }
      }
    }

    return toIntArray(ids);
  }

  /**
   * Looks only at sections that do not hold a single book but carry a books list, and returns true
   * if any book there is downloading; the break leaves only the inner loop.
   */
  private boolean hasNonDownloadedChapters() {
    boolean result = false;
    for (int i = 0; i < shelfItems.size(); i++) {
      BookShelfSection section = shelfItems.get(i);
      if (section == null || section.hasBook())
        continue;
      if (section.getBooks() == null || section.getBooks().size() <= 0)
        continue;
      for (ShelfBook book : section.getBooks()) {
        if (QDBookDownloadManager.getInstance().isDownloading(book.qdBookId)) {
          result = true;
          break;
        }
      }
    }

    return result;
  }

  /**
   * Sets the download label first: for category 0 any task anywhere gives the cancel label,
   * otherwise only tasks for this shelf's books do. Then the enabling: with any task anywhere only
   * download stays enabled, so it can cancel. With no tasks, all three actions follow whether
   * selectedItems is empty.
   */
  public void applyTheme() {

    if (categoryId == 0) {
      if (!QDBookDownloadManager.getInstance().hasTasks()) {
        downloadText.setText(getString(R.string.download));
      } else {
        downloadText.setText(getString(R.string.shelf_delete_download));
      }
    } else {
      if (!QDBookDownloadManager.getInstance().hasTask(collectAllIds())) {
        downloadText.setText(getString(R.string.download));
      } else {
        downloadText.setText(getString(R.string.shelf_delete_download));
      }
    }
    selectAllButton.setVisibility(View.VISIBLE);

    if (QDBookDownloadManager.getInstance().hasTasks()) {
      // 如果有任务,只有下载文字
      groupIcon.setEnabled(false);
      groupText.setEnabled(false);
      groupContainer.setEnabled(false);

      downloadText.setEnabled(true);
      downloadIcon.setEnabled(true);
      downloadContainer.setEnabled(true);

      deleteText.setEnabled(false);
      deleteIcon.setEnabled(false);
      deleteContainer.setEnabled(false);
    } else {
      if (selectedItems == null || selectedItems.size() <= 0) {
        // 下面都不可点击
        groupIcon.setEnabled(false);
        groupText.setEnabled(false);
        groupContainer.setEnabled(false);

        downloadText.setEnabled(false);
        downloadIcon.setEnabled(false);
        downloadContainer.setEnabled(false);

        deleteText.setEnabled(false);
        deleteIcon.setEnabled(false);
        deleteContainer.setEnabled(false);
      } else {
        // 下面都是可点击
        groupIcon.setEnabled(true);
        groupText.setEnabled(true);
        groupContainer.setEnabled(true);

        downloadText.setEnabled(true);
        downloadIcon.setEnabled(true);
        downloadContainer.setEnabled(true);

        deleteText.setEnabled(true);
        deleteIcon.setEnabled(true);
        deleteContainer.setEnabled(true);
      }

    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back finishes with RESULT_CANCELED like the close button and consumes the key.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      setResult(RESULT_CANCELED);
      finish();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onLoaded(ArrayList<BookShelfSection> items) {
    if (shelfItems != null && shelfItems.size() > 0) {
      // Refilled in place so any adapter already holding this list keeps seeing the current data.
      shelfItems.clear();
    }
    shelfItems.addAll(items);
    // A first load builds and attaches an adapter; onUpdated only refreshes the existing one.
    setupAdapter();
    refreshEditState();
  }

  @Override
  public void onUpdated(ArrayList<BookShelfSection> items) {
    if (shelfItems != null && shelfItems.size() > 0) {
      shelfItems.clear();
    }
    shelfItems.addAll(items);
    refreshAdapter();
    refreshEditState();
  }

  private void setupAdapter() {
    // Integer.valueOf throws NumberFormatException if the stored setting is not numeric; the
    // default "1" selects the grid branch.
    int type = Integer.valueOf(QDConfig.getInstance().GetSetting("SettingListType", "1"));
    // Only 0 selects the list adapter; any other value uses the grid adapter with a row count of
    // 1.
    if (type == 0) {
      if (listAdapter == null) {
        listAdapter = new BookShelfSectionAdapter(this, isEditMode, false);
        listAdapter.setListener(itemListener);
      }
      // Selection and header modes for group editing are applied only outside the whole shelf,
      // category 0.
      if (categoryId != 0) {
        if (isGroupEdit)
          listAdapter.setSelectionEnabled(isGroupEdit);
      }
      listAdapter.setItems(shelfItems);

      bookRecyclerView.setRowCount(listAdapter.getColumnCount());
      bookRecyclerView.setAdapter(listAdapter);
    } else {
      if (gridAdapter == null) {
        gridAdapter = new DownloadListAdapter(this, isEditMode, false, false);
        gridAdapter.setListener(itemListener);
      }
      if (categoryId != 0) {
        if (isGroupEdit)
          gridAdapter.setHeaderEnabled(isGroupEdit);
      }
      gridAdapter.setItems(shelfItems);

      bookRecyclerView.setRowCount(1);
      bookRecyclerView.setAdapter(gridAdapter);
    }

  }

  @Override
  public void onResult(ProgressListener controller) {
    // A null controller is ignored, so an earlier one stays in use.
    if (controller != null) {
      this.controller = controller;
    }

  }
}
