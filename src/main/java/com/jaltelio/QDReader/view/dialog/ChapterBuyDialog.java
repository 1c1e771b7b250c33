/*
 * Drives a dialog for buying book chapters: it loads the chapter list off the UI thread, fetches
 * buy data over the network, and fills in price, summary and selection rows. computeSummary totals
 * price and count from the current chapter onward. markSelected flags the chapters to buy for the
 * chosen mode (-1, 20 or 100), and applySelection and chooseDefaultSelection pick that mode and
 * set totalPrice. A confirm click runs buySelectedChapters then submitBuy, which either places an
 * order or starts per-chapter downloads. onChapterBought counts finished chapters until
 * pendingBuyList empties, then resets the buying flags and requests fresh data.
 */
package com.jaltelio.QDReader.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.BuyActivity;
import com.jaltelio.QDReader.ChargeActivity;
import com.jaltelio.QDReader.QDDirectoryActivity;
import com.jaltelio.QDReader.QDReaderActivity;
import com.jaltelio.QDReader.components.api.ChapterBuyApi;
import com.jaltelio.QDReader.components.book.BookChapterManager;
import com.jaltelio.QDReader.components.book.ShelfBookManager;
import com.jaltelio.QDReader.components.book.QDBookDownloadCallback;
import com.jaltelio.QDReader.components.entity.ShelfBook;
import com.jaltelio.QDReader.components.entity.ChapterInfo;
import com.jaltelio.QDReader.components.entity.entity.PayChannel;
import com.jaltelio.QDReader.components.recharge.ChargeInfoSetManager;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.UiHandler;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.config.StoragePaths;
import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.NetworkUtil;
import com.jaltelio.QDReader.core.network.QDThreadPool;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.util.ChargeDispatcher;
import com.jaltelio.QDReader.widget.QDToast;
import com.jaltelio.QDReader.widget.dialog.BaseDialog;
import com.jaltelio.QDReader.widget.loadingview.CircleProgressBar;

import java.io.File;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;

/**
 * Handles its own clicks for the buy-all, pay, charge-button and confirm rows, and routes the
 * charge, auto-buy and free-chapter rows through clickListener. Must be created with a
 * BaseActivity context and released with release() to drop the registered download callback.
 */
public class ChapterBuyDialog extends BaseDialog implements Handler.Callback, View.OnClickListener {
    private LinearLayout insufficientRow;
    private LinearLayout buyRow;
    private LinearLayout payRow;
    private LinearLayout chargeButtonRow;
    LinearLayout errorRow;
    LinearLayout contentRow;
    private LinearLayout chargeRow;
    private LinearLayout summaryRow;
    private LinearLayout autoBuyRow;
    private LinearLayout freeChapterRow;
    private LinearLayout buyAllRow;
    TextView errorText;
    ProgressBar loadingBar;
    private CircleProgressBar loadingCircle;
    private View divider;
    private ImageView payTypeIcon;
    private TextView balanceText;
    private TextView totalPriceText;
    TextView buyButtonText;
    private TextView payTotalText;
    ProgressBar buyProgressBar;
    private TextView nameText;
    private TextView statusText;
    private TextView priceLabelText;
    LinearLayout confirmRow;
    private TextView countLabelText;
    private TextView discountText;
    private TextView summaryCountText;
    private TextView summaryPriceText;
    private TextView summaryLabelText;
    /**
     * Last charge channel shown by updatePriceDisplay, passed to ChargeDispatcher when the pay row
     * is clicked.
     */
    private PayChannel payInfo;
    /**
     * Summaries from computeSummary; refreshState resets all three with label -1, which
     * refreshViews renders as "--" placeholders.
     */
    CounterHolder selectedSummary;
    CounterHolder buySummary;
    CounterHolder fullSummary;
    /**
     * Ordered chapter list walked by computeSummary, markSelected and buySelectedChapters; list
     * order decides which chapters follow the current one.
     */
    ArrayList<DialogState> chapterList;
    /**
     * Rebuilt on every isChapterCached call from the file names in the book's item directory, with
     * extensions stripped.
     */
    ArrayList<String> cachedFileNames;
    /**
     * Chapters still awaiting a result in the current purchase; onChapterBought removes each one
     * and finishes the batch when it empties.
     */
    ArrayList<DialogState> pendingBuyList;
    /**
     * Keyed by int chapter id, so the long chapterId is cast to int for lookups.
     */
    SparseArray<DialogState> chapterMap;
    ChapterInfo userChapterInfo;
    BaseActivity activity;
    UiHandler handler;
    private QDBookDownloadCallback buyCallback;
    View.OnClickListener clickListener;
    long chapterId;
    int bookId;
    int totalPrice;
    /**
     * Compared with totalPrice to pick the insufficient row, and shown as the amount when logged
     * in; -1 means unknown and shows "--".
     */
    protected int selectedIndex;
    /**
     * -1 means unset; buySelectedChapters only clamps the discount order price with these when
     * they are not -1.
     */
    int minPrice;
    int maxPrice;
    int chapterIndexOffset;
    protected int chapterCount;
    protected String chapterTitle;
    /**
     * Mode selected for the purchase: -1 (default chapter set), 20 or 100, matching the sizes
     * checked on selectedSummary and buySummary.
     */
    protected int buyMode;
    protected boolean isDiscountMode;
    protected int bookType;
    /**
     * Cleared by any failed chapter in a batch and reset to true when onChapterBought finishes the
     * batch.
     */
    private boolean buySuccess;
    private boolean insufficientBalance;
    /**
     * False while a download-path purchase is pending; updateBuyButton keeps confirm disabled and
     * onChapterBought only finalizes a batch while it is false.
     */
    private boolean canBuy;
    boolean isLoadingShown;
    /**
     * Set when the charge screen is opened; onPageShown skips the delayed reload while it is true.
     */
    public boolean needCharge;
    boolean autoBuyEnabled;
    boolean hasSelection;
    boolean isBuying;
    /**
     * buyTotal is the batch size and buyDone the successes so far; together they give the progress
     * percentage in onChapterBought.
     */
    private int buyTotal;
    private int buyDone;
    /**
     * Id string of the chapter the ranges start from; it may become null when no chapter has count
     * 1, and then no ranged chapter matches.
     */
    private String currentChapterId;
    int selectedMode;
    protected int pageIndex;

    public ChapterBuyDialog(Context context, int bookId, long chapterId) {
        super(context);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        // Sentinel defaults before the real arguments are stored below.
        this.bookId = -1;
        this.chapterId = -1;
        this.minPrice = -1;
        this.maxPrice = -1;
        this.selectedIndex = -1;
        this.chapterIndexOffset = 0;
        this.chapterMap = new SparseArray();
        this.chapterList = new ArrayList();
        this.cachedFileNames = new ArrayList();
        this.pendingBuyList = new ArrayList();
        this.autoBuyEnabled = true;
        this.buySuccess = true;
        this.insufficientBalance = false;
        this.hasSelection = false;
        this.isBuying = false;
        this.isLoadingShown = false;
        this.needCharge = false;
        this.canBuy = true;
        this.selectedMode = -1;
        this.buyTotal = 0;
        this.buyDone = 0;
        this.currentChapterId = "";
        // Registered with the context here and unregistered in release(); leaving release()
        // uncalled keeps the registration alive.
        this.buyCallback = new DownloadCallback(this);
        this.clickListener = new TabClickListener(this);
        // Throws ClassCastException if the context is not a BaseActivity.
        this.activity = (BaseActivity) context;
        this.handler = new UiHandler(this);
        this.chapterId = chapterId;
        this.bookId = bookId;
        this.buyCallback.register(context);
        // Starts the background chapter load immediately on construction.
        loadData();
    }

    /**
     * Only swaps the target ids; nothing reloads until loadData or refresh is called.
     */
    public void setTarget(int bookId, long chapterId) {
        this.chapterId = chapterId;
        this.bookId = bookId;
    }

    public void loadData() {
        loadChapters(true);
    }

    public void refresh() {
        // loadingBar is null until createContentView has run, so the spinner reset is skipped
        // before the view exists.
        if (this.loadingBar != null) {
            this.errorText.setVisibility(View.GONE);
            this.loadingBar.setVisibility(View.VISIBLE);
        }
        loadChapters(true);
    }

    /**
     * Auto-buy, free-chapter and charge rows go through clickListener, which setButtonsClickable
     * toggles; the rest are handled by onClick here.
     */
    private void bindClickListeners() {
        this.chargeRow.setOnClickListener(this.clickListener);
        this.autoBuyRow.setOnClickListener(this.clickListener);
        this.freeChapterRow.setOnClickListener(this.clickListener);
        this.buyAllRow.setOnClickListener(this);
        this.payRow.setOnClickListener(this);
        this.chargeButtonRow.setOnClickListener(this);
        this.confirmRow.setOnClickListener(this);
    }

    @Override
    protected View createContentView() {
        // Initial state: the error row holds a spinning loading bar, content is invisible and
        // confirm is disabled until data arrives.
        this.contentView = this.inflater.inflate(2130903064, null);
        this.contentRow = (LinearLayout) this.contentView.findViewById(2131361981);
        this.errorRow = (LinearLayout) this.contentView.findViewById(2131361978);
        this.loadingBar = (ProgressBar) this.contentView.findViewById(2131361980);
        this.errorText = (TextView) this.contentView.findViewById(2131361979);
        this.loadingBar.setVisibility(View.VISIBLE);
        // Error text is hidden now and shown by requestData or refreshState when the network is
        // unavailable; tapping it is handled by OuterClickListener.
        this.errorText.setText(Html.fromHtml(getStringRes(2131165300) + "\uff0c" + "<font color='#6194d1'>" + getStringRes(2131165301) + "</font>"));
        this.errorText.setOnClickListener(new OuterClickListener(this));
        this.errorText.setVisibility(View.GONE);
        this.chargeRow = (LinearLayout) this.contentView.findViewById(2131361982);
        this.divider = this.contentView.findViewById(2131361985);
        this.chargeRow.setVisibility(View.INVISIBLE);
        this.summaryRow = (LinearLayout) this.contentView.findViewById(2131361986);
        this.summaryRow.setVisibility(View.INVISIBLE);
        this.autoBuyRow = (LinearLayout) this.contentView.findViewById(2131361988);
        this.freeChapterRow = (LinearLayout) this.contentView.findViewById(2131361991);
        this.buyAllRow = (LinearLayout) this.contentView.findViewById(2131361994);
        this.insufficientRow = (LinearLayout) this.contentView.findViewById(2131361967);
        this.insufficientRow.setVisibility(View.GONE);
        this.buyRow = (LinearLayout) this.contentView.findViewById(2131361973);
        this.buyRow.setVisibility(View.VISIBLE);
        this.payRow = (LinearLayout) this.contentView.findViewById(2131361969);
        this.chargeButtonRow = (LinearLayout) this.contentView.findViewById(2131361972);
        this.confirmRow = (LinearLayout) this.contentView.findViewById(2131361975);
        this.payTotalText = (TextView) this.contentView.findViewById(2131361974);
        this.buyButtonText = (TextView) this.contentView.findViewById(2131361977);
        this.buyProgressBar = (ProgressBar) this.contentView.findViewById(2131361976);
        this.buyProgressBar.setVisibility(View.GONE);
        this.nameText = (TextView) this.contentView.findViewById(2131361987);
        this.statusText = (TextView) this.contentView.findViewById(2131361983);
        this.priceLabelText = (TextView) this.contentView.findViewById(2131361984);
        this.countLabelText = (TextView) this.contentView.findViewById(2131361989);
        this.discountText = (TextView) this.contentView.findViewById(2131361990);
        this.summaryCountText = (TextView) this.contentView.findViewById(2131361992);
        this.summaryPriceText = (TextView) this.contentView.findViewById(2131361993);
        this.summaryLabelText = (TextView) this.contentView.findViewById(2131361995);
        this.balanceText = (TextView) this.contentView.findViewById(2131361971);
        this.payTypeIcon = (ImageView) this.contentView.findViewById(2131361970);
        this.totalPriceText = (TextView) this.contentView.findViewById(2131361968);
        this.payTotalText.setText(String.format(this.activity.getString(2131165305), " -- "));
        this.errorRow.setVisibility(View.VISIBLE);
        this.contentRow.setVisibility(View.INVISIBLE);
        this.confirmRow.setEnabled(false);
        this.loadingCircle = (CircleProgressBar) this.contentView.findViewById(2131361966);
        this.loadingCircle.setVisibility(View.GONE);
        bindClickListeners();
        return this.contentView;
    }

    /**
     * Only affects the three option rows; buy-all, pay and confirm keep their clickable state.
     */
    private void setButtonsClickable(boolean clickable) {
        this.autoBuyRow.setClickable(clickable);
        this.freeChapterRow.setClickable(clickable);
        this.chargeRow.setClickable(clickable);
    }

    /**
     * Picks the icon and background from the last used charge channel, then shows the shortfall
     * totalPrice - selectedIndex as currency. For example, totalPrice 550 and selectedIndex 300
     * show 2.50 after the description.
     */
    private void updatePriceDisplay() {
        NumberFormat format = NumberFormat.getCurrencyInstance();
        format.setMinimumFractionDigits(2);
        format.setMaximumFractionDigits(2);
        PayChannel chargeInfo = ChargeInfoSetManager.getIntence().getLastChargeInfo();
        if (chargeInfo.name.equals(this.activity.getString(2131165411))) {
            this.payTypeIcon.setImageResource(2130837545);
            this.payRow.setBackgroundResource(2130837524);
        } else if (chargeInfo.name.equals(this.activity.getString(2131165423))) {
            this.payTypeIcon.setImageResource(2130837546);
            this.payRow.setBackgroundResource(2130837524);
            this.balanceText.setText(chargeInfo.description);
        } else {
            this.payTypeIcon.setImageResource(2130837547);
            this.payRow.setBackgroundResource(2130837527);
            chargeInfo.name = this.activity.getString(2131165428);
            chargeInfo.description = this.activity.getString(2131165443);
            chargeInfo.extra = "";
            this.balanceText.setText(chargeInfo.description);
        }
        // This branch runs after the channel branches, so the balance text set above is always
        // replaced here.
        if (this.selectedIndex != -1) {
            this.balanceText.setText(chargeInfo.description + format.format(((double) (this.totalPrice - this.selectedIndex)) / 100.0d));
        } else {
            this.balanceText.setText(chargeInfo.description);
        }
        this.payInfo = chargeInfo;
    }

    /**
     * Rebuilds all visible text from the current fields, then updates the price row, buy button
     * and selection highlight in that order.
     */
    final void refreshViews() {
        String price = " -- ";
        if (this.activity.checkLoginState() && this.selectedIndex >= 0) {
            price = String.valueOf(this.selectedIndex);
        }
        Spanned priceText = Html.fromHtml(String.format(this.activity.getString(2131165305), "<font color='#d43c33'> " + String.format(this.activity.getString(2131165281), price) + " </font>"));
        this.totalPriceText.setText(priceText);
        this.payTotalText.setText(priceText);
        // Status and insufficientBalance depend on whether the chapter file is on disk and on
        // autoBuyEnabled; when nothing is cached, a logged-out user is also marked insufficient.
        if (isChapterCached()) {
            if (this.autoBuyEnabled) {
                this.statusText.setText(getStringRes(2131165292));
                this.chargeRow.setVisibility(View.GONE);
                this.divider.setVisibility(View.GONE);
                this.insufficientBalance = false;
            } else {
                this.statusText.setText(getStringRes(2131165291));
                this.chargeRow.setVisibility(View.VISIBLE);
                this.divider.setVisibility(View.GONE);
                this.insufficientBalance = true;
            }
        } else if (this.autoBuyEnabled) {
            this.statusText.setText(getStringRes(2131165292));
            this.insufficientBalance = false;
            if (!this.activity.checkLoginState() && !isChapterCached()) {
                this.statusText.setText(getStringRes(2131165291));
                this.insufficientBalance = true;
            }
            this.chargeRow.setVisibility(View.VISIBLE);
            this.divider.setVisibility(View.VISIBLE);
        } else {
            this.statusText.setText(getStringRes(2131165291));
            this.insufficientBalance = true;
            this.chargeRow.setVisibility(View.VISIBLE);
            this.divider.setVisibility(View.VISIBLE);
        }
        if (this.autoBuyEnabled) {
            this.summaryRow.setVisibility(View.VISIBLE);
            // Uses the title of currentChapterId when it is in chapterMap, otherwise a default
            // string; titles over 10 characters are cut to 10 plus "...".
            String chapterTitle = this.activity.getString(2131165304);
            if (!TextUtils.isEmpty(this.currentChapterId)) {
                DialogState chapter = this.chapterMap.get(Integer.parseInt(this.currentChapterId));
                if (chapter != null) {
                    chapterTitle = chapter.label;
                }
            }
            if (chapterTitle.length() > 10) {
                chapterTitle = chapterTitle.substring(0, 10) + "...";
            }
            this.nameText.setText(Html.fromHtml(String.format(this.activity.getString(2131165303), "<font color=#6194d1> " + chapterTitle + " </font>")));
            // A full block (20 chapters counted and 20 payable) shows just count and price, label
            // -1 shows placeholders, and anything else shows payable count with price. buySummary
            // follows the same rule with 100.
            if (this.selectedSummary.size == 20 && this.selectedSummary.label == 20) {
                this.discountText.setText(String.format(this.activity.getString(2131165281), String.valueOf(this.selectedSummary.description)));
                this.countLabelText.setText(String.format(this.activity.getString(2131165306), String.valueOf(this.selectedSummary.size)));
            } else if (this.selectedSummary.label == -1) {
                this.discountText.setText(String.format(this.activity.getString(2131165281), String.valueOf(" -- ")));
                this.countLabelText.setText(String.format(this.activity.getString(2131165306), String.valueOf(20)));
            } else {
                this.discountText.setText(String.format(this.activity.getString(2131165307), String.valueOf(this.selectedSummary.size), String.valueOf(this.selectedSummary.description)));
            }
            if (this.buySummary.label == 100 && this.buySummary.size == 100) {
                this.summaryCountText.setText(String.format(this.activity.getString(2131165306), String.valueOf(this.buySummary.size)));
                this.summaryPriceText.setText(String.format(this.activity.getString(2131165281), String.valueOf(this.buySummary.description)));
            } else if (this.buySummary.label == -1) {
                this.summaryCountText.setText(String.format(this.activity.getString(2131165306), String.valueOf(" -- ")));
                this.summaryPriceText.setText(String.format(this.activity.getString(2131165281), String.valueOf(100)));
            } else {
                this.summaryPriceText.setText(String.format(this.activity.getString(2131165307), String.valueOf(this.buySummary.size), String.valueOf(this.buySummary.description)));
            }
            this.summaryLabelText.setText(this.activity.getString(2131165692));
        } else {
            this.summaryRow.setVisibility(View.GONE);
        }
        updatePriceDisplay();
        updateBuyButton();
        updateSelectionState();
    }

    /**
     * Does nothing while a purchase is in progress, so progress text set by onChapterBought is not
     * overwritten.
     */
    private void updateBuyButton() {
        if (!this.isBuying) {
            // Logged out: the button invites login or buying depending on selectedMode, and
            // confirm is enabled so the click can open login.
            if (!this.activity.checkLoginState()) {
                if (this.selectedMode == -1) {
                    this.buyButtonText.setText(this.activity.getString(2131165297));
                } else {
                    this.buyButtonText.setText(this.activity.getString(2131165534));
                }
                this.buyRow.setVisibility(View.VISIBLE);
                this.insufficientRow.setVisibility(View.GONE);
                this.confirmRow.setEnabled(true);
            } else if (this.selectedIndex < 0) {
                this.buyRow.setVisibility(View.VISIBLE);
                this.insufficientRow.setVisibility(View.GONE);
                this.buyButtonText.setText(this.activity.getString(2131166488));
                this.buyButtonText.setEnabled(false);
            } else {
                // An amount below totalPrice swaps the buy row for the insufficient row.
                if (this.selectedIndex < this.totalPrice) {
                    this.insufficientRow.setVisibility(View.VISIBLE);
                    this.buyRow.setVisibility(View.GONE);
                } else {
                    switch (this.selectedMode) {
                        case -1:
                            this.buyButtonText.setText(getStringRes(2131165282));
                            break;
                        case 20:
                            this.buyButtonText.setText(getStringRes(2131165297));
                            break;
                        case 100:
                            this.buyButtonText.setText(getStringRes(2131165297));
                            break;
                        default:
                            this.buyButtonText.setText(getStringRes(2131165297));
                            break;
                    }
                    this.buyRow.setVisibility(View.VISIBLE);
                    this.insufficientRow.setVisibility(View.GONE);
                }
                if (this.canBuy) {
                    this.confirmRow.setEnabled(true);
                } else {
                    this.confirmRow.setEnabled(false);
                }
            }
        }
    }

    /**
     * Highlights one option row per mode; any other mode value leaves the selection unchanged.
     */
    private void updateSelectionState() {
        switch (this.selectedMode) {
            case -1:
                this.autoBuyRow.setSelected(false);
                this.chargeRow.setSelected(true);
                this.freeChapterRow.setSelected(false);
                return;
            case 20:
                this.autoBuyRow.setSelected(true);
                this.chargeRow.setSelected(false);
                this.freeChapterRow.setSelected(false);
                return;
            case 100:
                this.autoBuyRow.setSelected(false);
                this.chargeRow.setSelected(false);
                this.freeChapterRow.setSelected(true);
                return;
            default:
                return;
        }
    }

    /**
     * With hasSelection, modes 20 and 100 keep the user's choice and take its price; otherwise, or
     * in mode -1, the default is chosen. The chapters are then flagged for the resulting mode.
     */
    final void applySelection() {
        if (this.hasSelection) {
            if (this.selectedMode == -1) {
                chooseDefaultSelection();
            } else if (this.selectedMode == 20) {
                this.totalPrice = this.selectedSummary.description;
                this.selectedMode = 20;
            } else if (this.selectedMode == 100) {
                this.totalPrice = this.buySummary.description;
                this.selectedMode = 100;
            }
        } else {
            chooseDefaultSelection();
        }
        markSelected(this.selectedMode);
    }

    /**
     * Cached chapter with auto-buy gives mode 20 priced from selectedSummary; every other case
     * gives mode -1 priced from fullSummary.
     */
    private void chooseDefaultSelection() {
        if (isChapterCached()) {
            if (this.autoBuyEnabled) {
                this.totalPrice = this.selectedSummary.description;
                this.selectedMode = 20;
                return;
            }
            this.totalPrice = this.fullSummary.description;
            this.selectedMode = -1;
            return;
        }
        this.totalPrice = this.fullSummary.description;
        this.selectedMode = -1;
    }

    /**
     * Any exception, such as a null userChapterInfo or a null directory listing, is caught and
     * yields false.
     */
    private boolean isChapterCached() {
        boolean result = false;
        try {
            File dir = new File(StoragePaths.getBookItemDir(this.bookId, QDUserManager.getInstance().getUserId()));
            this.cachedFileNames.clear();
            if (dir.exists()) {
                for (String fileName : dir.list()) {
                    // replace removes every ".cc" and ".qd" occurrence, so "12.qd" becomes "12"
                    // for comparison with the chapter id.
                    this.cachedFileNames.add(fileName.replace(".cc", "").replace(".qd", ""));
                }
            }
            if (dir.exists() && dir.list().length > 0 && this.cachedFileNames.contains(String.valueOf(this.userChapterInfo.chapterId))) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Runs LoadChaptersTask on thread pool 0; the result comes back asynchronously, not before
     * this returns.
     */
    void loadChapters(boolean includeSummary) {
        LoadChaptersTask task = new LoadChaptersTask(this, includeSummary);
        QDThreadPool.getInstance(0).submit(task);
    }

    /**
     * Re-fetches buy data; unless the charge screen was opened, it also shows the circle and
     * schedules ReloadRunnable after 3000 ms.
     */
    public void onPageShown() {
        requestData(false);
        if (!this.needCharge && isShowing()) {
            this.isLoadingShown = true;
            this.loadingCircle.setVisibility(View.VISIBLE);
            this.handler.postDelayed(new ReloadRunnable(this), 3000L);
        }
    }

    /**
     * With a network the result arrives later in BuyInfoCallback; without one the dialog switches
     * to its error state and disables confirm.
     */
    public void requestData(boolean force) {
        if (NetworkUtil.isNetworkAvailable(this.activity)) {
            BuyInfoCallback callback = new BuyInfoCallback(this);
            ChapterBuyApi.getBookChapters(this.activity, this.bookId, callback);
            return;
        }
        this.errorRow.setVisibility(View.VISIBLE);
        this.errorText.setVisibility(View.VISIBLE);
        this.loadingBar.setVisibility(View.GONE);
        this.contentRow.setVisibility(View.INVISIBLE);
        this.confirmRow.setEnabled(false);
    }

    // Sums up to itemCount chapters from the current one; with itemCount <= 0 it sums the chapters flagged 0 or priced 0.
    CounterHolder computeSummary(int itemCount) {
        // The starting chapter is the target chapter when its count is 1, otherwise the first
        // chapter in the list with count 1.
        CounterHolder counter = new CounterHolder(this);
        DialogState chapter = this.chapterMap.get((int) this.chapterId);
        if (chapter != null && chapter.count == 1) {
            this.currentChapterId = chapter.description;
        } else {
            this.currentChapterId = findCurrentChapterId();
        }
        boolean isSelecting = false;
        int payChapterCount = 0;
        int totalChapterCount = 0;
        int totalDiscountPrice = 0;
        int totalOriginalPrice = 0;
        // Result fields: label = chapters counted, position = their summed price, size = payable
        // (visible) chapters, description = payable price. For example, with itemCount 2 starting
        // at A (visible, price 10) followed by B (not visible, price 10), description is 10,
        // position 20, size 1 and label 2.
        for (int index = 0; index < this.chapterList.size(); index++) {
            DialogState chapter2 = this.chapterList.get(index);
            if (itemCount > 0) {
                if (totalChapterCount < itemCount) {
                    if (chapter2.description.equals(this.currentChapterId)) {
                        isSelecting = true;
                    }
                    if (isSelecting) {
                        if (chapter2.visible) {
                            // In discount mode the size field supplies the price and otherwise
                            // position does.
                            if (this.isDiscountMode) {
                                totalDiscountPrice += chapter2.size;
                            } else {
                                totalDiscountPrice += chapter2.position;
                            }
                            payChapterCount++;
                        }
                        if (this.isDiscountMode) {
                            totalOriginalPrice += chapter2.size;
                        } else {
                            totalOriginalPrice += chapter2.position;
                        }
                        totalChapterCount++;
                    }
                }
            } else if (chapter2.count == 0 || chapter2.position == 0) {
                totalOriginalPrice += chapter2.position;
                totalChapterCount++;
            }
        }
        counter.label = totalChapterCount;
        counter.position = totalOriginalPrice;
        counter.size = payChapterCount;
        counter.description = totalDiscountPrice;
        return counter;
    }

    /**
     * Clears every chapter's selected flag, then flags the same range computeSummary totals:
     * itemCount chapters from the current one, or for itemCount <= 0 the chapters that match the
     * login-dependent test below.
     */
    final void markSelected(int itemCount) {
        DialogState chapter = this.chapterMap.get((int) this.chapterId);
        if (chapter != null && chapter.count == 1) {
            this.currentChapterId = chapter.description;
        } else {
            this.currentChapterId = findCurrentChapterId();
        }
        int selectedCount = 0;
        boolean isSelecting = false;
        for (int index = 0; index < this.chapterList.size(); index++) {
            chapter = this.chapterList.get(index);
            chapter.selected = false;
            if (itemCount > 0) {
                if (selectedCount < itemCount) {
                    if (chapter.description.equals(this.currentChapterId)) {
                        isSelecting = true;
                    }
                    if (isSelecting) {
                        chapter.selected = true;
                        selectedCount++;
                    }
                }
            } else {
                boolean isHide;
                // Logged in, chapters priced 0 or not visible are flagged; logged out, those with
                // count 0 are flagged.
                if (this.activity.checkLoginState()) {
                    isHide = chapter.position == 0 || !chapter.visible;
                } else {
                    isHide = chapter.count == 0;
                }
                if (isHide) {
                    chapter.selected = true;
                    selectedCount++;
                }
            }
        }
    }

    /**
     * The toast runnable is posted before the network check, so it runs either way; with a network
     * the summaries are reset to placeholders and the views redrawn.
     */
    final void refreshState() {
        this.handler.post(new ShowToastRunnable(this));
        if (NetworkUtil.isNetworkAvailable(this.activity)) {
            this.selectedSummary = new CounterHolder(this);
            this.selectedSummary.label = -1;
            this.selectedSummary.position = 0;
            this.buySummary = new CounterHolder(this);
            this.buySummary.label = -1;
            this.buySummary.position = 0;
            this.fullSummary = new CounterHolder(this);
            this.fullSummary.label = -1;
            this.fullSummary.position = 0;
            refreshViews();
            return;
        }
        this.contentRow.setVisibility(View.INVISIBLE);
        this.errorRow.setVisibility(View.VISIBLE);
        this.errorText.setVisibility(View.VISIBLE);
        this.loadingBar.setVisibility(View.GONE);
        this.confirmRow.setEnabled(false);
    }

    /**
     * Returns null when no chapter has count 1; callers compare with equals on the chapter side,
     * so null matches nothing.
     */
    private String findCurrentChapterId() {
        for (int i = 0; i < this.chapterList.size(); i++) {
            DialogState chapter = this.chapterList.get(i);
            if (chapter.count == 1) {
                return chapter.description;
            }
        }
        return null;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onClick(View v) {
        String buttonText;
        // Every click report shares this event carrying the book id.
        StatEvent topPage = new StatEvent(20161017, String.valueOf(this.bookId));
        String pageName;
        switch (v.getId()) {
            // Buy-all row: logged-out users go to login; otherwise BuyActivity opens for a result
            // with request code 120 and the dialog closes.
            case 2131361994:
                if (!this.activity.checkLoginState()) {
                    this.activity.openLoginActivity();
                    return;
                }
                Intent buyTabIntent = new Intent();
                buyTabIntent.setClass(this.activity, BuyActivity.class);
                buyTabIntent.putExtra("QDBookId", this.bookId);
                buyTabIntent.putExtra("ChapterId", this.chapterId);
                this.activity.startActivityForResult(buyTabIntent, 120);
                StatReporter.reportPage("qd_M13", false, topPage);
                dismiss();
                return;
            // Pay row: charges the shortfall rounded to 2 places with BigDecimal mode 4 (half up);
            // 250 short gives 2.5, and 333 short gives 3.33.
            case 2131361969:
                this.needCharge = false;
                double charge = ((double) (this.totalPrice - this.selectedIndex)) / 100.0d;
                double result = new BigDecimal(String.valueOf(charge)).setScale(2, 4).doubleValue();
                ChargeDispatcher.startCharge(this.activity, result, this.payInfo, null);
                StatReporter.reportPage("qd_M10", false, topPage, new StatEvent(20161036, String.valueOf(result)));
                refreshViews();
                return;
            // Charge-button row opens ChargeActivity with request code 119 and sets needCharge so
            // onPageShown skips its delayed reload.
            case 2131361972:
                this.needCharge = true;
                Intent intent2 = new Intent();
                intent2.setClass(this.activity, ChargeActivity.class);
                this.activity.startActivityForResult(intent2, 119);
                StatReporter.reportPage("qd_M11", false, topPage);
                return;
            // Confirm row: the action depends on the button's current text, which updateBuyButton
            // sets; the stat page name comes from mode and insufficientBalance.
            case 2131361975:
                pageName = "";
                buttonText = this.buyButtonText.getText().toString();
                if (buttonText.equals(this.activity.getString(2131165534))) {
                    pageName = "qd_M12";
                    this.activity.openLoginActivity();
                } else if (buttonText.equals(this.activity.getString(2131166488))) {
                    switch (this.selectedMode) {
                        case -1:
                            if (this.insufficientBalance) {
                                pageName = "qd_M06";
                                break;
                            } else {
                                pageName = "qd_M07";
                                break;
                            }
                        case 20:
                            pageName = "qd_M08";
                            break;
                        case 100:
                            pageName = "qd_M09";
                            break;
                    }
                    buySelectedChapters();
                } else if (buttonText.equals(this.activity.getString(2131165558))) {
                    switch (this.selectedMode) {
                        case -1:
                            if (this.insufficientBalance) {
                                pageName = "qd_M06";
                                break;
                            } else {
                                pageName = "qd_M07";
                                break;
                            }
                        case 20:
                            pageName = "qd_M08";
                            break;
                        case 100:
                            pageName = "qd_M09";
                            break;
                    }
                    buySelectedChapters();
                }
                StatReporter.reportPage(pageName, false, topPage);
                return;
            default:
                return;
        }
    }

    /**
     * Used before per-chapter downloads so onChapterBought knows to finalize when the pending list
     * empties.
     */
    final void markBuyPending() {
        this.canBuy = false;
    }

    /**
     * Nothing happens if the activity is finishing; without a network only an error toast is
     * shown.
     */
    public void buySelectedChapters() {
        if (!this.activity.isFinishing()) {
            if (NetworkUtil.isNetworkAvailable(this.activity)) {
                setButtonsClickable(false);
                ArrayList<DialogState> buyList = new ArrayList();
                int selectedCount = 0;
                int halfPrice = 0;
                // Counts selected chapters and sums prices only for visible ones, so a selection
                // of free or non-visible chapters totals 0.
                for (DialogState chapter : this.chapterList) {
                    if (chapter.selected) {
                        selectedCount++;
                        if (chapter.visible) {
                            if (this.isDiscountMode) {
                                halfPrice += chapter.size;
                            } else {
                                halfPrice += chapter.position;
                            }
                        }
                        buyList.add(chapter);
                    }
                }
                setButtonsClickable(true);
                if (selectedCount == 0) {
                    QDToast.Show(this.activity, this.activity.getString(2131166087), Toast.LENGTH_SHORT);
                } else if (halfPrice == 0) {
                    submitBuy(3, buyList, halfPrice);
                } else {
                    // For bookType 1, a partial selection shows the skip dialog instead of buying;
                    // a full selection orders with type 1, priced from chapterIndexOffset.
                    if (this.bookType == 1) {
                        if (selectedCount != this.chapterList.size()) {
                            showSkipDialog();
                            return;
                        }
                        int halfPrice2 = this.chapterIndexOffset;
                        if (this.isDiscountMode) {
                            // In discount mode minPrice and maxPrice, when set, can only lower the
                            // price: offset 500 with minPrice 400 gives 400.
                            if (this.minPrice != -1 && this.minPrice < halfPrice2) {
                                halfPrice2 = this.minPrice;
                            }
                            if (this.maxPrice != -1 && this.maxPrice < halfPrice2) {
                                halfPrice2 = this.maxPrice;
                            }
                        }
                        submitBuy(1, buyList, halfPrice2);
                    } else {
                        submitBuy(3, buyList, halfPrice);
                    }
                    // Multi-chapter purchases store the chapter count under SettingLastBuyChapter.
                    if (selectedCount > 1) {
                        QDConfig.getInstance().SetSetting("SettingLastBuyChapter", "" + selectedCount);
                    }
                }
                return;
            }
            QDToast.Show(this.activity, ErrorCode.getResultMessage(-10004), false);
        }
    }

    /**
     * Puts the UI into buying state and fills pendingBuyList before any request, so callbacks can
     * count down against it.
     */
    private void submitBuy(int orderType, ArrayList<DialogState> chapters, int totalPrice) {
        if (NetworkUtil.isNetworkAvailable(this.activity)) {
            if (this.loadingCircle.getVisibility() == View.VISIBLE) {
                this.loadingCircle.setVisibility(View.GONE);
            }
            this.isBuying = true;
            this.buyButtonText.setEnabled(false);
            this.confirmRow.setEnabled(false);
            this.buyProgressBar.setVisibility(View.VISIBLE);
            this.pendingBuyList.clear();
            this.pendingBuyList.addAll(chapters);
            this.buyTotal = chapters.size();
            this.buyDone = 0;
            StringBuilder chapterIds = new StringBuilder();
            // Only visible chapters are sent; the ids are comma-joined and the trailing comma is
            // cut before the call.
            for (DialogState chapter : chapters) {
                if (chapter.visible) {
                    chapterIds.append(chapter.description).append(",");
                }
            }
            String ids = chapterIds.toString();
            if (ids.length() > 0) {
                ChapterBuyApi.buyChapters(this.activity, this.bookId, false, ids.substring(0, ids.length() - 1), orderType, null, new BatchOrderCallback(this, chapters, totalPrice));
                return;
            }
            // No payable chapters: each chapter is downloaded directly, each result coming back
            // through onChapterBought, and the book is placed on the shelf.
            markBuyPending();
            for (DialogState chapter : chapters) {
                BookChapterManager.getInstance(this.bookId).startDownloadWithFlag(Integer.parseInt(chapter.description), false, false, new WeakChapterCallback(this, this, chapter));
            }
            refreshBookCache();
            return;
        }
        QDToast.Show(this.activity, ErrorCode.getResultMessage(-10004), false);
    }

    /**
     * Type 0 also refreshes the reader's chapter; the directory screen receives every type.
     */
    final void notifyHostActivity(int closeType) {
        if ((this.activity instanceof QDReaderActivity) && closeType == 0) {
            ((QDReaderActivity) this.activity).refreshChapter(this.chapterId);
        }
        if (this.activity instanceof QDDirectoryActivity) {
            ((QDDirectoryActivity) this.activity).handleDirectoryMenu(closeType);
        }
    }

    /**
     * Adds the book to the shelf only when the manager knows it and it is not already there.
     */
    final void refreshBookCache() {
        ShelfBook b = ShelfBookManager.getInstance().getBookByQdId(this.bookId);
        if (b != null && !ShelfBookManager.getInstance().isOnShelf(this.bookId)) {
            ShelfBookManager.getInstance().addBookWithFlags(b, false, false);
        }
    }

    public void showConfirmDialog(String content, boolean isSuccess, boolean finish) {
        // Skipped when the activity is finishing; the isSuccess and finish flags go to
        // ChargeClickListener for the button action.
        if (!this.activity.isFinishing()) {
            CommonDialogs.showConfirmDialog(this.activity, this.activity.getString(2131166372), content, this.activity.getString(2131166118), null, new ChargeClickListener(this, isSuccess, finish), null);
        }
    }

    /**
     * Each result notifies the host with type 1; a success also marks the chapter as no longer
     * visible and deselects it.
     */
    public void onChapterBought(boolean success, DialogState chapter) {
        this.pendingBuyList.remove(chapter);
        notifyHostActivity(1);
        if (success) {
            this.buyDone++;
            chapter.visible = false;
            chapter.enabled = true;
            chapter.selected = false;
        } else {
            this.buySuccess = false;
        }
        // When the last result arrives and canBuy is false, the batch finishes: a success or
        // partial toast with buyDone, flags reset and fresh data requested.
        if (this.pendingBuyList.size() == 0) {
            this.buyProgressBar.setVisibility(View.VISIBLE);
            if (!this.canBuy) {
                if (this.buySuccess) {
                    QDToast.Show(this.activity, String.format(this.activity.getString(2131165299), Integer.valueOf(this.buyDone)), true);
                } else {
                    QDToast.Show(this.activity, String.format(this.activity.getString(2131165298), Integer.valueOf(this.buyDone)), true);
                }
                this.isBuying = false;
                this.canBuy = true;
                this.buySuccess = true;
                this.buyButtonText.setEnabled(true);
                this.buyProgressBar.setVisibility(View.GONE);
                this.buyButtonText.setText(this.activity.getString(2131165282));
                requestData(true);
                return;
            }
            return;
        }
        // Integer progress percentage: 3 done of 10 shows 30.
        this.buyButtonText.setText(String.format(this.activity.getString(2131165283), Integer.valueOf((this.buyDone * 100) / this.buyTotal)));
    }

    /**
     * Shown when a bookType 1 purchase does not cover every chapter; DismissClickListener handles
     * the button.
     */
    private void showSkipDialog() {
        DismissClickListener listener = new DismissClickListener(this);
        CommonDialogs.showConfirmDialog(this.activity, getStringRes(2131166625), getStringRes(2131165475), null, getStringRes(2131166468), null, listener);
    }

    final String getStringRes(int resId) {
        return this.activity.getString(resId);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Counterpart to the register call in the constructor; call it when the dialog is finished
     * with.
     */
    public void release() {
        this.buyCallback.unregister(this.activity);
    }
}
