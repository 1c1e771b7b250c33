/*
 * Pull-to-refresh on the smart book-store view starts a new refresh load through
 * setRefreshingInternal.
 */
package com.jaltelio.QDReader.view;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class SmartRefreshListener
    implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener
{
    final BookStoreSmartView view;

    SmartRefreshListener(BookStoreSmartView view)
    {
        this.view = view;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    @Override
    public void onRefresh()
    {
        this.view.setRefreshingInternal(true);
    }
}
