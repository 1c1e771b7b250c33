/*
 * Shows the purchase screen for a book's chapters once the user is logged in, choosing a chapter
 * layout or a pager layout from the type extra. onCreate opens login when needed, and
 * onActivityResult builds the screen after login returns with code 100, or finishes if the user is
 * still not logged in. A receiver for pay result broadcasts lives from onCreate to onDestroy.
 * Every resume after the first reloads the pager data and sets RESULT_OK.
 */
package com.jaltelio.QDReader;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.jaltelio.QDReader.components.book.ShelfBookManager;
import com.jaltelio.QDReader.components.entity.ShelfBook;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.view.buy.BuyChapterLayout;
import com.jaltelio.QDReader.view.buy.BuyPagerLayout;
import com.jaltelio.QDReader.view.dialog.CommonDialogs;

public class BuyActivity extends BaseActivity {
    /**
     * Read from the QDBookId and ChapterId extras, which default to 0 and -1.
     */
    public int bookId;
    public long chapterId;
    public ShelfBook book;
    /**
     * Only one of payView and payWidget is built, depending on the type extra; the other stays
     * null.
     */
    private BuyChapterLayout payView;
    private BuyPagerLayout payWidget;
    /**
     * Lets onResume skip the refresh on the resume that directly follows onCreate.
     */
    private boolean isFirstResume;
    private BroadcastReceiver payResultReceiver;

    public BuyActivity() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        isFirstResume = true;
        payResultReceiver = new BuyPayResultReceiver(this);
    }

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        // Without login the screen is not built until onActivityResult sees code 100.
        if (!checkLoginState()) {
            openLoginActivity();
        } else {
            applyTheme();
        }
        trackEvent("qd_P_PayPage", false);
        // Registered once, here, and paired with the unregister in onDestroy, so a pay result
        // that comes while the user is still in the pay app is not missed.
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction("android.intent.action.QQWALLET_PAY");
        localIntentFilter.addAction("android.intent.action.WEIXIN_PAY");
        localIntentFilter.addAction("android.intent.action.ALIPAY");
        registerReceiver(this.payResultReceiver, localIntentFilter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!this.isFirstResume) {
            refreshPayState();
        }

        this.isFirstResume = false;
    }

    @Override
    public int getBookId() {
        return this.bookId;
    }

    @Override
    protected boolean isSlidrEnabled() {
        return false;
    }

    @Override
    protected void onDestroy() {
        if (this.payView != null) {
            this.payView.attachContext(this);
        }

        unregisterReceiver(this.payResultReceiver);
        super.onDestroy();
    }

    /**
     * A type extra of 0, or none at all, gives BuyChapterLayout with the AlgInfo extra; any other
     * value gives BuyPagerLayout.
     */
    private void applyTheme() {
        this.bookId = getIntent().getIntExtra("QDBookId", 0);
        this.chapterId = getIntent().getLongExtra("ChapterId", -1L);
        this.book = ShelfBookManager.getInstance().getBookByQdId(this.bookId);
        String algInfo = getIntent().getStringExtra("AlgInfo");
        if (getIntent().getIntExtra("type", 0) == 0) {
            this.payView = new BuyChapterLayout(this);
            payView.setAlgInfo(algInfo);
            this.setContentView(this.payView);
        } else {
            this.payWidget = new BuyPagerLayout(this);
            this.setContentView(this.payWidget);
        }

    }

    @Override
    protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent) {
        super.onActivityResult(paramInt1, paramInt2, paramIntent);
        // Code 111 with -1, which is RESULT_OK, passes success back to the caller and closes. Code
        // 119 reloads buy info only when the chapter layout exists.
        if (paramInt1 == 111 && paramInt2 == -1) {
            setResult(RESULT_OK);
            finish();
        } else if (paramInt1 == 100) {
            if (checkLoginState()) {
                applyTheme();
            } else {
                finish();
            }
        } else if (paramInt1 == 119 && payView != null) {
            payView.loadBuyInfo(false);
        }

    }

    /**
     * RESULT_OK is set even when there is no pager to reload, so the caller sees OK once the user
     * has come back to this screen.
     */
    private void refreshPayState() {
        if (payWidget != null) {
            payWidget.loadData();
        }

        setResult(RESULT_OK);
    }

    /**
     * The two flags are handed to BuyDialogClickListener, and the dialog has a single OK button.
     */
    public void showPayDialog(String paramString, boolean paramBoolean1, boolean paramBoolean2) {
        if (!isFinishing()) {
            CommonDialogs.showConfirmDialog(this, getResources().getString(R.string.shop_dingyue_ok_title), paramString, getResources().getString(R.string.dialog_btn_text_ok), null, new BuyDialogClickListener(this, paramBoolean1, paramBoolean2), null);
        }

    }

    void onPayResult(String paramString) {
        // The string must parse as an integer, or NumberFormatException is thrown; only 0 starts
        // the chapter layout's buy progress.
        if (Integer.parseInt(paramString) == 0) {
            payView.showBuyProgress();
        }

    }
}
