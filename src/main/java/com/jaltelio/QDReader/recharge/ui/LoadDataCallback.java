/*
 * Receives the result of the group load started by loadContent. On success it hides the loading
 * view, hands the groups to the fragment and lets refreshCharges build the tabs, then applies the
 * activity's theme. On error it shows the error area with a message in titleView.
 */
package com.jaltelio.QDReader.recharge.ui;

import com.jaltelio.QDReader.ChargeDetailActivity;
import com.jaltelio.QDReader.components.entity.entity.ChargeResult;
import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.ArrayList;
import android.view.View;

class LoadDataCallback
        implements com.jaltelio.QDReader.components.recharge.ChargeCallback
{
    final ChargeFragment fragment;

    LoadDataCallback(ChargeFragment paramFragment)
    {
        this.fragment = paramFragment;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    /**
     * Only resultCode 0 is handled. data must be an ArrayList of ChargeGroup, and getActivity() must return
     * a ChargeDetailActivity, or the casts throw.
     */
    public void onSuccess(ChargeResult paramChargeResult)
    {
        // A success reply with a nonzero code is not handled, so the loading view stays shown.
        if (paramChargeResult.resultCode == 0)
        {
            this.fragment.loadingLayout.setVisibility(View.GONE);
            this.fragment.chargeGroups = ((ArrayList)paramChargeResult.data);
            this.fragment.refreshCharges();
            ((ChargeDetailActivity)this.fragment.getActivity()).applyTheme();
        }
    }

    public void onError(int code, String message)
    {
        this.fragment.loadingLayout.setVisibility(View.GONE);
        this.fragment.hideLayout.setVisibility(View.VISIBLE);
        // A null or empty message falls back to the text that ErrorCode gives for the code.
        if ((message == null) || (message.equalsIgnoreCase("")))
            message = ErrorCode.getResultMessage(code);
        this.fragment.titleView.setText(message);
    }
}
