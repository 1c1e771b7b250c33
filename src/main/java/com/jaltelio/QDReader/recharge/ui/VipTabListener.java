/*
 * Opens the third tab by calling selectTab(2) when the VIP tab layout is tapped. That tab stays
 * hidden until showAvailableTabs finds items in items2.
 */
package com.jaltelio.QDReader.recharge.ui;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class VipTabListener
        implements View.OnClickListener
{
    final ChargeFragment fragment;

    VipTabListener(ChargeFragment paramFragment)
    {
        this.fragment = paramFragment;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    public void onClick(View paramView)
    {
        this.fragment.selectTab(2);
    }
}
