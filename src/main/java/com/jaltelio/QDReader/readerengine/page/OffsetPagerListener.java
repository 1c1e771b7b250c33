/*
 * Passes the compressed loader's page-loaded callback on to its OffsetPager. The owner's page is
 * replaced, its flags are recomputed and only then is its listener told, so that listener sees the
 * new flags. Text and event reports are ignored.
 */
package com.jaltelio.QDReader.readerengine.page;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.readerengine.listener.LayoutListener;
import com.jaltelio.QDReader.readerengine.loader.CompressedPageLoader;

class OffsetPagerListener
        implements LayoutListener
{
    final OffsetPager owner;

    OffsetPagerListener(OffsetPager owner) {
        this.owner = owner;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    /**
     * layoutIndex is unused, and nothing happens while the owner has no loader.
     */
    @Override
    public void onPageLoaded(long layoutIndex) {
        if(owner.loader != null) {
            owner.page = ((CompressedPageLoader)this.owner.loader).getCurrentPage();
            owner.updateStatus();
            owner.notifyListener();
        }
    }

    @Override
    public void onTextChanged(long layoutIndex, String message) {

    }

    @Override
    public void onEventReport(String task, int state, long timestamp, String result) {

    }
}
