/*
 * Passes the mapped loader's page-loaded callback on to its TextPager. The page is read from
 * getRichPage and the flags are recomputed before the owner's listener is notified, so that
 * listener sees the new flags. The other callbacks do nothing.
 */
package com.jaltelio.QDReader.readerengine.page;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.readerengine.listener.LayoutListener;
import com.jaltelio.QDReader.readerengine.loader.MappedPageLoader;

class TextPagerListener
        implements LayoutListener
{
    final TextPager owner;

    TextPagerListener(TextPager owner) {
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
            owner.page = ((MappedPageLoader)this.owner.loader).getRichPage();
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
