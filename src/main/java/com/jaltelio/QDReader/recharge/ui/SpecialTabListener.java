/*
 * Opens the second tab by calling selectTab(1) when the special tab layout is tapped. That tab
 * stays hidden until showAvailableTabs finds items in items1.
 */
package com.jaltelio.QDReader.recharge.ui;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class SpecialTabListener
        implements View.OnClickListener
{
    final ChargeFragment fragment;

    SpecialTabListener(ChargeFragment paramFragment)
    {
        this.fragment = paramFragment;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    public void onClick(View paramView)
    {
        this.fragment.selectTab(1);
    }
}
