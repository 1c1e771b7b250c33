package com.jaltelio.QDReader.recharge.ui;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class FinishClickListener
        implements View.OnClickListener
{
    final ChargeFragment fragment;

    FinishClickListener(ChargeFragment paramFragment)
    {
        this.fragment = paramFragment;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    /**
     * This is bound to descView and calls finish() on the object returned by the fragment's getActivity().
     */
    public void onClick(View paramView)
    {
        this.fragment.getActivity().finish();
    }
}
