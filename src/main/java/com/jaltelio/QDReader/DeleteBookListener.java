package com.jaltelio.QDReader;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * Confirms a deletion: type 0 deletes the whole list, any other type removes the one book from it.
 */
class DeleteBookListener implements DialogInterface.OnClickListener {
    final RecomBookListDetailActivity activity;
    private final int typeId;
    private final int bookId;

    DeleteBookListener(RecomBookListDetailActivity activity, int typeId, int bookId) {
        this.activity = activity;
        this.typeId = typeId;
        this.bookId = bookId;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (typeId == 0) {
            activity.presenter.deleteList(activity.recomBookList.getId());
        } else {
            activity.presenter.removeBookItems(bookId, activity.recomBookList.getId());
        }
    }
}
