/*
 * Listens to book download events for a BuyChapterLayout and reacts only to chapter list updates,
 * which it checks against the activity's bookId. The progress, start, finish and error events have
 * empty bodies, so downloads started elsewhere leave this layout unchanged.
 */
package com.jaltelio.QDReader.view.buy;

import com.jaltelio.QDReader.components.book.QDBookDownloadCallback;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class DownloadCallback extends QDBookDownloadCallback {
    final BuyChapterLayout fragment;

    DownloadCallback(BuyChapterLayout buyChapterLayout) {
        this.fragment = buyChapterLayout;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    protected void onChapterUpdateReturn(int i, int i2) {
        // Updates for other books are ignored. Status 0 reloads the chapters, -20020 is dropped
        // silently, and any other status shows the load error.
        if (i == this.fragment.buyActivity.bookId) {
            if (i2 == 0) {
                this.fragment.loadChapters(false);
            } else if (i2 != -20020) {
                this.fragment.showLoadError();
            }
        }
    }

    @Override
    protected void onProgress(int i, int i2) {
    }

    @Override
    protected void onFinish(int i) {
    }

    @Override
    protected void onStart(int i) {
    }

    @Override
    protected void onError(int i, int i2, String str) {
    }
}
