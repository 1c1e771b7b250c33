/*
 * Click handler that finishes the activity hosting the recharge fragment, with no result set.
 */
package com.jaltelio.QDReader.recharge.ui;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class FinishActivityListener implements View.OnClickListener {
    final TabbedRechargeFragment fragment;

    FinishActivityListener(TabbedRechargeFragment fragment) {
        this.fragment = fragment;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(View paramView) {
        // getActivity returns null once the fragment is detached, and then this call throws
        // NullPointerException.
        this.fragment.getActivity().finish();
    }
}
