/*
 * Renders a chapter purchase page: it fills an inflated layout from the server's buy JSON, draws
 * it onto the reader's canvas, and turns taps on that canvas into purchase, login or auto-buy
 * actions. draw binds the data and stores the chapter id as the root view's tag, which onClick and
 * requestBuy later cast to Integer, so draw must run before any click. handleTouch hit-tests the
 * laid-out views itself and calls onClick. Purchases go through ChapterBuyApi with a
 * BuyApiCallback. BuyHandler messages trigger redraws, and canRefresh holds them back while a
 * finger is down.
 */
package com.jaltelio.QDReader.readerengine.view.buy;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jaltelio.QDReader.components.api.ChapterBuyApi;
import com.jaltelio.QDReader.components.entity.ChapterInfo;
import com.jaltelio.QDReader.components.setting.CloudConfig;
import com.jaltelio.QDReader.components.setting.QDReaderUserSetting;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.core.text.TextConverter;
import com.jaltelio.QDReader.readerengine.LayoutIds;
import com.jaltelio.QDReader.readerengine.ReaderStringResources;
import com.jaltelio.QDReader.readerengine.ReaderStyleResources;
import com.jaltelio.QDReader.readerengine.ViewIds;
import com.jaltelio.QDReader.readerengine.callback.ReaderCallback;
import com.jaltelio.QDReader.readerengine.view.dialog.LoadingDialog;
import com.jaltelio.QDReader.widget.dialog.DialogBuilder;
import com.jaltelio.QDReader.widget.toggbutton.ToggleButton;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public class BuyChapterView extends BuyViewBase
  implements View.OnClickListener
{
  Activity activity;
  private TextView activityText;
  private JSONObject buyData;
  private TextView buyTipsText;
  private TextView chapterNameText;
  private TextView chapterText;
  private String chapterId;
  private ArrayList<ColorTarget> colorTargets;
  /**
   * Views that handleTouch hit-tests, in the order initViews added them; an enabled one under a
   * completed tap is passed to onClick.
   */
  private ArrayList<View> clickableViews;
  /**
   * Set false on touch-down and true again when the touch ends or onClick runs; BuyHandler only
   * calls onSystemTick while it is true, so refreshes wait during a press.
   */
  boolean canRefresh;
  /**
   * Updated only when the buy data contains DQBalance; otherwise the previous value stays.
   */
  int dqBalance;
  /**
   * Touch-down position; a move of more than 20 pixels from it cancels the tap.
   */
  private float downX;
  private float downY;
  private TextView firstPaySignText;
  /**
   * Balance from the latest buy data, compared with the chosen price to decide the buy button's
   * tag.
   */
  private int balanceValue;
  /**
   * Its tag selects what onClick does: 1 buys the whole book, -1 means not enough balance, any
   * other value buys one chapter.
   */
  private View thisBuyButton;
  private TextView balanceText;
  private TextView autoBuyText;
  private TextView thisPriceMtmText;
  private TextView thisPriceText;
  private TextView titleText;

  private View wholeView;
  private View otherView;
  ToggleButton autoBuyCheckbox;
  private View autoBuyLayout;

  private View rootView;

  private View lockView;
  /**
   * touching stays true only while the press stays within 20 pixels; tracking records that the
   * press began on an enabled clickable view and is what handleTouch returns.
   */
  private boolean touching;
  private boolean tracking;

  /**
   * Views recolored by setTextColor2.
   */
  private ArrayList<ColorTarget> textTargets;

  private TextConverter converter;

  LoadingDialog loadingDialog;

  private Handler uiHandler = new Handler();

  /**
   * Message 0 asks for one refresh, 1 repeats a refresh every 100 ms until bindData removes it,
   * and 1019 shows a result toast; see BuyHandler.
   */
  Handler refreshHandler = new BuyHandler(this);
  BuyActions actions;
  ReaderCallback readerContext2;
  long lastTime = -1L;

  public BuyChapterView(Activity paramActivity, int paramInt, QDReaderUserSetting paramQDReaderUserSetting, ReaderCallback paramReaderCallback, BuyActions paramBuyActions)
  {
    // The base constructor sets book and setting first, and initViews needs setting through
    // updateAutoBuy.
    super(paramInt, paramQDReaderUserSetting, paramReaderCallback);
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
    this.clickableViews = new ArrayList();
    this.textTargets = new ArrayList();
    this.colorTargets = new ArrayList();
    this.canRefresh = true;
    this.touching = false;
    this.tracking = false;
    this.activity = paramActivity;
    this.actions = paramBuyActions;
    this.readerContext2 = paramReaderCallback;
    this.converter = new TextConverter(this.activity);
    initViews();
  }

  public void setTypeface(Typeface paramTypeface)
  {
    this.chapterText.setTypeface(paramTypeface);
    this.chapterNameText.setTypeface(paramTypeface);
  }

  private void initViews()
  {
    this.loadingDialog = new LoadingDialog(this.activity, ReaderStyleResources.loadingDialog);
    this.rootView = LayoutInflater.from(this.activity).inflate(LayoutIds.v5_text_read_buy, null);
    this.wholeView = this.rootView.findViewById(ViewIds.text_read_buy_whole);
    this.otherView = this.rootView.findViewById(ViewIds.text_read_buy_other);
    this.lockView = this.rootView.findViewById(ViewIds.text_read_buy_lock);

    this.chapterNameText = ((TextView)this.rootView.findViewById(ViewIds.text_read_buy_chaptername));
    this.chapterText = ((TextView)this.rootView.findViewById(ViewIds.text_read_buy_chapter));
    this.autoBuyLayout = this.rootView.findViewById(ViewIds.text_read_buy_autobuy_layout);
    this.activityText = ((TextView)this.rootView.findViewById(ViewIds.text_read_buy_activity_text));
    this.thisPriceText = ((TextView)this.rootView.findViewById(ViewIds.text_read_buy_capter_this_price));
    this.thisPriceMtmText = ((TextView)this.rootView.findViewById(ViewIds.text_read_buy_capter_this_price_mtm));
    // 17 is Paint.STRIKE_THRU_TEXT_FLAG plus ANTI_ALIAS_FLAG, so the regular price shows struck
    // through beside a discounted one.
    this.thisPriceMtmText.getPaint().setFlags(17);
    this.thisBuyButton = this.rootView.findViewById(ViewIds.text_read_buy_capter_this_button);
    this.clickableViews.add(this.thisBuyButton);
    this.balanceText = ((TextView)this.rootView.findViewById(ViewIds.text_read_buy_banlance));
    this.firstPaySignText = ((TextView)this.rootView.findViewById(ViewIds.firstpay_sign));
    this.autoBuyCheckbox = ((ToggleButton)this.rootView.findViewById(ViewIds.text_read_buy_other_autobuy_checkbox));
    this.autoBuyText = ((TextView)this.rootView.findViewById(ViewIds.text_read_buy_other_autobuy_text));
    this.clickableViews.add(this.autoBuyText);
    // Needs autoBuyCheckbox, so it has to come after the checkbox lookup.
    updateAutoBuy();
    this.clickableViews.add(this.autoBuyCheckbox);
    this.titleText = ((TextView)this.rootView.findViewById(ViewIds.text_read_buy_capter_this_title));
    // Type 0 entries recolor text; the type 1 lock lines further down recolor backgrounds.
    this.textTargets.add(new ColorTarget(0, this.chapterNameText));
    this.textTargets.add(new ColorTarget(0, this.chapterText));
    this.textTargets.add(new ColorTarget(0, this.autoBuyText));
    this.colorTargets.add(new ColorTarget(0, this.balanceText));
    this.colorTargets.add(new ColorTarget(0, this.rootView.findViewById(ViewIds.text_read_buy_banlance_yue)));
    this.colorTargets.add(new ColorTarget(0, this.rootView.findViewById(ViewIds.text_read_buy_banlance_dian)));
    this.colorTargets.add(new ColorTarget(0, this.rootView.findViewById(ViewIds.text_read_buy_lock_text1)));
    this.colorTargets.add(new ColorTarget(0, this.rootView.findViewById(ViewIds.text_read_buy_lock_text2)));
    this.colorTargets.add(new ColorTarget(1, this.rootView.findViewById(ViewIds.text_read_buy_lock_line1)));
    this.colorTargets.add(new ColorTarget(1, this.rootView.findViewById(ViewIds.text_read_buy_lock_line2)));
  }

  /**
   * Syncs the toggle with the stored auto-download setting. While auto-buy is on it also writes
   * "never" to SettingBuyBookCount, so scheduleBuyTip will not offer the tip.
   */
  private void updateAutoBuy()
  {
    if (this.setting.isAutoDownloadNextChapter())
    {
      this.autoBuyCheckbox.setToggleOn();
      QDConfig.getInstance().SetSetting("SettingBuyBookCount", "never");
    }
    else
    {
      this.autoBuyCheckbox.setToggleOff();
    }
  }

  // Shows the auto-buy tip when this book's stored buy count is above one.
  private void scheduleBuyTip()
  {
    boolean bool = true;
    // Stored as entries separated by "%"; within an entry, field 1 after splitting on commas is
    // parsed as a count. The value "never" turns the tip off for good.
    String str = QDConfig.getInstance().GetSetting("SettingBuyBookCount", "");

    if ((!"never".equals(str)) && (str.contains("" + this.book.qdBookId)))
    {
      String[] arrayOfString = str.split("%");
      int i = arrayOfString.length;
      int j = 0;

      // Walks the entries to the first one that contains the book id. bool stays true only when
      // that entry's count is above 1: a count of 3 shows the tip, while a count of 1 or no match
      // does not.
      while (true)
      {
        if (j < i)
        {
          String str1 = arrayOfString[j];
          if (!str1.contains("" + this.book.qdBookId))
          {
            j++;
            continue;
          }
          if (Integer.parseInt(str1.split(",")[1]) > 1)
          {
            // Writing "never" before the popup is posted keeps later draws from scheduling it
            // again.
            QDConfig.getInstance().SetSetting("SettingBuyBookCount", "never");
            break;
          }
        }
        bool = false;
        break;
      }
      if (bool)
        this.uiHandler.postDelayed(new PopupShowTask(this), 500L);
    }
  }

  /**
   * Fills the page from the response's "Data" object and picks the price to show. It then sets the
   * buy button's tag and the title. Any exception is logged and leaves the page as far as it got.
   */
  private void bindData(JSONObject paramJSONObject, ChapterInfo chapterInfo)
  {
    try {
      if (paramJSONObject != null)
      {
        // New data stops the 100 ms refresh loop driven by message 1.
        refreshHandler.removeMessages(1);

        this.otherView.setVisibility(0);

        lockView.setVisibility(0);
        JSONObject localJSONObject = paramJSONObject.optJSONObject("Data");

        int i = localJSONObject.optInt("MTMActivityType", -1);
        // True for a whole-book sale, which hides the auto-buy row and prices the book rather than
        // the chapter.
        boolean bool1 = localJSONObject.optInt("WholeSale", 0) == 1;
        int result = paramJSONObject.optInt("Result");
        if ((localJSONObject != null) && (localJSONObject.has("DQBalance")))
        {
          this.dqBalance = localJSONObject.optInt("DQBalance");

        }

        int j = localJSONObject.optInt("Price");
        this.balanceValue = localJSONObject.optInt("Balance");
        int k = localJSONObject.optInt("MTMPrice");
        // "..." is appended even when Summary is empty.
        String str = localJSONObject.optString("Summary", "") + "...";
        int l = localJSONObject.optInt("TotalPrice");
        this.balanceText.setText("" + this.balanceValue);

        // With Big5 set to "1" and isPraiseRequired true, the summary goes through TextConverter;
        // draw applies the same rule to the chapter name.
        if (("1".equals(this.setting.getBig5Setting())) && (this.setting.isPraiseRequired()))
          str = this.converter.convert(str);
        this.chapterText.setText(str);
        if (this.setting.getScreenOrientation() == 2)
        {
          this.chapterText.setLines(2);
          this.chapterText.setVisibility(8);
        }
        else
        {
          this.chapterText.setLines(5);
          this.chapterText.setVisibility(0);
        }
        if ((localJSONObject.optInt("EnableBookUnitBuy", 0) == 0) && (localJSONObject.optInt("EnableBookUnitLease", 0) == 0))
        {
        }
        if (bool1)
          this.autoBuyLayout.setVisibility(8);
        else {
          this.autoBuyLayout.setVisibility(0);
        }

        this.thisBuyButton.setEnabled(true);
        this.titleText.setText(ReaderStringResources.benzhang_maohao);
        // With no MTM activity (-1), the plain price is shown: TotalPrice for a whole-book sale,
        // Price otherwise. With an activity, calcPrice shows the discount and returns the amount
        // to charge; for example, Price 20 and MTMPrice 12 give l = 12.
        if (i == -1)
        {
          this.thisPriceMtmText.setVisibility(8);

          if (!bool1)
            l = j;
          this.thisPriceText.setText("" + l);
        }
        else if (bool1)
        {
          l = calcPrice(l, localJSONObject.optInt("MTMWholeTotalPrice", 0), result);
        }
        else
        {
          l = calcPrice(j, k, result);
        }

        // The balance check uses the chosen price: l = 12 against Balance 10 sets the tag to -1,
        // so a tap goes to onBuyChapter instead of buying. Logged-out users get no tag, and
        // onClick sends them to login first.
        if ((l > this.balanceValue) && (QDUserManager.getInstance().isLoggedIn()))
        {
          this.thisBuyButton.setTag(Integer.valueOf(-1));
          if (bool1)
            this.titleText.setText(ReaderStringResources.yue_zhengbendingyue_maohao);
          else
            this.titleText.setText(getStringRes(ReaderStringResources.yue_benzhang_maohao));

          // First time only: "0" becomes "2" and the no-balance notice fires;
          // BuyApiCallback.onResult later turns "2" into "1".
          if (QDConfig.getInstance().GetSetting("SettingNewuserNoBalanceNotify", "0").equals("0"))
          {
            QDConfig.getInstance().SetSetting("SettingNewuserNoBalanceNotify", "2");

            this.actions.onNoBalanceNotify();
          }

        }
        else if (QDUserManager.getInstance().isLoggedIn())
        {
          if (bool1)
          {
            this.thisBuyButton.setTag(Integer.valueOf(1));
            this.titleText.setText(ReaderStringResources.zhengbendingyue_maohao);
          }
          else
          {
            this.thisBuyButton.setTag(Integer.valueOf(0));
            this.titleText.setText(getStringRes(ReaderStringResources.benzhang_maohao));
          }
        }
        else if (bool1)
          this.titleText.setText(ReaderStringResources.zhengbendingyue_maohao);
        else {
          this.titleText.setText(getStringRes(ReaderStringResources.benzhang_maohao));
        }

        String str1 = localJSONObject.optString("MTMTip");
        // Hidden first so a tip from earlier data does not stay when MTMTip is empty.
        this.activityText.setVisibility(8);
        if (!TextUtils.isEmpty(str1))
        {
          this.activityText.setVisibility(0);
          this.activityText.setText(Html.fromHtml(str1));
        }
        String str2 = localJSONObject.optString("BuyTips", "");
        this.buyTipsText.setText(Html.fromHtml(str2));

        // Shown only when both the cloud flag and the user's first-pay flag are set.
        if ((CloudConfig.getInstance().isFirstRechargeSigned()) && (QDReaderUserSetting.getInstance().isFirstPay()))
        {
          this.firstPaySignText.setVisibility(0);
          String str3 = CloudConfig.getInstance().getFirstRechargeText();
          this.firstPaySignText.setText(str3);
        }
      }
    }
    catch (Exception localException) {
      QDLog.exception(localException);
    }
  }

  /**
   * Shows the regular price (paramInt1) against the activity price (paramInt2) and returns the
   * amount to compare with the balance. A lower activity price becomes the main figure with the
   * regular one struck through: 20 and 12 show 12 over a struck 20 and return 12. With 8 and 12,
   * only 8 is shown and 8 is returned. An activity price of 0 or less returns the regular price.
   */
  private int calcPrice(int paramInt1, int paramInt2, int paramInt3) {
    if (paramInt1 <= paramInt2) {
      this.thisPriceMtmText.setVisibility(8);
      this.thisPriceText.setText("" + paramInt1);
    } else {
      this.titleText.setText(getStringRes(ReaderStringResources.tejia_dingyue_benzhang));
      this.thisPriceMtmText.setVisibility(0);
      this.thisPriceText.setText("" + paramInt2);
      this.thisPriceMtmText.setText("" + paramInt1);
    }

    if (paramInt2 > 0) {
      paramInt2 = Math.min(paramInt2, paramInt1);
      return paramInt2;
    }

    return paramInt1;
  }

  @Override
  public void onClick(View paramView)
  {
    // Any click ends the press, so deferred refreshes may run again.
    this.canRefresh = true;
    Object localObject = paramView.getTag();

    // Login is checked before the view id, so every clickable view leads to login while logged
    // out.
    if (!QDUserManager.getInstance().isLoggedIn()) {
      this.actions.onNeedLogin();
      return;
    }

    int i = paramView.getId();

    if (i == ViewIds.text_read_buy_capter_this_button) {
      // With no tag set on the button, the tap does nothing.
      if (localObject != null) {
        switch (((Integer)paramView.getTag()).intValue())
        {
          // Tag 0 buys the single chapter with type 3 and tag 1 the whole book with type 1; the
          // chapter id comes from the root view tag set in draw.
          default:
            requestBuy(false, 3, ((Integer)this.rootView.getTag()).intValue());
            break;
          case 1:
            requestBuy(false, 1, ((Integer)this.rootView.getTag()).intValue());
            break;
          // -1 means the price exceeds the balance, so the tap goes to onBuyChapter and is
          // reported instead of buying.
          case -1:
            this.actions.onBuyChapter("BuyChapter");
            StatReporter.reportPage("qd_F38", false, new StatEvent(20161017, this.book != null ? String.valueOf(this.book.qdBookId):""), new StatEvent(20161018, String.valueOf(this.rootView.getTag())));
        }

      }

    }
    else if ((i == ViewIds.text_read_buy_other_autobuy_text) || (i == ViewIds.text_read_buy_other_autobuy_checkbox)) {
      // The setting is flipped first, so the toggle, the statistics and the auto-buy below all
      // read the new value.
      this.setting.setAutoDownloadNextChapter(!this.setting.isAutoDownloadNextChapter());

      StatEvent localStatEvent1 = new StatEvent(20161017, this.book != null ? String.valueOf(this.book.qdBookId):"");
      StatEvent localStatEvent2 = new StatEvent(20161018, String.valueOf(this.rootView.getTag()));
      if (this.setting.isAutoDownloadNextChapter()) {
        this.autoBuyCheckbox.setToggleOn();
        // Turning auto-buy on also switches off the buy-count tip.
        QDConfig.getInstance().SetSetting("SettingBuyBookCount", "never");
        StatReporter.reportPage("qd_F34", false, localStatEvent1, localStatEvent2);
      } else {
        this.autoBuyCheckbox.setToggleOff();
        StatReporter.reportPage("qd_F35", false, localStatEvent1, localStatEvent2);
      }
      // Switching auto-buy on buys the current chapter right away when its button is enabled and
      // visible.
      if ((this.setting.isAutoDownloadNextChapter()) && (this.thisBuyButton.isEnabled()) && (this.thisBuyButton.getVisibility() == 0))
        requestBuy(false, 3, ((Integer)this.rootView.getTag()).intValue());
      // Message 0 refreshes now, or retries every second while a press is in progress.
      this.refreshHandler.sendEmptyMessage(0);
    }
  }

  /**
   * Shows loading and starts a purchase through ChapterBuyApi. paramInt1 is the type passed by
   * onClick (3 for a single chapter, 1 for the whole book). paramInt2 is the chapter id, sent as
   * null when it is -1. Without a book no request is made.
   */
  private void requestBuy(boolean paramBoolean, int paramInt1, int paramInt2)
  {
    StatEvent localStatEvent1 = new StatEvent(20161017, this.book != null ? String.valueOf(this.book.qdBookId) : "");
    StatEvent localStatEvent2 = new StatEvent(20161018, String.valueOf(paramInt2));
    this.loadingDialog.show("");

    this.actions.showLoading();

    String str = null;
    if (paramInt2 != -1)
      str = paramInt2 + "";
    if (this.book != null)
    {
      StatReporter.reportPage("qd_F36", false, localStatEvent1, localStatEvent2);

      ChapterBuyApi.buyChapters(this.activity, this.book.qdBookId, paramBoolean, str, paramInt1, this.chapterId, new BuyApiCallback(this, paramInt2));
    }
  }

  /**
   * Shows a prompt with one confirm button. Its BuyDialogListener calls onBuyChapter when
   * paramBoolean1 is set, or else onNeedLogin when paramBoolean2 is set. A null message or a
   * finishing activity shows nothing.
   */
  public void showErrorDialog(String paramString, boolean paramBoolean1, boolean paramBoolean2)
  {
    if ((this.activity.isFinishing()) || (paramString == null) || (this.activity.isFinishing()))
      return;
    DialogBuilder localDialogBuilder = new DialogBuilder(this.activity);
    localDialogBuilder.setDesc(paramString);
    localDialogBuilder.setTitle(getStringRes(ReaderStringResources.tishi));
    localDialogBuilder.setPositiveButton(getStringRes(ReaderStringResources.queren), new BuyDialogListener(this, paramBoolean1, paramBoolean2));
    localDialogBuilder.showDefault();
  }

  private String getStringRes(int paramInt)
  {
    return this.activity.getString(paramInt);
  }

  // Checks that the view and all its parents are visible and the event lies inside the view.
  private boolean isViewTouched(MotionEvent paramMotionEvent, View paramView) {
    int i = paramView.getLeft();
    int j = paramView.getTop();

    if (paramView.getVisibility() == 0) {
      View localView1 = (View)paramView.getParent();
      View localView2;
      while (localView1 != null) {
        // Offsets are summed up the parent chain, so the rect ends up in root-view coordinates;
        // these match the canvas because draw lays the root out at 0,0.
        j += localView1.getTop();
        i += localView1.getLeft();
        if (localView1.getVisibility() != 0)
          return false;
        localView2 = (View)localView1.getParent();
        localView1 = localView2;
      }
      Rect localRect = new Rect(i, j, i + paramView.getWidth(), j + paramView.getHeight());
      if (localRect.contains((int)paramMotionEvent.getX(), (int)paramMotionEvent.getY())) {
        return true;
      }
      return false;
    }
    return false;
  }

  // Dispatches taps on the drawn page to the clickable views; a move of more than 20px cancels the tap.
  public boolean handleTouch(MotionEvent paramMotionEvent) {
    // Action 0 is ACTION_DOWN: it resets state and pauses refreshes, and the press only counts if
    // it lands on an enabled clickable view.
    if (paramMotionEvent.getAction() == 0) {
      this.touching = false;
      this.tracking = false;
      this.canRefresh = false;
      Iterator localIterator2 = this.clickableViews.iterator();
      while (localIterator2.hasNext()) {
        View localView2 = (View)localIterator2.next();
        if ((isViewTouched(paramMotionEvent, localView2)) && (localView2.isEnabled())) {
          this.touching = true;
          this.tracking = true;
          this.downX = paramMotionEvent.getX();
          this.downY = paramMotionEvent.getY();
        }
      }
    }
    else if ((paramMotionEvent.getAction() == 2) && (this.touching)) {
      // On ACTION_MOVE (2), going past 20 px on either axis cancels the tap. tracking stays true,
      // so the gesture is still reported as handled.
      if ((Math.abs(paramMotionEvent.getX() - this.downX) > 20.0F) || (Math.abs(paramMotionEvent.getY() - this.downY) > 20.0F))
        this.touching = false;
    }
    else if (((paramMotionEvent.getAction() == 1) || (paramMotionEvent.getAction() == 3)) && (this.touching)) {
      // On ACTION_UP or ACTION_CANCEL (1 or 3), refreshes resume and the first enabled view under
      // the finger, in clickableViews order, gets onClick.
      this.canRefresh = true;

      Iterator localIterator1 = this.clickableViews.iterator();
      while (localIterator1.hasNext()) {
        View localView1 = (View)localIterator1.next();
        if ((isViewTouched(paramMotionEvent, localView1)) && (localView1.isEnabled()) && (this.touching)) {
          onClick(localView1);
          return true;
        }
      }
      return this.tracking;
    }
    // The return value tells the caller whether this view claimed the gesture.
    return this.tracking;
  }

  @Override
  public void draw(Canvas paramCanvas, ChapterInfo paramChapterInfo, JSONObject paramJSONObject) {
    try {
      // Order matters: the tag and data are set before measuring so the filled text counts in
      // layout. The root is then measured exactly at canvas size (1073741824 is
      // MeasureSpec.EXACTLY), laid out and drawn, and the tip is scheduled last. Exceptions are
      // logged, not thrown.
      this.rootView.setVisibility(0);
      this.buyData = paramJSONObject;
      // onClick and requestBuy read this tag as the chapter id.
      this.rootView.setTag(Integer.valueOf(paramChapterInfo.chapterId));
      bindData(this.buyData, paramChapterInfo);
      if (("1".equals(this.setting.getBig5Setting())) && (this.setting.isPraiseRequired()))
        this.chapterNameText.setText(this.converter.convert(paramChapterInfo.chapterName));
      else {
        this.chapterNameText.setText(paramChapterInfo.chapterName);
      }

      // Re-reads the auto-download setting on every draw.
      updateAutoBuy();
      this.rootView.measure(View.MeasureSpec.makeMeasureSpec(paramCanvas.getWidth(), 1073741824), View.MeasureSpec.makeMeasureSpec(paramCanvas.getHeight(), 1073741824));

      this.rootView.layout(0, 0, paramCanvas.getWidth(), paramCanvas.getHeight());
      this.rootView.draw(paramCanvas);

      scheduleBuyTip();
    } catch (Exception localException) {
      QDLog.exception(localException);
    }
  }

  /**
   * Applies one color to every textTargets entry, to text or background according to its type.
   */
  public void setTextColor2(int paramInt)
  {
    Iterator localIterator1 = this.textTargets.iterator();
    while (localIterator1.hasNext()) {
      ColorTarget localColorTarget = (ColorTarget)localIterator1.next();
      switch (localColorTarget.type) {
      case 0:
        ((TextView)localColorTarget.view).setTextColor(paramInt);
        break;
      case 1:
        localColorTarget.view.setBackgroundColor(paramInt);
        break;
      default:
        break;
      }
    }
  }

  // type 0 colors the text of a TextView, type 1 colors the view's background.
  private class ColorTarget
  {
    int type;
    View view;

    public ColorTarget(int paramInt, View paramView)
    {
      this.type = paramInt;
      this.view = paramView;
    }
  }

  /**
   * String chapter id passed to ChapterBuyApi.buyChapters alongside the numeric id from the root
   * tag.
   */
  public void setChapterId(String chapterId){
    this.chapterId = chapterId;
  }
}
