/*
 * Reports a captcha-check reply to a ResultCallback. With return_code 0 it reads the data object
 * and calls onCheckCodeResult with the status, whether a code must be entered, the session key and
 * the image address. A non-zero code goes to onError with the server's message. A transport
 * failure forwards the response's own code and message.
 */
package com.jaltelio.QDReader.components.user;

import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import org.json.JSONObject;

/**
 * CheckCode回调
 * <p/>
 */
class CheckCodeCallback extends QDHttpCallback {

    final QDLoginManager manager;
    final ResultCallback callback;

    CheckCodeCallback(final QDLoginManager manager, final ResultCallback callback) {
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
                int retCode = result.optInt("return_code");
                String retMsg = result.optString("return_message");
                if (retCode != 0) {
                    callback.onError(retCode, retMsg);
                } else {
                    // A missing data object throws here and ends in the -20018 error below.
                    // Missing fields inside it fall back to 0, false or an empty string.
                    JSONObject data = result.getJSONObject("data");
                    callback.onCheckCodeResult(data.optInt("status"),
                            data.optBoolean("isNeedValidateCode"),
                            data.optString("sessionKey"),
                            data.optString("imgSrc"));
                }
            } catch (Exception e) {
                callback.onError(-20018, ErrorCode.getResultMessage(-20018));
            }
        }
    }

    @Override
    public void onError(QDHttpResp qdHttpResponse) {
        super.onError(qdHttpResponse);
        callback.onError(qdHttpResponse.getErrorCode(), qdHttpResponse.getErrorMessage());
    }
}
