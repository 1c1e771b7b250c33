/*
 * Swipe-to-refresh on the charge view reloads the charge list through ChargeMainView.loadCharges.
 */
package com.jaltelio.QDReader.view;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class ChargeRefreshListener
    implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener
{
    final ChargeMainView view;

    ChargeRefreshListener(ChargeMainView view)
    {
        this.view = view;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    @Override
    public void onRefresh()
    {
        this.view.loadCharges(true, false);
    }
}
