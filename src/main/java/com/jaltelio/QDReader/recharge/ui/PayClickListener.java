/*
 * Checks, in order, that the network is up, the agreement is accepted, the amount grid is shown,
 * and both text fields are filled. It shows a toast and stops at the first check that fails. When
 * every check passes, it hands over to confirmPayment with the pay button still loading.
 */
package com.jaltelio.QDReader.recharge.ui;

import android.view.View;

import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.NetworkUtil;
import com.jaltelio.QDReader.widget.QDToast;

class PayClickListener
        implements View.OnClickListener
{
    final ChargeFragment fragment;

    PayClickListener(ChargeFragment paramFragment)
    {
        this.fragment = paramFragment;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    public void onClick(View paramView)
    {
        if (!NetworkUtil.isNetworkAvailable(this.fragment.getActivity()))
        {
            QDToast.Show(this.fragment.getActivity(), ErrorCode.getResultMessage(-10004), false);
            return;
        }
        if (!this.fragment.agreeView.isAgreed())
        {
            QDToast.Show(this.fragment.getActivity(), this.fragment.getString(2131166573), 1);
            return;
        }
        // Loading starts only after the first two checks, so their early returns need no
        // stopLoading, while each later failure must stop it.
        this.fragment.payButton.startLoading(2131166370);
        if (this.fragment.amountGrid.getVisibility() == View.GONE)
        {
            QDToast.Show(this.fragment.getActivity(), this.fragment.getString(2131166505), 5000);
            this.fragment.payButton.stopLoading();
            return;
        }
        // Only emptiness is checked here; the contents of the two fields are not validated.
        if ((!this.fragment.accountInput.getText().toString().equals("")) && (!this.fragment.phoneInput.getText().toString().equals("")))
        {
            this.fragment.confirmPayment();
            return;
        }
        QDToast.Show(this.fragment.getActivity(), this.fragment.getString(2131166513), 5000);
        this.fragment.payButton.stopLoading();
    }
}
