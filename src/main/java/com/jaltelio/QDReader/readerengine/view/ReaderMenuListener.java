/*
 * Bridges the chapter-purchase flow to the reader view by turning each outcome into a reader
 * event. A buy page URL, login required, a message, no balance and recharge needed each post their
 * own event code. A completed purchase clears the page cache and jumps to the chapter. The loading
 * callbacks are accepted but do nothing.
 */
package com.jaltelio.QDReader.readerengine.view;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.readerengine.cache.PageCacheManager;
import com.jaltelio.QDReader.readerengine.view.buy.BuyActions;

class ReaderMenuListener implements BuyActions {

    final ReaderPageView reader;

    ReaderMenuListener(ReaderPageView reader) {
        this.reader = reader;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onBuyChapter(String buyPageUrl) {
        reader.postEventWithArgs(110, new Object[]{buyPageUrl});
    }

    @Override
    public void onChapterBought(int bookId) {
        PageCacheManager.getInstance().reset();
        // The cache reset runs first, and the int id is widened to long for goToChapter.
        reader.goToChapter((long) bookId);
    }

    @Override
    public void onNeedLogin() {
        reader.postEvent(117);
    }

    @Override
    public void showMessage(String message) {
        reader.postEventWithArgs(127, new Object[]{message});
    }

    @Override
    public void onNoBalanceNotify() {
        reader.postEvent(125);
    }

    @Override
    public void onRechargeNeeded() {
        reader.postEvent(126);
    }
}
