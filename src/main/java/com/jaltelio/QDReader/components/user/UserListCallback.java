/*
 * Parses a list reply for a UserListListener. return_code 0 sends the data array through
 * QDLoginManager.parseCountryList to onSuccess. Any other code sends an error string, and a
 * transport failure sends the response's error message.
 */
package com.jaltelio.QDReader.components.user;

import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户列表回调
 * <p/>
 */
class UserListCallback extends QDHttpCallback {
    final QDLoginManager manager;
    final UserListListener listener;

    UserListCallback(final QDLoginManager manager, final UserListListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onSuccess(QDHttpResp qdResponse) {
        super.onSuccess(qdResponse);
        JSONObject result = qdResponse.getJson();
        if (result != null) {
            int retCode = result.optInt("return_code");
            String retMsg = result.optString("return_message");
            // Message and code are concatenated with nothing between them: "busy" and 5 give
            // "busy5".
            if (retCode != 0) {
                //接口返回错误
                listener.onError(retMsg + "" + retCode + "");
            } else {
                // optJSONArray yields null when data is missing or not an array, and that null is
                // what parseCountryList receives.
                final JSONArray data = result.optJSONArray("data");
                listener.onSuccess(QDLoginManager.parseCountryList(data));
            }
        }
    }

    @Override
    public void onError(QDHttpResp qdHttpResponse) {
        super.onError(qdHttpResponse);
        listener.onError(qdHttpResponse.getErrorMessage());
    }
}
