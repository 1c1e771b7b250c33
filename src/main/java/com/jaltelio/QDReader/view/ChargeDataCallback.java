/*
 * Receives the result of loading charge data for ChargeMainView. On failure, or on success with a
 * non-zero code, it shows an error message on the view. With code 0 it stops the refresh spinner,
 * shows the charge list and then calls the activity's finishOrGoCharge.
 */
package com.jaltelio.QDReader.view;

import com.jaltelio.QDReader.components.entity.entity.ChargeResult;
import com.jaltelio.QDReader.components.recharge.ChargeCallback;
import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.ArrayList;

class ChargeDataCallback
    implements ChargeCallback
{
    final ChargeMainView view;

    ChargeDataCallback(ChargeMainView view)
    {
        this.view = view;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    @Override
    public void onError(int code, String message)
    {
        // Re-applies the activity theme before showing the message mapped from the numeric code.
        this.view.activity7.applyTheme();
        this.view.setLoadingError(ErrorCode.getResultMessage(code));
    }

    @Override
    public void onSuccess(ChargeResult result)
    {
        if (result.code == 0)
        {
            // Assumes data holds an ArrayList when code is 0; any other type throws a
            // ClassCastException here.
            ArrayList charges = (ArrayList)result.data;
            this.view.setRefreshing(false);
            this.view.showCharges(charges);
            // Called only after the list is on screen.
            this.view.activity7.finishOrGoCharge();
        }
        else
            this.view.setLoadingError(result.message);
    }
}
