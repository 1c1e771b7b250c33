/*
 * Runs once the pay button's success animation ends and hands the created order to the fragment's
 * promotion handling. RechargeProcessCallback.onSuccess creates it with the ChargeResult, and it
 * reaches the ChargeDetailFragment through that callback's fragment field.
 */
package com.jaltelio.QDReader.recharge.ui;

import com.jaltelio.QDReader.components.entity.entity.ChargeResult;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.widget.loadbutton.LoadButtonListener;

class PayRetryCallback
        implements LoadButtonListener
{
    final RechargeProcessCallback callback;
    final ChargeResult order;

    PayRetryCallback(RechargeProcessCallback paramRechargeProcessCallback, ChargeResult paramChargeResult)
    {
        this.callback = paramRechargeProcessCallback;
        this.order = paramChargeResult;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onAnimationEnd() {
        // Logs the order id at error level before handing the order off.
        QDLog.e("orderid:" + this.order.orderId);
        // order.data is cast to String, so this path expects string data; any other type throws
        // ClassCastException.
        this.callback.fragment.handlePromotion((String)this.order.data, this.order.promotion);
    }
}
