/*
 * Reacts to reader-settings callbacks. A refresh always hides the image preview but reloads the
 * chapter only when its flag is true. A link click passes its URL to saveImage, and a progress
 * change passes the percent to showToastResource.
 */
package com.jaltelio.QDReader.readerengine.view;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.readerengine.listener.ReaderSettingsCallback;

class ReaderSettingsListener implements ReaderSettingsCallback {

    final ReaderPageView reader;

    ReaderSettingsListener(ReaderPageView reader) {
        this.reader = reader;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onRefreshed(boolean isChapterRead) {
        reader.hideImagePreview();
        if (isChapterRead) {
            reader.loadChapter();
        }
    }

    @Override
    public void onLinkClicked(String url) {
        reader.saveImage(url);
    }

    @Override
    public void onProgressChanged(int percent) {
        reader.showToastResource(percent);
    }
}
