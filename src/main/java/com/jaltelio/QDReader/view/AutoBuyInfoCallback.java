/*
 * Applies a server reply to the last page's auto-buy toggle. After the base class handles the
 * success, an IsBookAutoBuy value of 1 turns the toggle on, and any other value, including a
 * missing field, turns it off.
 */
package com.jaltelio.QDReader.view;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import org.json.JSONObject;

class AutoBuyInfoCallback extends QDHttpCallback {
    final BookLastPageView pageView;

    AutoBuyInfoCallback(BookLastPageView pageView) {
        this.pageView = pageView;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onSuccess(QDHttpResp resp) {
        super.onSuccess(resp);
        // A null response or a null JSON body leaves the toggle as it was.
        if (resp != null) {
            JSONObject jsonObj = resp.getJson();
            if (jsonObj != null){

                if (jsonObj.optInt("IsBookAutoBuy") == 1) {
                    pageView.autoBuyToggle.setToggleOn();
                } else {
                    pageView.autoBuyToggle.setToggleOff();
                }
            }
        }
    }
}
