/*
 * Handles the text outcome of a charge process for AlipayChargeFragment. The value "sendReq"
 * clears the amount field and saves the current amount under the WXTemp setting, and any other
 * text is shown as a toast. Either way, the pay button stops loading.
 */
package com.jaltelio.QDReader.recharge.ui;

import com.jaltelio.QDReader.components.recharge.process.IChargeProcess;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.QDToast;

class PayProcessCallback implements IChargeProcess.CallBack {
    final AlipayChargeFragment fragment;

    PayProcessCallback(AlipayChargeFragment fragment) {
        this.fragment = fragment;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onResult(String result) {
        // The match ignores case, so "SENDREQ" also counts, and a null result throws here before
        // stopLoading runs.
        if (result.equalsIgnoreCase("sendReq")) {
            this.fragment.amountEdit.setText("");
            // The amount comes from moneyInfo, not from the field that was just cleared.
            QDConfig.getInstance().SetSetting("WXTemp", this.fragment.moneyInfo.getAmount());
        } else {
            QDToast.Show(this.fragment.getActivity(), result, true);
        }

        this.fragment.payButton.stopLoading();
    }
}
