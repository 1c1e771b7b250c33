/*
 * Shows a purchase page in place of a locked chapter: chapter name, a content preview, the
 * balance, the price, a buy button and an auto-buy toggle. initView builds the views once.
 * setPageItem and setChapterContent store their data, and refreshView rebuilds every text from
 * that data through updateBuyInfo. A click on the buy button is routed by the tag that
 * updateBuyInfo stored on it, and leads either to requestBuy (a ChapterBuyApi call answered by
 * BuyCallback) or to the listener. BuyCallback and ConfirmClickListener use the package-visible
 * loadingDialog, listener and showErrorDialog members.
 */
package com.jaltelio.QDReader.readerengine.view.pager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.components.api.ChapterBuyApi;
import com.jaltelio.QDReader.components.entity.BookMark;
import com.jaltelio.QDReader.components.entity.BookPriceInfo;
import com.jaltelio.QDReader.components.font.FontManager;
import com.jaltelio.QDReader.components.setting.CloudConfig;
import com.jaltelio.QDReader.components.setting.QDReaderUserSetting;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.UiHandler;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.readerengine.LayoutIds;
import com.jaltelio.QDReader.readerengine.ReaderStringResources;
import com.jaltelio.QDReader.readerengine.ReaderStyleResources;
import com.jaltelio.QDReader.readerengine.ViewIds;
import com.jaltelio.QDReader.readerengine.listener.PaymentCallback;
import com.jaltelio.QDReader.readerengine.entity.PageExtra;
import com.jaltelio.QDReader.readerengine.entity.qd.PageEntity;
import com.jaltelio.QDReader.readerengine.view.content.BookNameView;
import com.jaltelio.QDReader.readerengine.view.content.FooterView;
import com.jaltelio.QDReader.readerengine.view.dialog.LoadingDialog;
import com.jaltelio.QDReader.widget.dialog.DialogBuilder;
import com.jaltelio.QDReader.widget.toggbutton.ToggleButton;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyChapterPager extends BasePager implements Handler.Callback, View.OnClickListener {

    private View buyLayout;
    private RelativeLayout autoBuyLayout;
    private LinearLayout buyThisButton;
    private TextView chapterNameText;
    private TextView balanceText;
    private TextView balanceDianText;
    private TextView balanceYueText;
    private TextView chapterText;
    private TextView priceText;
    private TextView mtmPriceText;
    private ToggleButton autoBuyToggle;
    private TextView autoBuyText;
    private TextView buyTitleText;
    private TextView activityText;
    private TextView lockText1;
    private TextView lockText2;

    /**
     * Package-private so that BuyCallback can dismiss it when a purchase finishes.
     */
    LoadingDialog loadingDialog;
    private BookPriceInfo chapterInfo;
    /**
     * Stays null until setChapterContent parses a PageExtra. While it is null, updateBuyInfo sets
     * only the chapter name.
     */
    private JSONObject chapterJson;
    private TextView firstPaySignText;

    private FooterView footerView;
    private BookNameView bookNameView;
    private QDReaderUserSetting userSetting;

    private UiHandler handler;

    public BuyChapterPager(Context context, int width, int height) {
        super(context, width, height);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        // The handler must exist before initView runs, because initViews posts a delayed message
        // to it.
        handler = new UiHandler(this);
        userSetting = QDReaderUserSetting.getInstance();
    }

    /**
     * Order matters: initViews must come first, because the typeface, listener and colour steps
     * use the views it inflates. The top and bottom bars are added after the buy layout, so they
     * sit above it.
     */
    @Override
    public void initView() {
        applyBackground();
        initViews();
        applyTypeface();
        bindClickListeners();
        addBottomBar();
        addTopBar();
        applyTextColor();
    }

    @Override
    public void refreshView(Rect rect) {
        // When refreshDisabled is set, the whole rebind is skipped, including the base class
        // refresh.
        if (refreshDisabled) {
            return;
        }
        
        applyBackground();
        applyTypeface();
        syncAutoBuyToggle();
        applyTextColor();
        updateBuyInfo();

        super.refreshView(rect);
    }

    private void applyBackground() {
        Bitmap bg = drawSetting.getBackgroundBitmap();
        // A plain colour is used when the background index is -999 or there is no bitmap. A
        // recycled bitmap leaves the current background unchanged.
        if (QDReaderUserSetting.getInstance().getBackgroundIndex() == -999 || bg == null) {
            setBackgroundColor(drawSetting.getBackgroundColor());
        } else {
            if (bg != null && !bg.isRecycled())
                setBackgroundDrawable(new BitmapDrawable(bg));
        }
    }

    private void initViews() {
        // The layout is inflated without a parent; the addView call below sizes it to the full
        // page.
        buyLayout = LayoutInflater.from(getContext()).inflate(LayoutIds.v5_text_read_buy, null);

        chapterNameText = (TextView) buyLayout.findViewById(ViewIds.text_read_buy_chaptername);
        chapterText = (TextView) buyLayout.findViewById(ViewIds.text_read_buy_chapter);
        firstPaySignText = (TextView) buyLayout.findViewById(ViewIds.firstpay_sign);
        balanceText = (TextView) buyLayout.findViewById(ViewIds.text_read_buy_banlance);
        balanceYueText = (TextView) buyLayout.findViewById(ViewIds.text_read_buy_banlance_yue);
        autoBuyLayout = (RelativeLayout) buyLayout.findViewById(ViewIds.text_read_buy_autobuy_layout);
        buyThisButton = (LinearLayout) buyLayout.findViewById(ViewIds.text_read_buy_capter_this_button);
        buyTitleText = (TextView) buyLayout.findViewById(ViewIds.text_read_buy_capter_this_title);
        mtmPriceText = (TextView) buyLayout.findViewById(ViewIds.text_read_buy_capter_this_price_mtm);
        priceText = (TextView) buyLayout.findViewById(ViewIds.text_read_buy_capter_this_price);
        activityText = (TextView) buyLayout.findViewById(ViewIds.text_read_buy_activity_text);
        autoBuyToggle = (ToggleButton) buyLayout.findViewById(ViewIds.text_read_buy_other_autobuy_checkbox);
        autoBuyText = (TextView) buyLayout.findViewById(ViewIds.text_read_buy_other_autobuy_text);
        balanceDianText = (TextView) buyLayout.findViewById(ViewIds.text_read_buy_banlance_dian);
        lockText1 = (TextView) buyLayout.findViewById(ViewIds.text_read_buy_lock_text1);
        lockText1.setTypeface(FontManager.getInstance().getTypeface());
        lockText2 = (TextView) buyLayout.findViewById(ViewIds.text_read_buy_lock_text2);
        lockText2.setTypeface(FontManager.getInstance().getTypeface());

        loadingDialog = new LoadingDialog(getContext(), ReaderStyleResources.loadingDialog);

        addView(buyLayout, pageWidth, pageHeight);
        // Message 1 is handled by handleMessage, which reads autoBuyToggle.getTop(). The 500 ms
        // delay gives a layout pass time to run first, because getTop is 0 before layout.
        handler.sendEmptyMessageDelayed(1, 500);
    }

    private void bindClickListeners() {
        autoBuyText.setOnClickListener(this);
        autoBuyToggle.setOnClickListener(this);
        buyThisButton.setOnClickListener(this);
    }

    /**
     * Rebuilds all buy texts from pageItem and chapterJson. It picks the price to charge, compares
     * it with the balance, and stores the buy button's tag, which onClick later switches on.
     */
    private void updateBuyInfo() {
        if (pageItem == null)
            return;

        String showChapterNameStr = pageItem.getChapterName();
        // The name is converted only when the text language is "1" and conversion is enabled.
        if ("1".equals(userSetting.getTextLanguage()) && userSetting.isLanguageConvertEnabled() && drawSetting != null)
            showChapterNameStr = drawSetting.getBgHelper().convert(showChapterNameStr);
        chapterNameText.setText(showChapterNameStr);

        if (chapterJson == null)
            return;

        chapterJson.optInt("Result");
        chapterInfo = new BookPriceInfo(chapterJson.optJSONObject("Data"));
        if (chapterInfo == null)
            return;

        // Three inputs to the price logic: activityPrice is the discounted chapter price,
        // moneyPrice is the full-book price, and savedMoney is the user's balance.
        int activityPrice = chapterInfo.getActivityPrice();
        int moneyPrice = chapterInfo.getWholeBookPrice();
        int savedMoney = chapterInfo.getBalance();
        balanceText.setText("" + savedMoney);

        String message = chapterInfo.getContentPreview() + "...";
        if ("1".equals(userSetting.getTextLanguage()) && userSetting.isLanguageConvertEnabled())
            message = drawSetting.getBgHelper().convert(message);
        // In page mode 2 the preview is hidden. Otherwise it shows five lines.
        if (userSetting.getPageMode() == 2) {
            chapterText.setLines(2);
            chapterText.setVisibility(View.GONE);
        } else {
            chapterText.setLines(5);
            chapterText.setVisibility(View.VISIBLE);
        }
        chapterText.setText(message);

        // Buy type 1 means the whole book is sold as one unit, so the auto-buy row is hidden.
        boolean isBuyWholeBook = (chapterInfo.getBuyType() == 1);
        if (isBuyWholeBook) {
            autoBuyLayout.setVisibility(View.GONE);
        } else {
            autoBuyLayout.setVisibility(View.VISIBLE);
        }

        int originalPrice = chapterInfo.getPrice();
        int price = originalPrice;
        // A discount type of -1 means no discount: the price is the chapter price, or the
        // whole-book price for whole-book sales. Any other type goes through computePrice. For
        // example, a chapter priced 20 with an activity price of 12 is charged 12.
        if (chapterInfo.getDiscountType() == -1) {
            mtmPriceText.setVisibility(View.GONE);
            if (isBuyWholeBook) {
                price = moneyPrice;
            }

            priceText.setText("" + price);
        } else {
            if (isBuyWholeBook) {
                price = computePrice(moneyPrice, chapterInfo.getWholeBookActivityPrice());
            } else {
                price = computePrice(originalPrice, activityPrice);
            }
        }

        buyTitleText.setText(ReaderStringResources.benzhang_maohao);
        boolean isLogin = QDUserManager.getInstance().isLogin();
        // Tag of the buy button: -1 not enough balance, 1 whole book, 0 this chapter
        if (price > savedMoney && isLogin) {
            // The insufficient-balance branch applies only to logged-in users. A logged-out user
            // always falls to the else branch below.
            buyThisButton.setTag(Integer.valueOf(-1));
            if (isBuyWholeBook) {
                buyTitleText.setText(ReaderStringResources.yue_zhengbendingyue_maohao);
            } else {
                buyTitleText.setText(ReaderStringResources.yue_benzhang_maohao);
            }

            // The no-balance tip is shown only once; "2" marks it as shown
            String noBalance = QDConfig.getInstance().GetSetting("SettingNewuserNoBalanceNotify", "0");
            // The stored value is "0" only until the tip is first shown, so hideLoading runs at
            // most once per install.
            if (noBalance.equals("0")) {
                QDConfig.getInstance().SetSetting("SettingNewuserNoBalanceNotify", "2");

                if (listener != null) {
                    ((PaymentCallback) listener).hideLoading();
                }
            }
        } else {
            // Logged-out users get no tag here. This is fine because onClick sends them to
            // requireLogin before it reads the tag.
            if (isLogin) {
                if (isBuyWholeBook) {
                    buyThisButton.setTag(Integer.valueOf(1));
                    buyTitleText.setText(ReaderStringResources.zhengbendingyue_maohao);
                } else {
                    buyThisButton.setTag(Integer.valueOf(0));
                    buyTitleText.setText(ReaderStringResources.benzhang_maohao);
                }
            } else {
                if (isBuyWholeBook) {
                    buyTitleText.setText(ReaderStringResources.zhengbendingyue_maohao);
                } else {
                    buyTitleText.setText(ReaderStringResources.benzhang_maohao);
                }
            }
        }

        String activityText = chapterInfo.getActivityText();
        // The activity label is hidden first, so a chapter without activity text does not keep a
        // previous chapter's label.
        this.activityText.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(activityText)) {
            this.activityText.setVisibility(View.VISIBLE);
            this.activityText.setText(Html.fromHtml(activityText));
        }

        if (CloudConfig.getInstance().isFirstPayEnabled() && QDReaderUserSetting.getInstance().isFirstPayUser()) {
            firstPaySignText.setVisibility(View.VISIBLE);
            String tip = CloudConfig.getInstance().getFirstPayText();
            firstPaySignText.setText(tip);
        }
    }

    /**
     * Shows either the original price alone or the activity price with the original beside it,
     * then returns the price to charge. For example, original 30 with activity 20 shows 20 and 30
     * and returns 20. Original 30 with activity 40 shows 30 and returns 30. An activity price of 0
     * or less returns the original price.
     */
    private int computePrice(int originalPrice, int activityPrice) {
        int price = originalPrice;

        if (originalPrice <= activityPrice) {
            mtmPriceText.setVisibility(View.GONE);
            priceText.setText("" + originalPrice);
        } else {
            buyTitleText.setText(ReaderStringResources.tejia_dingyue_benzhang);
            priceText.setText("" + activityPrice);
            mtmPriceText.setVisibility(View.VISIBLE);
            mtmPriceText.setText("" + originalPrice);
        }

        if (activityPrice > 0) {
            price = Math.min(activityPrice, originalPrice);
        }

        return price;
    }

    /**
     * Matches the toggle to the saved setting. While auto-buy is on, it also writes "never" to
     * SettingBuyBookCount, just as toggleAutoBuy does.
     */
    private void syncAutoBuyToggle() {
        if (userSetting.isAutoBuy()) {
            autoBuyToggle.setToggleOn();
            QDConfig.getInstance().SetSetting("SettingBuyBookCount", "never");
        } else {
            autoBuyToggle.setToggleOff();
        }
    }

    private void applyTypeface() {
        chapterNameText.setTypeface(drawSetting.getTypeface());
        chapterText.setTypeface(drawSetting.getTypeface());
    }

    private void addBottomBar() {
        if (hideHeaderFooter) {
            return;
        }
        
        // Both bars are 30 dp tall and pinned to the bottom or top edge. They are not created at
        // all when hideHeaderFooter is set, which leaves footerView null.
        int viewHeight = dpToPx(30.0F);
        float mView = drawSetting.getMarginPx();
        float mViewBottom = drawSetting.getBottomPadding();

        footerView = new FooterView(getContext(), pageWidth, viewHeight);
        footerView.setPaint(drawSetting.getFooterPaint());
        footerView.setMarginLeft(mView);
        footerView.setMarginBottom(mViewBottom);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, viewHeight);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(footerView, lp);
    }

    private void addTopBar() {
        if (hideHeaderFooter) {
            return;
        }
        
        int viewHeight = dpToPx(30.0F);
        float mView = drawSetting.getMarginPx();
        float mViewTop = drawSetting.getTopPadding();

        bookNameView = new BookNameView(getContext());
        bookNameView.setPaint(drawSetting.getHeaderPaint());
        bookNameView.setMarginLeft(mView);
        bookNameView.setMarginTop(mViewTop);
        bookNameView.setBookName(this.bookName);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, viewHeight);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        addView(bookNameView, lp);
    }

    @Override
    public void onClick(View v) {
        // The login check runs before any click, so logged-out users never reach the tag switch or
        // the auto-buy toggle.
        boolean isLogin = QDUserManager.getInstance().isLogin();
        if (!isLogin) {
            requireLogin();
            return;
        }

        int id = v.getId();
        if (id == ViewIds.text_read_buy_capter_this_button) {
            if (v.getTag() != null) {
                // Tag -1 (not enough balance) hands off to the listener through buyChapter. Tag 1
                // buys the whole book with type 1. Tag 0, and any other value, buys this chapter
                // with type 3. A null tag does nothing.
                switch ((Integer) v.getTag()) {
                case -1:
                    StatReporter.reportPage("qd_F38", false, new StatEvent(20161017, String.valueOf(bookId)));
                    buyChapter();
                    break;
                default:
                    requestBuy(false, 3);
                    break;

                case 1:
                    requestBuy(false, 1);
                    break;
                }
            }

        } else if (id == ViewIds.text_read_buy_other_autobuy_text || id == ViewIds.text_read_buy_other_autobuy_checkbox) {
            toggleAutoBuy();

        }
    }

    @Override
    public void startSelection(float x, float y, BookMark mark) {

    }

    @Override
    public void cancelSelection() {

    }

    @Override
    public void finishSelection() {

    }

    @Override
    public void moveSelection(float x, float y, BookMark mark) {

    }

    @Override
    public void setPageItem(PageEntity pageItem) {
        // Only stores the item. The visible texts update on the next refreshView.
        this.pageItem = pageItem;
    }

    @Override
    public void setCurrentPageIndex(int pageIndex) {

    }

    @Override
    public void setBatterPercent(float pet) {
        if (footerView != null) {
            footerView.setBatteryPercent(pet);
        }
    }

    @Override
    public void setPageCount(int pagerCount) {
        if (footerView != null && pageItem != null) {
            // The page index is 0-based and the footer shows it 1-based: index 2 of 10 shows
            // "3/10".
            int pageIndex = pageItem.getPageIndex() + 1;

            String pagerCountStr = pageIndex + "/" + pagerCount;
            footerView.setPagerCountStr(pagerCountStr);
        }
    }

    @Override
    public void setPagePercent(float percent) {
        if (footerView != null) {
            footerView.setPercent(percent);
        }
    }

    @Override
    public void setChapterContent(PageExtra pageExtra) {
        if (pageExtra != null) {
            try {
                // The extra is round-tripped through its string form. If parsing fails, the
                // previous chapterJson is kept.
                chapterJson = new JSONObject(pageExtra.toString());
            } catch (JSONException e) {
                QDLog.exception(e);
            }
        }
    }

    @Override
    public void setIsStartTTS(boolean isStartTTS) {

    }

    @Override
    public void setFooterVisible(boolean visible) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            if (listener != null && listener instanceof PaymentCallback) {
                ((PaymentCallback) listener).onChapterBought(autoBuyToggle.getTop());
            }
        }
        // Returning false reports the message as unhandled.
        return false;
    }

    @Override
    public void destroy() {
        super.destroy();

        // Removes the pending delayed message, so handleMessage does not reach the listener after
        // the pager is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Used only when the balance is too low; it asks the listener to handle the purchase flow.
     */
    private void buyChapter() {
        if (listener != null && listener instanceof PaymentCallback) {
            if (pageItem != null) {
                ((PaymentCallback) listener).onBuyChapter("BuyChapter");
            }
        }
    }

    private void requireLogin() {
        if (listener != null && listener instanceof PaymentCallback) {
            if (pageItem != null) {
                ((PaymentCallback) listener).showLoading();
            }
        }
    }

    /**
     * Flips the saved auto-buy flag, updates the toggle and sends the on or off stat. When
     * auto-buy has just been turned on and the buy button is visible and enabled, it also buys the
     * current chapter right away with type 3.
     */
    private void toggleAutoBuy() {
        userSetting.setAutoBuy(!userSetting.isAutoBuy());
        StatEvent statEvent1 = new StatEvent(20161017, String.valueOf(bookId));
        StatEvent statEvent3 = new StatEvent(20161018, pageItem != null ? String.valueOf(pageItem.getChapterId()) : "");
        if (userSetting.isAutoBuy()) {
            autoBuyToggle.setToggleOn();
            QDConfig.getInstance().SetSetting("SettingBuyBookCount", "never");

            StatReporter.reportPage("qd_F34", false, statEvent1, statEvent3);
        } else {
            autoBuyToggle.setToggleOff();

            StatReporter.reportPage("qd_F35", false, statEvent1, statEvent3);
        }

        if (userSetting.isAutoBuy() && buyThisButton.isEnabled() && buyThisButton.getVisibility() == View.VISIBLE) {
            requestBuy(false, 3);
        }
    }

    /**
     * Does nothing without a pageItem. Otherwise it shows the loading dialog and starts a purchase
     * that BuyCallback finishes. bookId is narrowed to int for the API call.
     */
    private void requestBuy(boolean auto, int chapterBuyType) {
        if (pageItem == null)
            return;

        loadingDialog.show("");

        long id = pageItem.getChapterId();

        StatReporter.reportPage("qd_F36", false, new StatEvent(20161017, String.valueOf(bookId)),
                new StatEvent(20161018, String.valueOf(id)));

        ChapterBuyApi.buyChapters(getContext(), (int)bookId, auto, String.valueOf(id), chapterBuyType, algInfo, new BuyCallback(this, id));
    }

    private void applyTextColor() {
        int textColor = drawSetting.getTextColor();

        chapterNameText.setTextColor(textColor);
        chapterText.setTextColor(textColor);
        balanceYueText.setTextColor(textColor);
        autoBuyText.setTextColor(textColor);
        balanceDianText.setTextColor(textColor);
        balanceText.setTextColor(textColor);
        buyLayout.findViewById(ViewIds.text_read_buy_lock_line1).setBackgroundColor(textColor);
        buyLayout.findViewById(ViewIds.text_read_buy_lock_line2).setBackgroundColor(textColor);
    }

    /**
     * Passed unchanged to ChapterBuyApi.buyChapters; it is null until setAlgInfo is called.
     */
    private String algInfo;

    public void setAlgInfo(String algInfo) {
        this.algInfo = algInfo;
    }

    /**
     * The two flags become ConfirmClickListener's actions for the confirm button, and readText
     * takes precedence over supportVip.
     */
    void showErrorDialog(String msg, final boolean readText, final boolean supportVip) {
        DialogBuilder builder = new DialogBuilder(getContext());
        builder.setDesc(msg);
        builder.setTitleRes(ReaderStringResources.tishi);
        builder.setPositiveButton(ReaderStringResources.queren, new ConfirmClickListener(this, readText, supportVip));
        builder.showDefault();
    }

}
