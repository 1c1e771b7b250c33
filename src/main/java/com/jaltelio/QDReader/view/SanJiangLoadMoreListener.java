/*
 * Load-more for the SanJiang list moves to the next page and reloads it in non-refresh mode.
 */
package com.jaltelio.QDReader.view;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class SanJiangLoadMoreListener
    implements OnRefreshListener
{
    final BookStoreSanJiangView view;

    SanJiangLoadMoreListener(BookStoreSanJiangView view)
    {
        this.view = view;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    @Override
    public void onRefresh()
    {
        // Incremented before the request, so the reply sees a pageIndex above 1 and keeps existing
        // items.
        this.view.pageIndex = (1 + this.view.pageIndex);
        this.view.setRefreshingInternal(false);
    }
}
