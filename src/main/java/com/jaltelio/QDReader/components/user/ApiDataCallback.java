/*
 * Turns an HTTP response into one ResultCallback call. A successful response has its return_code,
 * return_message and raw data string passed to onDataResult. A transport error, or any exception
 * while reading the JSON, becomes onError with the fixed code -20019 and its ErrorCode message.
 */
package com.jaltelio.QDReader.components.user;

import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import org.json.JSONObject;

/**
 * 请求Data回调
 * <p/>
 */
class ApiDataCallback extends QDHttpCallback {

    final QDLoginManager manager;
    final ResultCallback callback;

    ApiDataCallback(final QDLoginManager manager, final ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(QDHttpResp qdResponse) {
        super.onSuccess(qdResponse);
        if (qdResponse.isSuccess()) {
            try {
                //协议请求成功
                JSONObject result = qdResponse.getJson();
                // Non-zero codes are not screened here: onDataResult gets whatever code the server
                // sent, and optInt yields 0 when the field is absent.
                int retCode = result.optInt("return_code");
                String retMsg = result.optString("return_message");
                callback.onDataResult(retCode, retMsg, result.optString("data"));
            } catch (Exception e) {
                callback.onError(-20019, ErrorCode.getResultMessage(-20019));
            }
        }
    }

    @Override
    public void onError(QDHttpResp qdHttpResponse) {
        super.onError(qdHttpResponse);
        callback.onError(-20019, ErrorCode.getResultMessage(-20019));
    }
}
