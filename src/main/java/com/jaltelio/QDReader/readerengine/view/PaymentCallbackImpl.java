/*
 * Bridges purchase events from the payment flow to ReaderPageView. Toasts, the buy-next popup and
 * chapter navigation are called directly. Other actions are posted as numbered events: 110 with
 * the chapter, 117 and 125 around loading, 127 with a message, and 126 when login is needed.
 */
package com.jaltelio.QDReader.readerengine.view;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.readerengine.cache.PageCacheManager;
import com.jaltelio.QDReader.readerengine.listener.PaymentCallback;

class PaymentCallbackImpl implements PaymentCallback {

    final ReaderPageView readerView;

    PaymentCallbackImpl(ReaderPageView view){
        this.readerView = view;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onBuySuccess(long chapterId) {
        QDLog.e("buySuccess");
        // The page cache is reset first, so goToChapter runs against an emptied cache instead of
        // pages built before the purchase.
        PageCacheManager.getInstance().reset();
        readerView.goToChapter(chapterId);
    }

    @Override
    public void onBuyChapter(String chapter){
        // The chapter string is wrapped as the single element of the event's argument array.
        readerView.postEventWithArgs(110, new Object[]{chapter});
    }

    @Override
    public void showLoading(){
        readerView.postEvent(117);
    }

    @Override
    public void showMessage(String msg){
        readerView.postEventWithArgs(127, new Object[]{msg});
    }

    @Override
    public void onChapterBought(int singleSub){
        readerView.showBuyNextPopup(singleSub);
    }

    @Override
    public void showToastResourceWithDuration(int res, boolean longDuration){
        readerView.showToastResourceWithDuration(res, longDuration);
    }

    @Override
    public void showToastMessageWithDuration(String msg, boolean longDuration){
        readerView.showToastMessageWithDuration(msg, longDuration);
    }

    @Override
    public void hideLoading(){
        readerView.postEvent(125);
    }

    @Override
    public void onNeedLogin(){
        readerView.postEvent(126);
    }
}
