/*
 * Shows a book's detail page. The book id comes from a BookRecommendation extra, and loading,
 * shelf checks and read records are queued on a shared thread pool. Messages reaching
 * handleMessage either open the reader (625) or report a result to actionListener (626). The
 * reading panel at the bottom is looked up again on every resume and filled from detailJson by
 * updateReadingInfo. The ReadingType stored there also decides what the buy button does in
 * onClick. Scrolling moves the cover at half speed and slides the title in once the header has
 * scrolled past.
 */
package com.jaltelio.QDReader;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltelio.QDReader.app.PageExitHelper;
import com.jaltelio.QDReader.components.book.ShelfBookManager;
import com.jaltelio.QDReader.components.entity.BookRecommendation;
import com.jaltelio.QDReader.components.entity.ShelfBook;
import com.jaltelio.QDReader.components.entity.ExtraInfo;
import com.jaltelio.QDReader.components.entity.ForumPost;
import com.jaltelio.QDReader.components.sqlite.BrowserHistoryDao;
import com.jaltelio.QDReader.core.UiHandler;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.QDThreadPool;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.other.ShareHelper;
import com.jaltelio.QDReader.util.DrawableUtil;
import com.jaltelio.QDReader.util.SettingLabels;
import com.jaltelio.QDReader.view.PopupListMenu;
import com.jaltelio.QDReader.view.ShowBookView;
import com.jaltelio.QDReader.view.dialog.BookPreviewDialog;
import com.jaltelio.QDReader.view.dialog.InteractionToolDialog;
import com.jaltelio.QDReader.widget.QDImageView;
import com.jaltelio.QDReader.widget.dialog.DialogBuilder;

import org.json.JSONObject;

public class ShowBookActivity extends BaseActivity implements Handler.Callback, View.OnClickListener
{
  /**
   * Source of BookName and Author for dialogs and intents; saveToShelf and fetchBookInfoIfNeeded
   * do nothing while it is null.
   */
  JSONObject bookInfo;
  /**
   * Set through setDataListener; onClick stores actionListener here before queuing the shelf
   * check.
   */
  private ShowBookStateCallback dataListener;
  /**
   * Holds the ReadingInfo object that updateReadingInfo renders; while it is null that method
   * returns without touching any view.
   */
  JSONObject detailJson;
  private ShowBookView showBookView;
  TextView titleView;
  /**
   * Copied from the BookRecommendation extra; it stays 0 when the extra is missing, and
   * startReadAction then skips its shelf and record work.
   */
  public int bookId;
  public ShelfBook bookItem;
  public BookRecommendation bookListItem;

  View topBar;
  QDImageView coverImage;
  ImageView coverShadow;
  public int loadState = 0;
  boolean isLoading = false;
  /**
   * Set by the first startReadAction call and blocks further calls until cleared; a
   * ResetFlagRunnable is posted one second after it is set.
   */
  boolean readStarted = false;

  public ShowBookActivity()
  {
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
    // Value 5 matches none of the btn_buy cases in onClick, so that button does nothing until
    // updateReadingInfo stores the ReadingType it reads.
    this.readingType = 5;
    this.timerRunning = false;
    // Both listeners are built with this activity; loadCallback is handed to ShowBookView in
    // onCreate, and actionListener receives the outcome of message 626.
    this.actionListener = new ShowBookStateListener(this);
    this.loadCallback = new BookInfoListener(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Runs first so bookId is already set when it is logged and when the load task is queued.
    parseIntent();
    QDLog.d("书籍详情页的QDBookId==" + this.bookId);
    // With true this only queues LoadBookRunnable and returns at once, so it can start before the
    // layout is inflated.
    loadBookDetail(true);
    setContentView(R.layout.activity_showbook);
    // Must exist before startReadAction or onDestroy use it; both rely on it being created here.
    this.uiHandler = new UiHandler(this);
    if (this.statusBarTint != null) {
      this.statusBarTint.setStatusBarTintEnabled(false);
    }
    this.rootView = findViewById(R.id.root_bookinfo);
    this.topBar = findViewById(R.id.topbar);
    // Pushes the bar's content down by the status bar height, or by 0 when there is no tint.
    this.topBar.setPadding(0, applyTheme(), 0, 0);
    this.coverImage = ((QDImageView)findViewById(R.id.image_cover));
    this.coverImage.setPlaceholders(0, R.drawable.cover_loading);
    this.coverShadow = ((ImageView)findViewById(R.id.image_cover_shadow));
    this.titleView = ((TextView)findViewById(R.id.bookinfo_title));
    this.readingContainer = findViewById(R.id.reading_container);
    this.showBookView = ((ShowBookView)findViewById(R.id.show_book));
    this.showBookView.setShowBookViewLoadDataCallBack(this.loadCallback);
    this.showBookView.initViews();
    initListeners();
    // Scroll offset 0 gives the starting state: cover and shadow unshifted and the title hidden.
    onBookScrolled(0);
    trackEvent("qd_P_BookDetail");
  }

  private View readingPanel;
  private View discountLayout;
  private View priceLayout;
  private ImageView priceIcon;
  private TextView discountText;
  TextView discountSubText;
  private View buyButton;
  TextView rightText;
  TextView leftText;
  View rightButton;
  View leftButton;
  ImageView leftIcon;
  private View priceButton;
  private TextView priceTitle;
  TextView rightPriceText;
  TextView leftPriceText;
  View rightSecondButton;
  View leftSecondButton;
  ImageView rightIcon;
  private ShowBookCountDownTimer countDownTimer;
  private View readingContainer;
  private InteractionToolDialog bookDialog;
  int readingType;
  boolean timerRunning;
  ShowBookStateCallback actionListener;
  PopupListMenu menuDialog;
  View rootView;
  UiHandler uiHandler;
  boolean scheduled;
  BookInfoCallback loadCallback;

  /**
   * With true, only queues the load task. With false, reads the shelf copy on the calling thread,
   * leaving bookItem null when the book is not on the shelf.
   */
  private void loadBookDetail(boolean isRefresh)
  {
    if (isRefresh) {
      QDThreadPool.getInstance(0).submit(new LoadBookRunnable(this));
      return;
    } else {
      this.bookItem = ShelfBookManager.getInstance().getBookByQdId(this.bookId);
    }
  }

  @Override
  protected void onDestroy()
  {
    if (this.countDownTimer != null) {
      this.countDownTimer.cancel();
    }
    if (this.bookDialog != null) {
      this.bookDialog.resumeTool();
    }
    if (this.uiHandler != null) {
      this.uiHandler.removeCallbacksAndMessages(null);
    }
    super.onDestroy();
  }

  @Override
  public int getBookId()
  {
    return this.bookId;
  }

  private void parseIntent()
  {
    Intent intent = getIntent();
    if ((intent != null) && (intent.hasExtra("ShowBookDetailItem"))) {
      this.bookListItem = ((BookRecommendation)intent.getParcelableExtra("ShowBookDetailItem"));
    }
    if (this.bookListItem != null)
      this.bookId = this.bookListItem.bookId;
  }

  private void initListeners()
  {
    findViewById(R.id.base_back).setOnClickListener(this);
    findViewById(R.id.btn_share).setOnClickListener(this);
    findViewById(R.id.base_setting).setOnClickListener(this);
    DrawableUtil.clearImageColorFilter((ImageView)findViewById(R.id.btn_share));
    this.showBookView.showBasicInfo();
    this.showBookView.setRefreshingInternal(true);
    this.showBookView.requestBookRecommend(true);
    this.showBookView.setLoadingCallBack(new ShowBookReadyListener(this));
    bindReadingViews();
  }

  public void onBookScrolled(int y)
  {
    int coverParallaxOffset = (int)(y * 0.5D);
    int coverVisibleHeight = getResources().getDimensionPixelSize(R.dimen.bookinfo_header_height);
    if (coverParallaxOffset > coverVisibleHeight) {
      com.nineoldandroids.view.ViewHelper.setTranslationY(this.coverImage, -coverVisibleHeight);
      com.nineoldandroids.view.ViewHelper.setTranslationY(this.coverShadow, -coverVisibleHeight);
    } else {
      com.nineoldandroids.view.ViewHelper.setTranslationY(this.coverImage, -coverParallaxOffset);
      com.nineoldandroids.view.ViewHelper.setTranslationY(this.coverShadow, -coverParallaxOffset);
    }

    // Past the header, the title slides in from headerHeight down to 0. With 300px cover,
    // headerHeight 150 and y = 400, the shift is 150 - 100 = 50; at y = 450 or beyond it is
    // clamped to 0.
    if (y > coverVisibleHeight) {
      int headerHeight = DensityUtil.dip2px(this, 50.0F);
      int translationOffset = headerHeight - (y - coverVisibleHeight);
      if (translationOffset < 0) {
        translationOffset = 0;
      }
      if (translationOffset > headerHeight) {
        translationOffset = headerHeight;
      }
      QDLog.d("y:" + y + ",translationY:" + translationOffset + ",height:" + headerHeight);
      com.nineoldandroids.view.ViewHelper.setTranslationY(this.titleView, translationOffset);
      this.titleView.setVisibility(View.VISIBLE);
    } else {
      this.titleView.setVisibility(View.GONE);
    }
  }

  /**
   * Status bar height in pixels when a tint is present, otherwise 0; used as the top bar's top
   * padding.
   */
  public int applyTheme()
  {
    return this.statusBarTint != null ? this.statusBarTint.getConfig().getStatusBarHeight() : 0;
  }

  public void setCoverUrl(String coverUrl)
  {
    this.coverImage.setImageUrl(coverUrl);
  }

  /**
   * Reuses one popup but clears its items first so reopening does not stack entries. The third
   * label is read from the read mode setting at each open.
   */
  private void showMoreMenu()
  {
    if (this.menuDialog == null)
      this.menuDialog = new PopupListMenu(this);
    else {
      this.menuDialog.clearItems();
    }
    this.menuDialog.addItem(getString(R.string.share), R.drawable.publicpop_share_top);
    this.menuDialog.addItem(getString(R.string.refresh), R.drawable.publicpop_refresh_top);
    this.menuDialog.addItem(SettingLabels.getReadModeLabel(this), this.menuDialog.getOrderIcon());
    this.menuDialog.setOnItemSelectedListener(new ShowBookMenuListener(this));
    this.menuDialog.showAtAnchor(findViewById(R.id.base_setting), false);
  }

  @Override
  public void onClick(View view)
  {
    int id = view.getId();
    if (id == R.id.base_back) {
      closeAndClear();
    }
    else if (id == R.id.btn_share) {
      handleReadClick();
      StatReporter.reportPage("qd_E04", false, new StatEvent[] { new StatEvent(20161017, String.valueOf(this.bookId)) });
    }
    else if (id == R.id.base_setting) {
      showMoreMenu();
    }
    else if (id == R.id.btn_buy)
    {
      // Action depends on the ReadingType stored by updateReadingInfo. Type 1 starts reading, type
      // 2 queues a shelf check and opens BuyActivity, and type 3 opens BuyActivity with type 1 and
      // no shelf check. Any other value is ignored.
      if (this.readingType == 1) {
        trackEvent("qd_E02");
        startReadAction();
      }
      else if (this.readingType == 2) {
        trackEvent("qd_E01");
        goBuy();
      }
      else if (this.readingType == 3) {
        trackEvent("qd_E01");

        Intent oIntent = new Intent();

        oIntent.setClass(this, BuyActivity.class);
        oIntent.putExtra("QDBookId", this.bookId);
        oIntent.putExtra("type", 1);
        startActivity(oIntent);
      }
    }
    else if ((id == R.id.btn_read) || (id == R.id.btn_read_duration))
    {
      trackEvent("qd_E02");
      startReadAction();
    }
    else if ((id == R.id.btn_read_delete_duration) || (id == R.id.btn_read_delete))
    {
      // actionListener is registered before the shelf check is queued, so it is in place for the
      // result.
      trackEvent("qd_E03");
      setDataListener(this.actionListener);
      addToShelfFromDetail();
    }
    else if (id == R.id.btn_free_read) {
      trackEvent("qd_E01");
      goBuy();
    }
  }

  /**
   * Reports nothing when bookListItem is null, as after an intent without the extra.
   */
  private void trackEvent(String eventKey)
  {
    if (this.bookListItem != null) {
      StatReporter.reportPage(eventKey, false, new StatEvent[] { new StatEvent(20161017, String.valueOf(this.bookListItem.bookId)), new StatEvent(20161024, this.bookListItem.algInfo), new StatEvent(20162009, this.bookListItem.source), new StatEvent(20161025, this.bookListItem.extraInfo) });
    }
  }

  /**
   * Applies text, enabled state and color together; color is passed through getThemeColor rather
   * than used as a color value.
   */
  void setButtonState(View button, TextView label, int textResId, boolean enabled, int color)
  {
    label.setText(getString(textResId));
    button.setEnabled(enabled);
    label.setTextColor(getThemeColor(color));
  }

  @Override
  public boolean handleMessage(Message message)
  {
    boolean recycle = false;
    switch (message.what)
    {
    default:
      break;
    case 625:
      Intent intent = new Intent();
      intent.putExtra("QDBookId", this.bookId);
      // Falls back to an empty AlgInfo when the page was opened without a recommendation item.
      intent.putExtra("AlgInfo", this.bookListItem == null ? "" : this.bookListItem.algInfo);
      intent.putExtra("from", "ShowBookActivity");
      intent.setClass(this, QDReaderActivity.class);
      startActivity(intent);
      recycle = true;
      break;
    case 626:
      // arg1 0 calls showSuccess; any other arg1 calls showFailure. Both are skipped when
      // actionListener is null.
      if (message.arg1 == 0) {
        if (this.actionListener != null)
          this.actionListener.showSuccess();
      }
      else if (this.actionListener != null) {
        this.actionListener.showFailure();
      }
      recycle = true;
    }

    return recycle;
  }

  public void setDataListener(ShowBookStateCallback listener)
  {
    this.dataListener = listener;
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    boolean handled = false;
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      closeAndClear();
      handled = true;
    }
    return handled;
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    // A dummy item makes the options menu exist so onMenuOpened fires. That override shows the
    // custom popup and returns false, which stops the system menu from opening.
    menu.add("menu");
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onMenuOpened(int featureId, Menu menu)
  {
    showMoreMenu();
    return false;
  }

  /**
   * Only queues CheckBookRunnable; the caller does not wait for it.
   */
  public void addToShelfFromDetail()
  {
    QDThreadPool.getInstance(0).submit(new CheckBookRunnable(this));
  }

  public void saveToShelf()
  {
    if (((this.bookItem == null) || (!ShelfBookManager.getInstance().isOnShelf(this.bookItem.qdBookId))) && (this.bookInfo != null))
    {
      ShelfBook localItem = new ShelfBook(this.bookInfo);
      if (!BrowserHistoryDao.containsBook(localItem.qdBookId)) {
        BrowserHistoryDao.insertBrowserHistory(localItem);
      }
      else
        BrowserHistoryDao.touchBrowserHistory(localItem.qdBookId);
    }
  }

  /**
   * Queues AddBookRunnable only when the book is not already held as bookItem and bookInfo has
   * been loaded.
   */
  public void fetchBookInfoIfNeeded()
  {
    if ((this.bookItem == null) && (this.bookInfo != null)) {
      QDThreadPool.getInstance(0).submit(new AddBookRunnable(this));
    }
  }

  public void startReadAction()
  {
    if (!this.readStarted) {
      this.readStarted = true;
      if (this.bookId > 0) {
        fetchBookInfoIfNeeded();
        sendReadRecord();
      }

      this.uiHandler.postDelayed(new ResetFlagRunnable(this), 1000L);
    }
  }

  private void sendReadRecord()
  {
    QDThreadPool.getInstance(0).submit(new BookAddResultRunnable(this));
  }

  /**
   * The shelf check is queued and BuyActivity opens at once, without waiting for the check.
   */
  public void goBuy()
  {
    addToShelfFromDetail();
    Intent intent = new Intent();
    intent.setClass(this, BuyActivity.class);
    intent.putExtra("QDBookId", this.bookId);
    startActivity(intent);
  }

  public void openDirectory()
  {
    fetchBookInfoIfNeeded();
    Intent intent = new Intent();
    intent.setClass(this, QDDirectoryActivity.class);
    intent.putExtra("QDBookId", this.bookId);
    intent.putExtra("FromSource", "bookinfo");
    intent.putExtra("AlgInfo", this.bookListItem == null ? "" : this.bookListItem.algInfo);
    startActivity(intent);
  }

  /**
   * A limited book only shows the error dialog. "pj" opens InteractionActivity; any other type
   * opens a tool dialog only if bookInfo is loaded and no dialog is showing, so a repeat call
   * while one is open is ignored.
   */
  public void openInteraction(String type)
  {
    if (isLimitedBook()) {
      showErrorDialog();
    }
    else if (type.equals("pj")) {
      Intent intent = new Intent();
      intent.setClass(this, InteractionActivity.class);
      intent.putExtra("qdbookid", this.bookId);
      intent.putExtra("requestPage", type);
      startActivity(intent);
    } else if ((this.bookInfo != null) && ((this.bookDialog == null) || (!this.bookDialog.isShowing()))) {
      this.bookDialog = new InteractionToolDialog(this, this.bookId, this.bookInfo.optString("BookName"));
      this.bookDialog.selectTabType(type);
    }
  }

  public void openFansList() {
    Intent intent = new Intent();
    intent.setClass(this, FansListActivity.class);
    intent.putExtra("QDBookId", this.bookId);
    intent.putExtra("FansValue", this.showBookView.getFansValue());
    startActivity(intent);
  }

  public void openNoFanci() {
    Intent intent = new Intent();
    intent.setClass(this, QDNoFanciActivity.class);
    intent.putExtra("QDBookId", this.bookId);
    startActivity(intent);
  }

  /**
   * Requires bookInfo to be set, since the book name and author are read from it.
   */
  public void openCommentDetail(ForumPost commentItem)
  {
    Intent intent = new Intent();
    intent.setClass(this, InteractionCommentDetailActivity.class);
    intent.putExtra("commentItem", commentItem);
    intent.putExtra("bookId", this.bookId);
    intent.putExtra("bookName", this.bookInfo.optString("BookName"));
    intent.putExtra("bookAuthor", this.bookInfo.optString("Author"));
    startActivity(intent);
  }

  /**
   * Opens the main screen on tab 0 and finishes this page so it is not left behind it.
   */
  public void backToMain()
  {
    Intent intent = new Intent();
    intent.setClass(this, MainGroupActivity.class);
    intent.putExtra("MainScreen", 0);
    startActivity(intent);
    finish();
  }

  @Override
  protected void onResume() {
    super.onResume();
    bindReadingViews();
    updateReadingInfo();
    if (this.bookDialog != null)
      this.bookDialog.refreshTool();
  }

  @Override
  protected boolean shouldUseDarkTheme()
  {
    return false;
  }

  private void bindReadingViews()
  {
    this.readingPanel = findViewById(R.id.reading_info);
    this.readingContainer.setVisibility(View.VISIBLE);
    this.discountLayout = this.readingPanel.findViewById(R.id.discount_layout);
    this.priceLayout = this.readingPanel.findViewById(R.id.price_layout);
    this.priceIcon = ((ImageView)this.readingPanel.findViewById(R.id.price_icon));
    this.discountText = ((TextView)this.readingPanel.findViewById(R.id.discount_text));
    this.buyButton = this.readingPanel.findViewById(R.id.btn_buy);
    this.discountSubText = ((TextView)this.readingPanel.findViewById(R.id.discount_sub_text));
    this.rightText = ((TextView)this.readingPanel.findViewById(R.id.btn_read_text));
    this.leftText = ((TextView)this.readingPanel.findViewById(R.id.btn_read_delete_text_duration));
    this.rightButton = this.readingPanel.findViewById(R.id.btn_read);
    this.leftButton = this.readingPanel.findViewById(R.id.btn_read_delete_duration);
    this.priceButton = this.readingPanel.findViewById(R.id.btn_free_read);
    this.priceTitle = ((TextView)this.readingPanel.findViewById(R.id.price_title));
    this.rightPriceText = ((TextView)this.readingPanel.findViewById(R.id.btn_read_text_duration));
    this.leftPriceText = ((TextView)this.readingPanel.findViewById(R.id.btn_read_delete_text));
    this.rightSecondButton = this.readingPanel.findViewById(R.id.btn_read_duration);
    this.leftSecondButton = this.readingPanel.findViewById(R.id.btn_read_delete);
    this.leftIcon = ((ImageView)this.readingPanel.findViewById(R.id.btn_read_delete_icon_duration));
    this.rightIcon = ((ImageView)this.readingPanel.findViewById(R.id.btn_read_delete_icon));
    this.readingPanel.setVisibility(View.GONE);
    this.readingContainer.setVisibility(View.GONE);
    this.buyButton.setOnClickListener(this);
    this.rightButton.setOnClickListener(this);
    this.leftButton.setOnClickListener(this);
    this.priceButton.setOnClickListener(this);
    this.rightSecondButton.setOnClickListener(this);
    this.leftSecondButton.setOnClickListener(this);
  }

  final void updateReadingInfo()
  {
    if (this.detailJson == null) {
      return;
    }
    JSONObject readingInfo = this.detailJson.optJSONObject("ReadingInfo");
    if (readingInfo != null) {
      this.readingPanel.setVisibility(View.VISIBLE);
      this.readingContainer.setVisibility(View.VISIBLE);
      int readingType = readingInfo.optInt("ReadingType");
      this.readingType = readingType;
      readingInfo.optString("WordsPriceTips");
      readingInfo.optString("DefaultWordsPriceTips");
      JSONObject favourableInfo = readingInfo.optJSONObject("FavourableInfo");
      JSONObject bookUnit = readingInfo.optJSONObject("BookUnit");

      // Types 1 and 2 get the same layout; they differ only in what btn_buy does in onClick.
      if ((readingType == 1) || (readingType == 2)) {
        this.priceLayout.setVisibility(View.GONE);
        this.discountLayout.setVisibility(View.VISIBLE);
        if (favourableInfo != null) {
          int activityType = favourableInfo.optInt("ActivityType");
          long remainingTime = favourableInfo.optLong("RemainingTime");
          this.discountText.setText(favourableInfo.optString("Text"));
          // A timer is built only on the first call with time left. Later calls set the expired
          // text only while timerRunning is true. RemainingTime of 0 or missing shows the expired
          // text at once.
          if(remainingTime > 0L){
            if(countDownTimer == null){
              this.countDownTimer = new ShowBookCountDownTimer(this, remainingTime, 1000L);
              this.countDownTimer.start();
            }else if(timerRunning){
              this.discountSubText.setText(getString(R.string.bookinfo_coundown_expired));
            }
          }else{
            this.discountSubText.setText(getString(R.string.bookinfo_coundown_expired));
          }
          // ActivityType 0 shows the right button and 1 hides it; other values leave its
          // visibility and the icon unchanged.
          if(activityType == 0){
            this.rightButton.setVisibility(View.VISIBLE);
            this.priceIcon.setBackgroundResource(R.drawable.bookinfo_limittimefree_icon);
          }else if(activityType == 1){
            this.rightButton.setVisibility(View.GONE);
            this.priceIcon.setBackgroundResource(R.drawable.bookinfo_wonderfulbook_icon);
          }
          // On the shelf, the left button is disabled with the added label; otherwise it stays
          // enabled to add the book. The right button is the same in both cases.
          if(ShelfBookManager.getInstance().isOnShelf(bookId)){
            //书在书架上
            setButtonState(leftButton, leftText, R.string.bookinfo_btn_added, false, 2130772123);
            setButtonState(rightButton, rightText, R.string.fanci_now, true, 2130772125);
          }else{
            //书没在书架上
            setButtonState(leftButton, leftText, R.string.bookinfo_btn_toast, true, 2130772119);
            setButtonState(rightButton, rightText, R.string.fanci_now, true, 2130772125);
          }
        }
      } else if (readingType == 3) {
        this.priceLayout.setVisibility(View.GONE);
        this.discountLayout.setVisibility(View.VISIBLE);
        this.priceIcon.setBackgroundResource(R.drawable.bookinfo_largefree_icon);
        // Without BookUnit, the texts and the right button keep whatever an earlier call or the
        // layout left there.
        if(bookUnit != null){
          this.discountText.setText(bookUnit.optString("Text"));
          this.discountSubText.setText(bookUnit.optString("LittleText"));
          this.rightButton.setVisibility(View.VISIBLE);
        }
        if (ShelfBookManager.getInstance().isOnShelf(this.bookId)) {
          setButtonState(this.leftButton, this.leftText, R.string.bookinfo_btn_added, false, 2130772123);
          this.leftIcon.setImageResource(R.drawable.bookinfo_pop_icon_have_collected);
          setButtonState(this.rightButton, this.rightText, R.string.fanci_now, true, 2130772125);
        } else {
          setButtonState(this.leftButton, this.leftText, R.string.bookinfo_btn_toast, true, 2130772119);
          this.leftIcon.setImageResource(R.drawable.bookinfo_pop_icon_to_free_read);
          setButtonState(this.rightButton, this.rightText, R.string.fanci_now, true, 2130772125);
        }

      }else{
        this.priceLayout.setVisibility(View.VISIBLE);
        this.discountLayout.setVisibility(View.GONE);
        this.priceButton.setVisibility(View.VISIBLE);
        this.priceTitle.setText(getString(R.string.bookinfo_btn_pricetoast));

        if (ShelfBookManager.getInstance().isOnShelf(this.bookId)) {
          //书在书架上
          setButtonState(this.leftSecondButton, this.leftPriceText, R.string.bookinfo_btn_added, false, 2130772123);
          this.rightIcon.setImageResource(R.drawable.bookinfo_pop_icon_have_collected);
          setButtonState(this.rightSecondButton, this.rightPriceText, R.string.fanci_now, true, 2130772125);
        } else{
          //书没在书架上
          setButtonState(this.leftSecondButton, this.leftPriceText, R.string.bookinfo_btn_toast, true, 2130772119);
          this.rightIcon.setImageResource(R.drawable.bookinfo_pop_icon_to_free_read);
          setButtonState(this.rightSecondButton, this.rightPriceText, R.string.fanci_now, true, 2130772125);
        }
      }
    } else {
      this.readingPanel.setVisibility(View.GONE);
      this.readingContainer.setVisibility(View.GONE);
    }
  }

  public void openSearch(String tag)
  {
    Intent intent = new Intent();
    intent.setClass(this, QDSearchActivity.class);
    intent.putExtra("KeyWord", tag);
    startActivity(intent);
  }

  public void showBookInfoDialog()
  {
    ExtraInfo extra = new ExtraInfo();
    extra.code = this.bookId;
    if (this.bookInfo != null) {
      extra.message = this.bookInfo.optString("BookName");
      extra.detail = this.bookInfo.optString("Author");
    }
    new BookPreviewDialog(this, extra).showIfAlive();
  }

  @Override
  public void onStop() {
    super.onStop();
    QDLog.d("ShowBook Stop");
  }

  /**
   * Login is checked first, then the limited state; sharing happens only when both pass.
   */
  private void handleReadClick() {
    if (!checkLoginState()) {
      openLoginActivity();
      return;
    } else if (isLimitedBook()) {
      showErrorDialog();
    } else {
      ShareHelper.shareBook(this, this.bookId);
    }
  }

  private void closeAndClear() {
    PageExitHelper.onExit(this);
    refreshMaskOverlay();
  }

  /**
   * The book was taken down: the shelf reloads its books, so the offline mark just saved shows.
   */
  public void notifyBookOffline() {
    ShelfBookManager.getInstance().refresh();
  }

  public void showErrorDialog() {
    // Skipped while the activity is finishing, so no dialog is attached to a closing window.
    if (!isFinishing())
      new DialogBuilder(this).noOp(android.R.drawable.ic_dialog_info).setDesc(getString(R.string.book_taken_down)).setNegativeButton(getString(R.string.qd_get_it), null).showDefault();
  }

  /**
   * Reads the state ShowBookView holds; value 1 blocks sharing and interaction.
   */
  public boolean isLimitedBook()
  {
    return this.showBookView.outBookState == 1;
  }

  @Override
  protected void onPause()
  {
    super.onPause();
    if (this.bookDialog != null)
      this.bookDialog.pauseTool();
  }

  final void scheduleLoad()
  {
    if (this.scheduled)
      this.rootView.postDelayed(new ClearBackgroundRunnable(this), 500L);
  }

  public void setRecommendShown(boolean isTranslucent)
  {
    float minimumHeight;
    if (isTranslucent) {
      minimumHeight = getResources().getDimension(R.dimen.bookinfo_image_bigheight);
    } else {
      minimumHeight = getResources().getDimension(R.dimen.bookinfo_image_smallheight);
    }
    if ((this.coverImage != null) && (this.coverShadow != null)) {
      this.coverImage.setMinimumHeight((int)minimumHeight);
      this.coverShadow.setMinimumHeight((int)minimumHeight);
    }
  }
}
