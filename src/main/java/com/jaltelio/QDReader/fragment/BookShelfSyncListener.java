/*
 * Turns the result of a book shelf sync into toasts and follow-up actions, then ends the shelf's
 * refresh and clears its loginPending flag. Result -20030 marks the login as failed in settings
 * and starts loginAndSync, whose outcome goes to BookShelfSyncResultCallback.
 */
package com.jaltelio.QDReader.fragment;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.book.OnSyncResultListener;
import com.jaltelio.QDReader.components.book.BookShelfSyncManager;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.widget.QDToast;

class BookShelfSyncListener implements OnSyncResultListener {
    final BookShelfFragment shelf;

    BookShelfSyncListener(BookShelfFragment fragment) {
        this.shelf = fragment;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onSyncFinished(int resultCode, int bookCount) {
        // When isAdded() is false, nothing runs, including ending the refresh and clearing loginPending.
        if (this.shelf.isAdded()) {
            String message;
            switch (resultCode) {
                case 0:
                // Codes 0 and -20029 are handled alike. The toast text is the R.string.c1t text
                // when loginPending, then the synced count followed by the R.string.e6 text,
                // joined by a comma. E.g. loginPending with bookCount 3 gives the c1t text, ",",
                // "3" and the e6 text. A user who is not pending with 0 books gets an empty
                // message and no toast.
                case -20029:
                    message = "";
                    if (this.shelf.loginPending) {
                        message = this.shelf.activity.getString(R.string.c1t);
                    }
                    if (bookCount > 0) {
                        if (message.length() > 0) {
                            message = message + ",";
                        }
                        message = message + bookCount + this.shelf.getString(R.string.e6);
                    }
                    if (message.length() > 0) {
                        QDToast.Show(this.shelf.activity, message, true, DensityUtil.getBottomOffset(this.shelf.activity));
                        break;
                    }
                    break;
                case -20030:
                    QDToast.Show(this.shelf.activity, ErrorCode.getResultMessage(resultCode), false, DensityUtil.getBottomOffset(this.shelf.activity));
                    QDConfig.getInstance().SetSetting("SettingLoginOut", "LoginFailed");
                    BookShelfSyncManager.getInstance().loginAndSync(this.shelf.activity, new BookShelfSyncResultCallback(this));
                    break;
                // 401 shows nothing but still reaches the refresh end below.
                case 401:
                    break;
                // Other codes show ErrorCode's message only while loginPending.
                default:
                    if (this.shelf.loginPending) {
                        QDToast.Show(this.shelf.activity, ErrorCode.getResultMessage(resultCode), false, DensityUtil.getBottomOffset(this.shelf.activity));
                        break;
                    }
                    break;
            }
            this.shelf.onRefreshComplete(false);
            this.shelf.loginPending = false;
        }
    }
}
