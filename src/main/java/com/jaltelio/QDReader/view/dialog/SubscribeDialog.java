package com.jaltelio.QDReader.view.dialog;

import android.content.Context;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.book.BookInfoApi;
import com.jaltelio.QDReader.components.entity.ShelfBook;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.view.checkin.Refreshable;

/**
 * Asks whether to turn on update notices for the book; on confirm the notice is added on the
 * server and the shelf is told to refresh.
 */
public class SubscribeDialog {
    final Context context;
    final ShelfBook book;
    final Refreshable refreshable;

    public SubscribeDialog(Context context, ShelfBook book, Refreshable refreshable) {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        this.context = context;
        this.book = book;
        this.refreshable = refreshable;
    }

    public void show() {
        CommonDialogs.showConfirmDialog(this.context, this.context.getString(R.string.read_update_notice), this.book.bookName,
                this.context.getString(R.string.ok), this.context.getString(R.string.cancel), new SubscribeConfirmListener(this), null);
    }

    final void subscribe() {
        BookInfoApi.getInstance().requestBooksByIds(this.context, String.valueOf(this.book.qdBookId), new SubscribeResultListener(this));
    }
}
