package com.jaltelio.QDReader.recharge.ui;

import android.view.View;

import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.NetworkUtil;
import com.jaltelio.QDReader.widget.QDToast;

class ChargeDetailPayButtonListener implements View.OnClickListener {
    final ChargeDetailFragment fragment;

    ChargeDetailPayButtonListener(ChargeDetailFragment paramChargeDetailFragment) {
        this.fragment = paramChargeDetailFragment;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    /**
     * Acts only for the view with this id; clicks from any other view fall through and do nothing.
     */
    @Override
    public void onClick(View paramView) {
        switch (paramView.getId()) {
            case 2131362384:
                if (NetworkUtil.isNetworkAvailable(this.fragment.getActivity())) {
                    this.fragment.payButton.startLoading(2131166370);
                    // An empty selectedItemId means no item was chosen, so the loading state just
                    // shown is undone with reset().
                    if (this.fragment.selectedItemId.equals("")) {
                        QDToast.Show(this.fragment.getActivity(), this.fragment.getResString(2131166083), 5000);
                        this.fragment.payButton.reset();
                        return;
                    }
                    this.fragment.submit();
                    return;
                }
                // Without a network the button is never put into loading, so it needs no reset
                // here.
                QDToast.Show(this.fragment.getActivity(), ErrorCode.getResultMessage(-10004), false);
                return;
        }
    }
}
