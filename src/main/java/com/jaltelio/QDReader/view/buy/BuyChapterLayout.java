/*
 * Runs the chapter-purchase screen for one book. A worker loads the chapter list, the user ticks
 * units in a grouped list, and the ticked units are priced and checked against the balance before
 * a purchase is sent through ChapterBuyApi. Results come back through callback objects that call
 * onChapterBought and loadBuyInfo. View updates go through uiHandler: what=0 refreshes the list
 * and what=1 shows a toast. The chapters list (also held as units and unitInfos), the buying and
 * finished flags, and pendingChapters with its two counters make up the state of one purchase
 * batch. The constructor needs a BuyActivity as its Context and starts loading at once.
 */
package com.jaltelio.QDReader.view.buy;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.BuyActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.api.ChapterBuyApi;
import com.jaltelio.QDReader.components.book.BookChapterManager;
import com.jaltelio.QDReader.components.book.ShelfBookManager;
import com.jaltelio.QDReader.components.book.QDBookDownloadCallback;
import com.jaltelio.QDReader.components.entity.ShelfBook;
import com.jaltelio.QDReader.components.entity.VolumeInfo;
import com.jaltelio.QDReader.components.entity.entity.PayChannel;
import com.jaltelio.QDReader.components.recharge.ChargeInfoSetManager;
import com.jaltelio.QDReader.core.UiHandler;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.network.NetworkUtil;
import com.jaltelio.QDReader.core.network.QDThreadPool;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.view.PopupListMenu;
import com.jaltelio.QDReader.view.dialog.CommonDialogs;
import com.jaltelio.QDReader.widget.QDGroupListView;
import com.jaltelio.QDReader.widget.QDImageView;
import com.jaltelio.QDReader.widget.QDToast;
import com.jaltelio.QDReader.widget.loadingview.CircleProgressBar;

import java.text.NumberFormat;
import java.util.ArrayList;

public class BuyChapterLayout extends RelativeLayout implements Handler.Callback, AbsListView.OnScrollListener
{
  protected int totalPrice;
  protected int discountPrice;
  protected String chapterTitle;
  /**
   * Controls pricing. When true, a discounted unit adds unit.price to the buy price and the
   * whole-book price is clamped by minLimit and maxLimit. When false, a discounted unit adds
   * unit.count and no clamping is done.
   */
  protected boolean allowFreeChapters;
  protected int freeCount;
  /**
   * Whole-book price, used when buyMode is 1 instead of the per-unit sum.
   */
  int chapterTotal = 0;
  /**
   * -1 means no limit, and the same holds for maxLimit. With chapterTotal 500 and minLimit 300,
   * the clamped price is 300.
   */
  int minLimit = -1;
  int maxLimit = -1;
  ArrayList<UnitInfo> chapters = new ArrayList();
  /**
   * The same list under the names the loaders and the adapter use.
   */
  ArrayList<UnitInfo> units = chapters;
  /**
   * All three fields hold one list, so always change it in place; assigning a new list to one
   * field would leave the other two pointing at the old one.
   */
  ArrayList<UnitInfo> unitInfos = chapters;
  ArrayList<String> chapterIds = new ArrayList();
  ArrayList<VolumeInfo> buyItems = new ArrayList();
  /**
   * Units of the batch now in flight. onChapterBought removes each unit as its result arrives, and
   * the batch ends when the list is empty.
   */
  ArrayList<UnitInfo> pendingChapters = new ArrayList();
  /**
   * 1 selects whole-book pricing, which needs every unit ticked; any other value prices the ticked
   * units one by one.
   */
  protected int buyMode;
  /**
   * -1 means the balance is not known yet. updatePriceText and updateSelectionViews treat it that
   * way.
   */
  protected int balance = -1;
  boolean loading = false;
  boolean hasPrevious = false;
  /**
   * While true, what=0 messages skip notifyDataSetChanged so rows are not rebuilt mid-scroll.
   */
  private boolean scrolling = false;
  boolean autoBuyDone = false;
  boolean allSuccess = true;
  /**
   * Stops a second completion toast for the same batch. clearBuyingFlag resets it.
   */
  private boolean finished = false;
  /**
   * Set by buySelected and cleared when the batch completes or aborts. While it is set,
   * updateBuyButton leaves the confirm button alone.
   */
  boolean buying = false;
  /**
   * Batch size fixed by buyChapters. Together with boughtCount it gives the progress percentage.
   */
  private int pendingCount = 0;
  private int boughtCount = 0;
  int lastChapterIndex = -1;
  BuyUnitAdapter chapterAdapter;
  PayChannel chargeInfo;
  int colorNormal;
  int colorSelected;
  int colorDisabled;
  int colorText;
  private LinearLayout topLayout;
  private LinearLayout couponLayout;
  TextView priceView;
  private TextView titleView;
  private LinearLayout payLayout;
  private TextView payText;
  private ImageView payIcon;
  private LinearLayout balanceLayout;
  View divider;
  LinearLayout buyButtonLayout;
  TextView buyButtonText;
  ProgressBar buyProgress;
  QDImageView coverImage;
  /**
   * Sum of unit.count over ticked discounted units, as computed by updateSelectionViews. It is -1
   * before the first computation.
   */
  int selectedPrice = -1;
  /**
   * Registered with the context in the constructor and unregistered by attachContext.
   */
  private QDBookDownloadCallback handlerCallbackHolder = new DownloadCallback(this);
  View.OnClickListener clickListener = new PayClickListener(this);
  AdapterView.OnItemClickListener itemClickListener = new ChapterItemClickListener(this);
  CircleProgressBar loadingView;
  TextView chapterCountView;
  private TextView originalPriceView;
  private TextView discountText;
  private View discountLayout;
  private View priceRow;
  private TextView selectedCountView;
  private TextView chapterCountText;
  QDGroupListView chapterList;
  private View emptyView;
  private LinearLayout errorLayout;
  private TextView errorText;
  private TextView retryButton;
  private TextView helpText;
  Button confirmButton;
  PopupListMenu menuDialog;
  /**
   * Sent unchanged with every purchase request.
   */
  private String algInfo;
  UiHandler uiHandler;
  /**
   * Time of the last toast shown, used to space toasts 2 seconds apart.
   */
  private long lastToastTime = 0L;
  BuyActivity buyActivity;
  int progress = 0;
  boolean showingProgress = false;
  boolean chaptersLoaded;
  /**
   * Set by the display menu's "all" choice and dropped by any single-row change.
   */
  boolean associatedUnits;
  
  public BuyChapterLayout(Context context)
  {
    super(context);
    // The cast throws ClassCastException unless the context is a BuyActivity.
    this.buyActivity = ((BuyActivity)context);
    this.uiHandler = new UiHandler(this);
    this.colorNormal = this.buyActivity.getResources().getColor(R.color.buy_normal_bg);
    this.colorSelected = this.buyActivity.getResources().getColor(R.color.buy_selected_bg);
    this.colorDisabled = this.buyActivity.getResources().getColor(R.color.buy_disabled_bg);
    this.colorText = this.buyActivity.getResources().getColor(R.color.buy_text_color2);
    LayoutInflater.from(this.buyActivity).inflate(R.layout.chapter_buy_layout, this, true);
    this.titleView = ((TextView)findViewById(R.id.back));
    this.balanceLayout = ((LinearLayout)findViewById(R.id.balance_row));
    this.couponLayout = ((LinearLayout)findViewById(R.id.coupon_row));
    this.payLayout = ((LinearLayout)findViewById(R.id.pay_row));
    this.priceView = ((TextView)findViewById(R.id.recharge_price));
    this.divider = findViewById(R.id.divBuyRowParent);
    this.coverImage = ((QDImageView)findViewById(R.id.cover_image));
    this.buyButtonLayout = ((LinearLayout)findViewById(R.id.buy_layout));
    this.buyButtonText = ((TextView)findViewById(R.id.buy_text));
    this.buyProgress = ((ProgressBar)findViewById(R.id.buy_progress));
    this.buyButtonLayout.setOnClickListener(this.clickListener);
    this.chapterCountView = ((TextView)findViewById(R.id.chapter_tag));
    this.selectedCountView = ((TextView)findViewById(R.id.selected_count));
    this.chapterCountText = ((TextView)findViewById(R.id.chapter_count));
    this.emptyView = findViewById(R.id.empty_panel);
    this.discountLayout = findViewById(R.id.discount_count_row);
    this.discountText = ((TextView)findViewById(R.id.discount_count));
    this.originalPriceView = ((TextView)findViewById(R.id.original_price));
    // 17 is Paint.STRIKE_THRU_TEXT_FLAG (16) plus ANTI_ALIAS_FLAG (1), so the original price is
    // drawn struck through.
    this.originalPriceView.getPaint().setFlags(17);
    this.priceRow = findViewById(R.id.original_price_row);
    this.chapterList = ((QDGroupListView)findViewById(R.id.charpters));
    this.chapterList.setOnItemClickListener(this.itemClickListener);
    this.chapterList.setOnScrollListener(this);
    this.confirmButton = ((Button)findViewById(R.id.confirm_button));
    this.confirmButton.setOnClickListener(this.clickListener);
    this.payLayout.setOnClickListener(this.clickListener);
    this.couponLayout.setOnClickListener(this.clickListener);
    this.titleView.setOnClickListener(this.clickListener);
    this.payIcon = ((ImageView)findViewById(R.id.pay_icon));
    this.payText = ((TextView)findViewById(R.id.pay_text));
    // Purchase controls start disabled, and updateSelectionViews enables them once units are
    // ticked. 8 is View.GONE and 0 is View.VISIBLE.
    this.buyButtonLayout.setEnabled(false);
    this.confirmButton.setClickable(false);
    this.buyProgress.setVisibility(8);
    this.handlerCallbackHolder.register(context);
    this.loadingView = ((CircleProgressBar)findViewById(R.id.loadingView));
    this.topLayout = ((LinearLayout)findViewById(R.id.top_panel));
    this.errorLayout = ((LinearLayout)findViewById(R.id.load_failed_txtbox));
    this.errorText = ((TextView)findViewById(R.id.hint));
    this.retryButton = ((TextView)findViewById(R.id.btn_retry));
    this.helpText = ((TextView)findViewById(R.id.btn_help));
    this.helpText.setVisibility(0);
    this.helpText.setOnClickListener(new SettingsClickListener(this));
    // The error panel text is preset to the network-failure message used when the load fails.
    this.errorText.setText(ErrorCode.getResultMessage(-10004));
    this.retryButton.setOnClickListener(new NetworkRetryClickListener(this));
    // Loading starts last because the worker's results use the views found above.
    loadChapters(true);
  }
  
  /**
   * Picks the pay-row icon and background from the name of the last charge channel used. A name
   * that is neither bank card nor score exchange turns into the generic charge entry, and this
   * changes the name, description and extra of the PayChannel returned by the manager. The result
   * is kept in chargeInfo.
   */
  private void updatePriceText()
  {
    NumberFormat nf = NumberFormat.getCurrencyInstance();
    nf.setMinimumFractionDigits(2);
    nf.setMaximumFractionDigits(2);
    PayChannel charge = ChargeInfoSetManager.getIntence().getLastChargeInfo();
    if (charge.name.equals(this.buyActivity.getString(R.string.bank_card)))
    {
      this.payIcon.setImageResource(R.drawable.icon_bank_card);
      this.payLayout.setBackgroundResource(R.drawable.pay_btn_bg);
    }
    else if (charge.name.equals(this.buyActivity.getString(R.string.score_to_coupon)))
    {
      this.payIcon.setImageResource(R.drawable.icon_score_exchange);
      this.payLayout.setBackgroundResource(R.drawable.pay_btn_bg);
      this.payText.setText(charge.description);
    }
    else
    {
      this.payIcon.setImageResource(R.drawable.icon_charge_hint);
      this.payLayout.setBackgroundResource(R.drawable.pay_btn_minus_bg);
      charge.name = this.buyActivity.getString(R.string.charge);
      charge.description = this.buyActivity.getString(R.string.charge_hint);
      charge.extra = "";
      this.payText.setText(charge.description);
    }
    // When the balance is unknown (-1), only the channel description is shown.
    if (this.balance != -1)
    {
      // show the amount still missing from the balance
      double price = (this.selectedPrice - this.balance) / 100.0D;
      this.payText.setText(charge.description + nf.format(price));
    }
    else
    {
      this.payText.setText(charge.description);
    }
    this.chargeInfo = charge;
  }
  
  /**
   * Fills the menu with the four display options in a fixed order, reusing one PopupListMenu
   * across calls. DisplayModeListener receives the chosen index.
   */
  final void showMenu()
  {
    if (this.menuDialog == null)
    {
      this.menuDialog = new PopupListMenu(this.buyActivity);
    }
    else
    {
      this.menuDialog.clearItems();
    }
    this.menuDialog.addItem(this.buyActivity.getString(R.string.menu_display_all));
    this.menuDialog.addItem(this.buyActivity.getString(R.string.menu_display_paid));
    this.menuDialog.addItem(this.buyActivity.getString(R.string.menu_display_unpaid));
    this.menuDialog.addItem(this.buyActivity.getString(R.string.menu_display_select));
    this.menuDialog.setOnItemSelectedListener(new DisplayModeListener(this));
  }
  
  /**
   * Index 0 or any unknown index unticks everything. Index 1 ticks units whose available is false,
   * and index 2 ticks units that are available and not discounted. The adapter is not refreshed
   * here, so the caller must do that.
   */
  void applySelectionFilter(int index)
  {
    if (this.chapters.size() == 0) {
      return;
    }
    for (int i = 0; i < this.chapters.size(); i++)
    {
      UnitInfo unit = (UnitInfo)this.chapters.get(i);
      unit.checked = false;
      switch (index)
      {
      case 0: 
      default: 
        unit.checked = false;
        break;
      case 1: 
        if (!unit.available) {
          unit.checked = true;
        } else {
          unit.checked = false;
        }
        break;
      case 2: 
        if ((unit.available) && (!unit.discounted)) {
          unit.checked = true;
        } else {
          unit.checked = false;
        }
        break;
      }
    }
  }
  
  /**
   * Counterpart of the register call in the constructor; pass the same context.
   */
  public void attachContext(Context context)
  {
    this.handlerCallbackHolder.unregister(context);
  }
  
  /**
   * Touches views directly, so it must run on the UI thread. The toast goes through uiHandler and
   * the list is swapped for the error panel.
   */
  final void showLoadError()
  {
    Message msg = new Message();
    msg.what = 1;
    msg.obj = this.buyActivity.getString(R.string.get_chapter_failed);
    this.uiHandler.sendMessage(msg);
    this.chapterList.setVisibility(8);
    this.errorLayout.setVisibility(0);
  }
  
  /**
   * Shows the loading state at once, then runs LoadChaptersRunnable on pool 0. That runnable
   * handles the results.
   */
  void loadChapters(boolean isRequesting)
  {
    this.buyButtonText.setText(getStringRes(R.string.loading_));
    this.buyProgress.setVisibility(0);
    LoadChaptersRunnable task = new LoadChaptersRunnable(this, isRequesting);
    QDThreadPool.getInstance(0).submit(task);
  }
  
  /**
   * The adapter is created only once. With units present, the list scrolls to the current
   * chapter's row. The final what=0 message refreshes the rows unless a scroll is in progress.
   */
  final void refreshChapterList()
  {
    if (this.chapterAdapter == null)
    {
      this.chapterAdapter = new BuyUnitAdapter(this);
      this.chapterList.setAdapter(this.chapterAdapter);
    }
    if ((this.chapters != null) && (this.chapters.size() > 0))
    {
      this.chapterList.setVisibility(0);
      this.emptyView.setVisibility(8);
      int pos = getCurrentChapterPosition();
      this.chapterList.setSelection(pos);
    }
    else
    {
      this.chapterList.setVisibility(8);
      this.emptyView.setVisibility(0);
    }
    this.uiHandler.sendEmptyMessage(0);
  }
  
  /**
   * Returns the first unit whose expireText equals the activity's chapterId as a string. Failing
   * that, when hasPrevious is set and lastChapterIndex is valid, it returns the index before it,
   * kept at 0 or above: 5 gives 4 and 0 gives 0. Otherwise it returns -1.
   */
  private int getCurrentChapterPosition()
  {
    for (int i = 0; i < this.chapters.size(); i++) {
      if (((UnitInfo)this.chapters.get(i)).expireText.equals(String.valueOf(this.buyActivity.chapterId))) {
        return i;
      }
    }
    // fall back to the entry before the last known position
    if ((this.hasPrevious) && (this.lastChapterIndex < this.chapters.size()) && (this.lastChapterIndex != -1))
    {
      int index = this.lastChapterIndex - 1 >= 0 ? this.lastChapterIndex - 1 : this.lastChapterIndex;
      if (index < this.chapters.size()) {
        return index;
      }
    }
    return -1;
  }
  
  /**
   * Requests the book's chapter buy info. The display flag is passed to ChapterInfoCallback, which
   * handles the reply.
   */
  public void loadBuyInfo(boolean display)
  {
    ChapterInfoCallback callback = new ChapterInfoCallback(this, display);
    ChapterBuyApi.getBookChapters(getContext(), this.buyActivity.bookId, callback);
  }
  
  final void updateBuyButton()
  {
    // The balance is written into the chapter tag only once it is known, that is when it is 0 or
    // more.
    if (this.balance >= 0) {
      this.chapterCountView.setText(String.format(getStringRes(R.string.chapter_unit_fmt), new Object[] { Integer.valueOf(this.balance) }));
    }
    if (!this.buying)
    {
      this.confirmButton.setClickable(true);
      updateSelectionViews();
    }
  }
  
  final void setAllChecked(boolean check)
  {
    if (this.chapters.size() > 0) {
      for (UnitInfo unit : this.chapters) {
        unit.checked = check;
      }
    }
    // Views are refreshed only after refreshChapterList has created the adapter.
    if (this.chapterAdapter != null)
    {
      updateSelectionViews();
      this.uiHandler.sendEmptyMessage(0);
    }
  }
  
  /**
   * Aborts if the activity is finishing, and only toasts if the network is down. Otherwise it
   * totals the ticked units and picks how to buy. Ticked units that are not discounted go into the
   * batch but add nothing to the price.
   */
  public void buySelected()
  {
    if (this.buyActivity.isFinishing()) {
      return;
    }
    if (!NetworkUtil.isNetworkAvailable(this.buyActivity))
    {
      Message msg = new Message();
      msg.what = 1;
      msg.obj = ErrorCode.getResultMessage(-10004);
      this.uiHandler.sendMessage(msg);
      this.loadingView.setVisibility(8);
    }
    else
    {
      this.buying = true;
      ArrayList<UnitInfo> units = new ArrayList();
      int selected = 0;
      int price = 0;
      for (UnitInfo unit : this.chapters) {
        if (unit.checked)
        {
          selected++;
          if (unit.discounted) {
            // The per-unit field used here matches the pricing rule described on
            // allowFreeChapters.
            if (this.allowFreeChapters) {
              price += unit.price;
            } else {
              price += unit.count;
            }
          }
          units.add(unit);
        }
      }
      // With nothing ticked, a toast is shown and the buying flag is cleared again so later
      // attempts are not blocked.
      if (selected == 0)
      {
        Message msg = new Message();
        msg.obj = getStringRes(R.string.no_valid_chapter_selected);
        msg.what = 1;
        this.uiHandler.sendMessage(msg);
        this.buying = false;
        this.loadingView.setVisibility(8);
        this.buying = false;
      }
      else if (price == 0)
      {
        buyChapters(3, units, price);
      }
      else
      {
        if (this.buyMode == 1)
        {
          // Whole-book mode needs every unit ticked. With a partial selection a confirmation
          // dialog is shown instead and nothing is bought.
          if (selected != this.chapters.size())
          {
            showBuyConfirm();
            this.loadingView.setVisibility(8);
            this.buying = false;
            return;
          }
          // The whole-book price replaces the per-unit sum. With chapterTotal 500, minLimit 300
          // and maxLimit -1, the price sent is 300.
          price = this.chapterTotal;
          if (this.allowFreeChapters)
          {
            if ((this.minLimit != -1) && (this.minLimit < price)) {
              price = this.minLimit;
            }
            if ((this.maxLimit != -1) && (this.maxLimit < price)) {
              price = this.maxLimit;
            }
          }
        }
        if (this.buyMode == 1) {
          buyChapters(1, units, price);
        } else {
          buyChapters(3, units, price);
        }
        // Only multi-unit purchases record their count in the SettingLastBuyChapter setting.
        if (selected > 1) {
          QDConfig.getInstance().SetSetting("SettingLastBuyChapter", selected + "");
        }
      }
    }
  }
  
  /**
   * Despite its name it clears finished, which allows the completion toast for the next batch.
   */
  final void clearBuyingFlag()
  {
    this.finished = false;
  }
  
  /**
   * The caller has already set buying, so the no-network path clears it again. Controls stay
   * disabled until onChapterBought ends the batch.
   */
  private void buyChapters(int mode, ArrayList<UnitInfo> toBuy, int price)
  {
    if (!NetworkUtil.isNetworkAvailable(this.buyActivity))
    {
      Message msgObj = new Message();
      msgObj.obj = ErrorCode.getResultMessage(-10004);
      msgObj.what = 1;
      this.uiHandler.sendMessage(msgObj);
      this.buying = false;
      this.loadingView.setVisibility(8);
      return;
    }
    this.confirmButton.setClickable(false);
    this.buyButtonLayout.setEnabled(false);
    this.buyButtonLayout.setClickable(false);
    this.buyProgress.setVisibility(0);
    this.pendingChapters.clear();
    this.pendingChapters.addAll(toBuy);
    this.pendingCount = toBuy.size();
    this.boughtCount = 0;
    StringBuilder chapterIds = new StringBuilder();
    for (UnitInfo unit : toBuy) {
      // Only discounted units are sent for purchase. Units with expireText "11" and "12" produce
      // "11,12" once the trailing comma is removed.
      if (unit.discounted) {
        chapterIds.append(unit.expireText).append(",");
      }
    }
    String ids = chapterIds.toString();
    if (ids.length() > 0)
    {
      ids = ids.substring(0, ids.length() - 1);
      ItemBuyCallback callback = new ItemBuyCallback(this, toBuy, price);
      ChapterBuyApi.buyChapters(getContext(), this.buyActivity.bookId, false, ids, mode, this.algInfo, callback);
    }
    else
    {
      // nothing left to pay for: just download the selected chapters
      this.buyActivity.setResult(-1, new Intent());
      clearBuyingFlag();
      for (UnitInfo unit : toBuy)
      {
        WeakReaderListener listener = new WeakReaderListener(this, unit);
        int chapterId = Integer.parseInt(unit.expireText);
        BookChapterManager.getInstance(this.buyActivity.bookId).startDownloadWithFlag(chapterId, false, false, listener);
      }
      refreshBookState();
    }
  }
  
  /**
   * Returns RESULT_OK with the current chapter id under the extra "chapterid".
   */
  final void setBuyResult()
  {
    Intent data = new Intent();
    data.putExtra("chapterid", this.buyActivity.chapterId);
    this.buyActivity.setResult(-1, data);
  }
  
  /**
   * Adds the book to the shelf when the manager knows it by id but it is not on the shelf yet.
   */
  final void refreshBookState()
  {
    ShelfBook book = ShelfBookManager.getInstance().getBookByQdId(this.buyActivity.bookId);
    if ((book != null) && (!ShelfBookManager.getInstance().isOnShelf(this.buyActivity.bookId))) {
      ShelfBookManager.getInstance().addBookWithFlags(book, false, false);
    }
  }
  
  /**
   * Recomputes the selection count and the per-unit price from the ticked units, then picks which
   * price row and which of the buy button or the balance row to show.
   */
  final void updateSelectionViews()
  {
    int selected = 0;
    int price = 0;
    int discount = 0;
    // allLocked turns false as soon as one ticked unit is discounted, meaning there is something
    // to pay for.
    boolean allLocked = true;
    for (UnitInfo unit : this.chapters) {
      if (unit.checked)
      {
        selected++;
        if (unit.discounted)
        {
          price += unit.count;
          discount += unit.price;
        }
        if (unit.discounted) {
          allLocked = false;
        }
      }
    }
    this.selectedPrice = price;
    updatePriceText();
    this.selectedCountView.setText(String.valueOf(selected));
    if (selected > 0)
    {
      this.buyButtonLayout.setEnabled(true);
      if (price == 0) {
        this.buyButtonText.setText(R.string.no_chapter_to_buy);
      } else {
        this.buyButtonText.setText(R.string.option_buy);
      }
    }
    else
    {
      this.buyButtonLayout.setEnabled(false);
      this.buyButtonText.setText(R.string.no_chapter_to_buy);
    }
    // Whole-book mode with payable units compares the whole-book price, not the per-unit sum, with
    // the balance. With chapterTotal 500, maxLimit 400 and balance 350, the clamped 400 exceeds
    // 350, so the balance row replaces the buy button.
    if ((this.buyMode == 1) && (!allLocked)) {
      if (this.allowFreeChapters)
      {
        int count = this.chapterTotal;
        if ((this.minLimit != -1) && (this.minLimit < count)) {
          count = this.minLimit;
        }
        if ((this.maxLimit != -1) && (this.maxLimit < count)) {
          count = this.maxLimit;
        }
        this.chapterCountText.setVisibility(8);
        this.priceRow.setVisibility(8);
        this.discountLayout.setVisibility(0);
        this.originalPriceView.setText(this.chapterTotal + getStringRes(R.string.chapter_unit_end));
        this.discountText.setText(String.valueOf(count));
        if (count > this.balance)
        {
          this.balanceLayout.setVisibility(0);
          this.buyButtonLayout.setVisibility(8);
        }
        else
        {
          this.buyButtonLayout.setVisibility(0);
          this.balanceLayout.setVisibility(8);
        }
      }
      else
      {
        this.chapterCountText.setVisibility(0);
        this.priceRow.setVisibility(0);
        this.discountLayout.setVisibility(8);
        this.chapterCountText.setText(String.valueOf(this.chapterTotal));
        if (this.chapterTotal > this.balance)
        {
          this.balanceLayout.setVisibility(0);
          this.buyButtonLayout.setVisibility(8);
        }
        else
        {
          this.buyButtonLayout.setVisibility(0);
          this.balanceLayout.setVisibility(8);
        }
      }
    } else {
      // An unknown balance (-1) is below any price of 0 or more, so this branch always runs then.
      // With a balance of -1 and a price of 0, the buy button stays visible but disabled.
      if (price > this.balance)
      {
        this.chapterCountText.setVisibility(0);
        this.chapterCountText.setText(String.valueOf(price));
        this.priceRow.setVisibility(0);
        this.discountLayout.setVisibility(8);
        if (this.balance != -1)
        {
          this.balanceLayout.setVisibility(0);
          this.buyButtonLayout.setVisibility(8);
          return;
        }
        this.buyButtonLayout.setEnabled(false);
        this.buyButtonLayout.setVisibility(0);
        this.balanceLayout.setVisibility(8);
        return;
      }
      this.chapterCountText.setVisibility(0);
      this.chapterCountText.setText(String.valueOf(price));
      this.priceRow.setVisibility(0);
      this.discountLayout.setVisibility(8);
      this.buyButtonLayout.setVisibility(0);
      this.balanceLayout.setVisibility(8);
    }
  }
  
  /**
   * Selecting all ticks every unit and also shows the buy-all confirmation dialog.
   */
  final void setSelectAll(boolean selectAll)
  {
    if (selectAll)
    {
      setChapterChecked(selectAll);
      showBuyConfirm();
    }
    else
    {
      setChapterChecked(selectAll);
    }
  }
  
  /**
   * Unticking touches only discounted units; ticked units that are not discounted stay ticked.
   */
  private void setChapterChecked(boolean selectAll)
  {
    if (selectAll) {
      for (UnitInfo unit : this.chapters) {
        unit.checked = selectAll;
      }
    } else {
      for (UnitInfo unit : this.chapters) {
        if (unit.discounted) {
          unit.checked = selectAll;
        }
      }
    }
  }
  
  @Override
  public boolean handleMessage(Message msg)
  {
    // 0: refresh the list, 1: show a toast (at most one every 2 seconds)
    switch (msg.what)
    {
    case 0: 
      // A refresh skipped because of scrolling is not queued again here.
      if ((!this.scrolling) && (this.chapterAdapter != null)) {
        this.chapterAdapter.notifyDataSetChanged();
      }
      break;
    case 1: 
      String msgString = (String)msg.obj;
      long now = System.currentTimeMillis();
      if (now - this.lastToastTime > 2000L)
      {
        this.lastToastTime = now;
        QDToast.Show(this.buyActivity, msgString, 1);
      }
      else
      {
        // Toasts that arrive within 2 seconds of the last one are handed to ToastRunnable after a
        // delay. lastToastTime is not updated on this path.
        this.uiHandler.postDelayed(new ToastRunnable(this, msgString), 2000L);
      }
      break;
    }
    // Returning false signals that the message was not consumed by this callback.
    return false;
  }
  
  /**
   * Sets scrolling from the list's scroll state: 1 is touch scroll and 2 is fling, which both set
   * it, and 0 is idle, which clears it. At the top of the list, or when the visible rows reach
   * past the end, scrolling is forced to false so refreshes still happen.
   */
  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState)
  {
    if (scrollState == 1) {
      this.scrolling = true;
    } else if (scrollState == 0) {
      this.scrolling = false;
    } else {
      this.scrolling = true;
    }
    int first = view.getFirstVisiblePosition();
    int count = view.getChildCount();
    if ((first == 0) || (first + count > this.chapters.size())) {
      this.scrolling = false;
    }
  }
  
  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
  
  /**
   * Shows the buy-all reminder dialog with a confirm button only. DismissClickListener handles the
   * click.
   */
  private void showBuyConfirm()
  {
    DismissClickListener listener = new DismissClickListener(this);
    CommonDialogs.showConfirmDialog(this.buyActivity, getResources().getString(R.string.dialog_remind_title), getResources().getString(R.string.dialog_buy_all_message), null, getResources().getString(R.string.dialog_comfirm), null, listener);
  }
  
  String getStringRes(int id)
  {
    return this.buyActivity.getString(id);
  }
  
  /**
   * Always reloads buy info quietly. Unless autoBuyDone is set, it also places the spinner
   * bottom-centred and schedules ReloadRunnable after 3 seconds. Rule 12 is ALIGN_PARENT_BOTTOM,
   * rule 14 is CENTER_HORIZONTAL and -2 is WRAP_CONTENT.
   */
  public void showBuyProgress()
  {
    loadBuyInfo(false);
    if (!this.autoBuyDone)
    {
      this.showingProgress = true;
      // The bottom margin is the top panel's height minus 18dp, so the spinner sits near it. The
      // height is 0 before layout.
      int bottom = this.topLayout.getHeight();
      bottom -= DensityUtil.dip2px(this.buyActivity, 18.0F);
      RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-2, -2);
      lp.addRule(12);
      lp.addRule(14);
      lp.setMargins(0, 0, 0, bottom);
      this.loadingView.setLayoutParams(lp);
      this.loadingView.setVisibility(0);
      this.uiHandler.postDelayed(new ReloadRunnable(this), 3000L);
    }
  }
  
  /**
   * Called once per unit of the batch. A success marks the unit purchased and unticks it, while
   * any failure marks the whole batch as partial.
   */
  public void onChapterBought(boolean result, UnitInfo unit)
  {
    this.pendingChapters.remove(unit);
    if (result)
    {
      this.boughtCount += 1;
      unit.discounted = false;
      unit.purchased = true;
      unit.checked = false;
      this.uiHandler.sendEmptyMessage(0);
    }
    else
    {
      this.allSuccess = false;
    }
    // The last result ends the batch: one summary toast, flags reset, controls re-enabled and buy
    // info reloaded. allSuccess is reset only inside this guard.
    if (this.pendingChapters.size() == 0)
    {
      this.confirmButton.setText(getStringRes(R.string.confirm));
      if (!this.finished)
      {
        Message msg = new Message();
        msg.what = 1;
        if (this.allSuccess) {
          msg.obj = String.format(this.buyActivity.getString(R.string.buy_success_msg), new Object[] { Integer.valueOf(this.boughtCount) });
        } else {
          msg.obj = String.format(this.buyActivity.getString(R.string.buy_success_msg_part), new Object[] { Integer.valueOf(this.boughtCount) });
        }
        this.uiHandler.sendMessage(msg);
        this.progress = 0;
        this.buying = false;
        this.finished = true;
        this.allSuccess = true;
        this.confirmButton.setClickable(true);
        this.buyButtonLayout.setClickable(true);
        this.buyButtonText.setText(getStringRes(R.string.no_chapter_purchase));
        this.buyProgress.setVisibility(8);
        loadBuyInfo(false);
      }
    }
    else
    {
      // Progress uses integer percent: 3 of 8 bought gives 300/8 = 37.
      this.buyButtonText.setText(String.format(getStringRes(R.string.process_buy), new Object[] { Integer.valueOf(this.boughtCount * 100 / this.pendingCount) }));
    }
  }
  
  public void setAlgInfo(String algInfo)
  {
    this.algInfo = algInfo;
  }
}
