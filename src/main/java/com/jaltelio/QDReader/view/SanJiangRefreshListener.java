/*
 * Pull-to-refresh for the SanJiang list resets paging to the first page and reloads it.
 */
package com.jaltelio.QDReader.view;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class SanJiangRefreshListener
    implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener
{
    final BookStoreSanJiangView view;

    SanJiangRefreshListener(BookStoreSanJiangView view)
    {
        this.view = view;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    @Override
    public void onRefresh()
    {
        // Setting page 1 before reloading makes the reply clear the old items.
        this.view.pageIndex = 1;
        this.view.setRefreshingInternal(true);
    }
}
