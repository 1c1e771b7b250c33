/*
 * Relays chapter-list callbacks for one unit to BuyChapterLayout.onChapterBought. A finish reports
 * the unit as bought, and an error or a progress update reports it as not bought. Start and
 * data-loaded events do nothing.
 */
package com.jaltelio.QDReader.view.buy;

import com.jaltelio.QDReader.components.book.ChapterListCallback;
import com.jaltelio.QDReader.components.entity.JsonDataHolder;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.lang.ref.WeakReference;

// 以弱引用持有页面与单元
class WeakReaderListener implements ChapterListCallback {
    /**
     * Both references are weak, so a pending request does not keep a closed page or its unit in
     * memory.
     */
    public WeakReaderListener(BuyChapterLayout readView, UnitInfo chapter) {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        readerRef = new WeakReference<BuyChapterLayout>(readView);
        infoRef = new WeakReference<UnitInfo>(chapter);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFinish(boolean b) {
        dispatch(true);
    }

    @Override
    public void onError(String s, int i) {
        dispatch(false);
    }

    @Override
    public void onProgress(String s, int i) {
        dispatch(false);
    }

    private void dispatch(boolean bought) {
        BuyChapterLayout readView = readerRef.get();
        UnitInfo uinfo = infoRef.get();
        // If either referent has been collected, the event is dropped without notice.
        if (readerRef.get() == null || uinfo == null) {
            return;
        }
        readView.onChapterBought(bought, uinfo);
    }

    @Override
    public void onDataLoaded(JsonDataHolder jsonDataHolder, int i) {
    }

    private WeakReference<UnitInfo> infoRef;
    private WeakReference<BuyChapterLayout> readerRef;
}
