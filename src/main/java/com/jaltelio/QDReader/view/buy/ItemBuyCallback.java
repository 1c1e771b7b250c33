/*
 * Receives the result of buying a list of UnitInfo chapters for a BuyChapterLayout. On success it
 * resets the buy state, starts a download of each bought chapter using expireText parsed as its
 * id, shows the server notice and lowers the shown balance by amount. On failure it drops
 * discounted units from pendingChapters, still downloads the others and restores the buy controls.
 * The error code then decides between a pay dialog and a message.
 */
package com.jaltelio.QDReader.view.buy;

import android.os.Message;
import android.view.View;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.api.ChapterBuyListener;
import com.jaltelio.QDReader.components.book.BookChapterManager;
import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.util.NoticeUtil;

import java.util.ArrayList;

class ItemBuyCallback implements ChapterBuyListener {
    /**
     * Cost of this purchase, subtracted from the layout's balance on success.
     */
    final int amount;
    final BuyChapterLayout fragment;
    final ArrayList items;

    ItemBuyCallback(BuyChapterLayout buyChapterLayout, ArrayList arrayList, int i) {
        this.fragment = buyChapterLayout;
        this.items = arrayList;
        this.amount = i;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onResult(String str) {
        this.fragment.setBuyResult();
        this.fragment.loadingView.setVisibility(View.GONE);
        this.fragment.refreshBookState();
        this.fragment.clearBuyingFlag();
        for (UnitInfo unitInfo : (ArrayList<UnitInfo>) this.items) {
            // Integer.parseInt throws on non-numeric text; LoadChaptersRunnable fills expireText
            // from a numeric chapterId.
            int parseInt = Integer.parseInt(unitInfo.expireText);
            WeakReaderListener chapterBuyCallback = new WeakReaderListener(this.fragment, unitInfo);
            BookChapterManager.getInstance(this.fragment.buyActivity.bookId).startDownloadWithFlag(parseInt, false, false, chapterBuyCallback);
        }
        NoticeUtil.showMztNotice(this.fragment.buyActivity, str, false);
        // The balance is lowered only while the result stays above zero. Balance 500 with amount
        // 200 shows 300, but balance 200 with amount 200 leaves 200 shown.
        if (this.fragment.balance - this.amount > 0) {
            this.fragment.balance = this.fragment.balance - this.amount;
            this.fragment.chapterCountView.setText(String.format(this.fragment.getStringRes(R.string.buy_chapter_remain_mtb), new Object[]{Integer.valueOf(this.fragment.balance)}));
        }
    }

    @Override
    public void onFailure(int i, String str) {
        this.fragment.loadingView.setVisibility(View.GONE);
        boolean z = false;
        boolean z2 = false;
        // Discounted units only leave pendingChapters, and every other unit is downloaded anyway.
        // One such unit is enough to take the clearBuyingFlag path and refresh the book state.
        for (UnitInfo unitInfo : (ArrayList<UnitInfo>) this.items) {
            if (unitInfo.discounted) {
                this.fragment.pendingChapters.remove(unitInfo);
            } else {
                int parseInt = Integer.parseInt(unitInfo.expireText);
                WeakReaderListener chapterBuyCallback = new WeakReaderListener(this.fragment, unitInfo);
                BookChapterManager.getInstance(this.fragment.buyActivity.bookId).startDownloadWithFlag(parseInt, false, false, chapterBuyCallback);
                z = true;
                z2 = true;
            }
        }
        if (z) {
            this.fragment.clearBuyingFlag();
        } else {
            // With only discounted units the buy controls are reset here: buying is cleared,
            // allSuccess is set, the buttons are clickable again and the pay label is restored.
            this.fragment.buying = false;
            this.fragment.allSuccess = true;
            this.fragment.confirmButton.setClickable(true);
            this.fragment.buyButtonLayout.setEnabled(true);
            this.fragment.buyButtonLayout.setClickable(true);
            this.fragment.buyButtonText.setText(this.fragment.getStringRes(R.string.buy_chapter_pay));
            this.fragment.buyProgress.setVisibility(View.GONE);
        }
        if (z2) {
            this.fragment.refreshBookState();
        }
        // -2 and -4 go to showPayDialog with different flags, and -10004 posts its ErrorCode text as
        // message 1. Other negatives show the binding text once while showingProgress is set;
        // codes of 0 and above show nothing.
        if (i == -2) {
            this.fragment.buyActivity.showPayDialog(str, false, true);
        } else if (i == -4) {
            this.fragment.buyActivity.showPayDialog(str, true, false);
        } else if (i == -10004) {
            Message message = new Message();
            message.what = 1;
            message.obj = ErrorCode.getResultMessage(-10004);
            this.fragment.uiHandler.sendMessage(message);
        } else if (i < 0) {
            // The binding message is shown once: showingProgress is cleared, so the next negative
            // code of this kind opens the pay dialog instead.
            if (this.fragment.showingProgress) {
                String string = this.fragment.buyActivity.getString(R.string.lack_of_binding_icon_info_and_purchase);
                Message message2 = new Message();
                message2.what = 1;
                message2.obj = string;
                this.fragment.uiHandler.sendMessage(message2);
                this.fragment.showingProgress = false;
                return;
            }
            this.fragment.buyActivity.showPayDialog(str, false, false);
        }
    }
}
