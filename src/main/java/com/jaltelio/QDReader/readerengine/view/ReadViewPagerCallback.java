/*
 * Implements PageNavigator by routing each call to an engine action. isLoaded flips to the next
 * page, previousPage stops text-to-speech, release refreshes the TTS menu and reset reloads the
 * chapter. setPageIndex and jumpToPage show toasts, and nextPage does nothing.
 */
package com.jaltelio.QDReader.readerengine.view;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.readerengine.ReaderStringResources;
import com.jaltelio.QDReader.readerengine.listener.PageNavigator;

class ReadViewPagerCallback implements PageNavigator {
    final ReaderPageView engine;

    ReadViewPagerCallback(ReaderPageView view) {
        super();
        engine = view;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public boolean isLoaded() {
        return engine.flipToNextPage();
    }

    @Override
    public void nextPage() {
    }

    @Override
    public void previousPage() {
        engine.stopTts();
    }

    @Override
    public String getPageText(boolean flag) {
        // Reads contentLoader without a null check, so a loader must be present.
        return engine.contentLoader.getPageContent(flag);
    }

    @Override
    public void release() {
        engine.refreshTtsMenu();
    }

    @Override
    public void reset() {
        engine.loadChapter();
    }

    @Override
    public void setPageIndex(int resId) {
        engine.showToastResource(resId);
    }

    @Override
    public void jumpToPage(int code, boolean longDuration) {
        // Fills the code into the engine's chushihua_shibai format string, so code 3 fills its
        // slot with 3. The result is toasted, with a long duration when longDuration is true.
        String message = String.format(engine.getStringRes(ReaderStringResources.chushihua_shibai), new Object[]{Integer.valueOf(code)});
        engine.showToastMessageWithDuration(message, longDuration);
    }
}
