/*
 * Handles the outcome of a batch chapter purchase for a ChapterBuyDialog. On success it marks the
 * buy as pending, refreshes the book cache and starts a download for every ordered chapter, then
 * shows the server message and lowers the dialog's stored balance by the deducted amount. On
 * failure it downloads only the chapters the price response never marked visible and drops the
 * others from the pending list. It restores the buy controls when nothing is downloading, then
 * picks a dialog or toast from the error code.
 */
package com.jaltelio.QDReader.view.dialog;

import android.view.View;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.api.ChapterBuyListener;
import com.jaltelio.QDReader.components.book.BookChapterManager;
import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.util.NoticeUtil;
import com.jaltelio.QDReader.widget.QDToast;

import java.util.ArrayList;

/**
 * 回调结果
 */
class BatchOrderCallback implements ChapterBuyListener {
    final ChapterBuyDialog owner;
    /**
     * Raw list whose elements must be DialogState objects; both callbacks cast it, so any other
     * element type throws ClassCastException during iteration.
     */
    final ArrayList orders;
    final int deductAmount;

    BatchOrderCallback(ChapterBuyDialog dialog, ArrayList list, int amount) {
        owner = dialog;
        orders = list;
        deductAmount = amount;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onResult(String msg) {
        owner.isLoadingShown = false;
        QDLog.d("batchorderdialog    batchorder_dialog_ordersucc");
        owner.notifyHostActivity(0);
        owner.refreshBookCache();
        owner. markBuyPending();
        for (DialogState item : (ArrayList<DialogState>)orders) {
            // description holds the chapter id as text, as LoadChaptersTask stores it, so parseInt
            // yields the id passed to the download manager.
            int chapterId = Integer.parseInt(item.description);
            // Only the chapter the dialog was opened on shows a loading indicator while it
            // downloads.
            boolean showLoading = chapterId == owner.chapterId;
            WeakChapterCallback callback =
                    new WeakChapterCallback(owner, owner, item);
            BookChapterManager
                    .getInstance(owner.bookId)
                    .startDownloadWithFlag(
                            chapterId, false,
                            showLoading,
                            callback);
        }
        NoticeUtil
                .showMztNotice(owner.activity, msg, false);
        // The deduction is applied only when the result stays above zero: with selectedIndex 50
        // and deductAmount 30 it becomes 20, while 50 and 50 gives 0 and leaves it at 50.
        if (owner.selectedIndex - deductAmount > 0) {
            owner.selectedIndex -= deductAmount;
        }
    }

    @Override
    public void onFailure(int errorCode,
                          String errorMsg) {
        boolean needRefresh = false;
        boolean downloading = false;
        for (DialogState item : (ArrayList<DialogState>)orders) {
            // visible is set by BuyInfoCallback only for chapters the price response listed, so
            // this branch covers chapters still without a price entry.
            if (!item.visible) {
                WeakChapterCallback callback =
                        new WeakChapterCallback(owner, owner, item);
                BookChapterManager.getInstance(owner.bookId).startDownloadWithFlag(
                        Integer.parseInt(item.description),
                        false, false, callback);
                needRefresh = true;
                downloading = true;
            } else {
                owner.pendingBuyList.remove(item);
            }
        }
        // Controls are re-enabled only when no download was started; otherwise the buy stays
        // pending while the downloads report back through WeakChapterCallback.
        if (!downloading) {
            owner.isBuying = (false);
            owner.confirmRow.setEnabled(true);
            owner.buyButtonText.setEnabled(true);
            owner.buyProgressBar.setVisibility(View.GONE);
        } else {
            owner. markBuyPending();
        }
        if (needRefresh) {
            owner.refreshBookCache();
        }
        if (errorCode == -2) {
            owner.showConfirmDialog(errorMsg, false, true);
        } else if (errorCode == -4) {
            owner.showConfirmDialog(errorMsg, true, false);
        } else if (errorCode == -10004) {
            QDToast
                    .Show(
                            owner.activity,
                            ErrorCode
                                    .getResultMessage(-10004),
                            false);
        } else if (errorCode < 0) {
            // A generic failure becomes a toast if a loading state was shown, clearing that flag,
            // and a confirm dialog otherwise; zero and positive codes show nothing at all.
            if (owner.isLoadingShown) {
                String result = owner
                        .getStringRes(R.string.toast_buy_failed);
                QDToast.Show(owner.activity, result, false);
                owner.isLoadingShown = (false);
            } else {
                owner.showConfirmDialog(errorMsg, false,
                        false);
            }
        }
    }
}
