/*
 * Forwards the end of one chapter download to ChapterBuyDialog.onChapterBought while holding the
 * dialog and its DialogState only weakly. A finish reports true, an error or a progress event
 * reports false, and start and data-loaded events are ignored. If either referent has been
 * collected by the time an event arrives, nothing is reported.
 */
package com.jaltelio.QDReader.view.dialog;

import com.jaltelio.QDReader.components.book.ChapterListCallback;
import com.jaltelio.QDReader.components.entity.JsonDataHolder;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.lang.ref.WeakReference;

/**
 * The class Weak chapter callback.
 */
class WeakChapterCallback implements ChapterListCallback {
    final ChapterBuyDialog owner;
    private WeakReference<ChapterBuyDialog> dialogRef;
    private WeakReference<DialogState> itemRef;

    public WeakChapterCallback(ChapterBuyDialog outer,
                               ChapterBuyDialog dialog,
                               DialogState state) {
        owner = outer;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        dialogRef = new WeakReference<ChapterBuyDialog>(dialog);
        itemRef = new WeakReference<DialogState>(state);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onDataLoaded(JsonDataHolder jsonData, int flag) {
    }

    @Override
    public void onFinish(boolean success) {
        // The success argument is not passed on; any finish reports true.
        notifyResult(true);
    }

    @Override
    public void onError(String message, int errorCode) {
        notifyResult(false);
    }

    @Override
    public void onProgress(String message, int count) {
        // Progress events are reported as a failed result too.
        notifyResult(false);
    }

    private void notifyResult(boolean result) {
        ChapterBuyDialog activity = dialogRef.get();
        DialogState item = itemRef.get();
        // The locals hold strong references, so once both are non-null neither can be collected
        // before onChapterBought runs.
        if (dialogRef.get() == null || item == null) {
            return;
        }
        activity
                .onChapterBought(result, item);
    }
}
