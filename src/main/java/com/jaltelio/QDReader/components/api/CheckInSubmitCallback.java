/*
 * Handles the reply to a check-in submission. When Result is 0 it marks today as checked in in
 * CheckInManager, then passes the whole JSON to JsonCallback and true to CheckInResultCallback. A
 * transport error gives the JSON listener the error message and the result listener false.
 */
package com.jaltelio.QDReader.components.api;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import org.json.JSONObject;

class CheckInSubmitCallback extends QDHttpCallback {
    final CheckInManager store;
    final JsonCallback jsonListener;
    final CheckInResultCallback resultListener;

    CheckInSubmitCallback(CheckInManager checkInManager, JsonCallback jsonCallback, CheckInResultCallback resultCallback) {
        this.store = checkInManager;
        this.jsonListener = jsonCallback;
        this.resultListener = resultCallback;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onError(QDHttpResp qDHttpResp) {
        if (this.jsonListener != null) {
            this.jsonListener.onError(qDHttpResp.getErrorMessage());
        }
        if (this.resultListener != null) {
            this.resultListener.onResult(false);
        }
    }

    @Override
    public void onSuccess(QDHttpResp qDHttpResp) {
        // A null or JSON-less reply calls neither listener.
        if (qDHttpResp != null && qDHttpResp.hasJson()) {
            JSONObject jSONObject = qDHttpResp.getJson();
            if (jSONObject != null) {
                if (jSONObject.optInt("Result") == 0) {
                    this.store.setTodayCheckIn("1");
                }
                // These calls run whatever Result is, so true means a JSON reply arrived, not that
                // the check-in succeeded; callers read Result themselves.
                if (this.jsonListener != null) {
                    this.jsonListener.onSuccess(jSONObject);
                }
                if (this.resultListener != null) {
                    this.resultListener.onResult(true);
                }
            }
        }
    }
}
