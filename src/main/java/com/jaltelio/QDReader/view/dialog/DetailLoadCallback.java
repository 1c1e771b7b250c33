/*
 * Receives three JSON payloads for the book shown in a BookShelfEditDialog (ticket counts, book
 * details and fan data) and writes them into that dialog. On success the loading bar is hidden,
 * and the auto-buy toggle and shelf button are made usable before any payload is read. The book
 * and fan payloads each replace the dialog's bookInfo while keeping its local bookId and isTop.
 * The vote-month and donate states are then set from whichever bookInfo is left. Any null payload
 * is skipped.
 */
package com.jaltelio.QDReader.view.dialog;

import android.view.View;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.api.JsonTripleCallback;
import com.jaltelio.QDReader.components.book.ShelfBookManager;
import com.jaltelio.QDReader.components.entity.ShelfBook;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.QDToast;

import org.json.JSONObject;

class DetailLoadCallback implements JsonTripleCallback {
    final BookShelfEditDialog editDialog;

    DetailLoadCallback(BookShelfEditDialog bookShelfEditDialog) {
        this.editDialog = bookShelfEditDialog;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override // com.jaltelio.QDReader.components.api.JsonTripleCallback
    public void onError(String message) {
        // On failure the shelf button is enabled again so the user can retry. The loading bar is
        // left as it is.
        this.editDialog.showError(message);
        this.editDialog.shelfButton.setEnabled(true);
    }

    @Override // com.jaltelio.QDReader.components.api.JsonTripleCallback
    public void onSuccess(JSONObject ticketData, JSONObject bookData, JSONObject fansData) {
        boolean donateEnabled = true;
        // These UI changes happen before the payloads are checked, so they apply even when the
        // book payload later returns early.
        this.editDialog.loadingBar.setVisibility(View.GONE);
        this.editDialog.autoBuyToggle.setVisibility(View.VISIBLE);
        this.editDialog.shelfButton.setEnabled(true);
        if (ticketData != null) {
            this.editDialog.updateTicketCounts(ticketData);
        }
        if (bookData != null) {
            String message = bookData.optString("Message");
            int result = bookData.optInt("Result");
            // A book_not_exist message marks the book offline locally and, unlike other failures,
            // lets processing continue. optString yields an empty string for a missing key, so the
            // null check does not change this comparison.
            if (message != null && this.editDialog.activity.getString(R.string.book_not_exist).equals(message)) {
                ShelfBookManager.getInstance().saveExtra(this.editDialog.bookInfo.bookId, "IsOffline", "1");
            } else if (result != 0) {
                QDToast.Show(this.editDialog.activity, message, false);
                return;
            } else {
                // The new ShelfBook comes from the nested Data object. bookId and isTop are copied
                // from the old entry so the local identity and pin state survive, and IsOffline is
                // saved again from the fresh data.
                ShelfBook shelfBook = new ShelfBook(bookData.optJSONObject("Data"));
                shelfBook.bookId = this.editDialog.bookInfo.bookId;
                shelfBook.isTop = this.editDialog.bookInfo.isTop;
                this.editDialog.bookInfo = shelfBook;
                ShelfBookManager.getInstance().saveExtra(this.editDialog.bookInfo.bookId, "IsOffline", String.valueOf(this.editDialog.bookInfo.getIsOffline()));
                this.editDialog.applyCategory(bookData.optJSONObject("Data"));
            }
        }
        if (fansData != null) {
            fansData.optString("Message");
            if (fansData.optInt("Result") == 0) {
                // Fan data replaces bookInfo again, so when both payloads succeed, the fans
                // payload decides the final state; the book it is about stays the shelf's.
                ShelfBook fansBookItem = new ShelfBook(fansData);
                fansBookItem.bookId = this.editDialog.bookInfo.bookId;
                fansBookItem.qdBookId = this.editDialog.bookInfo.qdBookId;
                fansBookItem.isTop = this.editDialog.bookInfo.isTop;
                this.editDialog.bookInfo = fansBookItem;
                this.editDialog.applyCategory(fansData);
                this.editDialog.updateFansInfo(fansData);
            }
        }
        // Example: enableVoteMonth 1 and enableDonate 0 give setYpState(true) and
        // setDsState(false). Any value other than 1 counts as off.
        this.editDialog.setYpState(this.editDialog.bookInfo.enableVoteMonth == 1);
        BookShelfEditDialog bookShelfEditDialog = this.editDialog;
        if (this.editDialog.bookInfo.enableDonate != 1) {
            donateEnabled = false;
        }
        bookShelfEditDialog.setDsState(donateEnabled);
    }
}
