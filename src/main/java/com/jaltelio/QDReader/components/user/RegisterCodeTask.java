/*
 * Requests a registration SMS code for a user id and reports the result. run() stamps the start
 * time on the manager, builds the request, and blocks on the SMS verify URL. Each failure path
 * reports a failed login event with the elapsed time and posts an error through the manager.
 * Success posts a SessionKeyNotifyTask, so the listener receives the new check-code session key on
 * the handler's thread.
 */
package com.jaltelio.QDReader.components.user;

import android.os.Handler;

import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.network.QDHttp;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 注册并获取验证码任务
 * <p/>
 */
class RegisterCodeTask implements Runnable {
    final QDLoginManager manager;
    final String checkCodeSessionKey;
    final String userId;
    final boolean isAbroad;
    final Handler handler;
    final FullLoginCallback listener;

    RegisterCodeTask(final QDLoginManager manager,
                            final String checkCodeSessionKey,
                            final String userId,
                            final boolean isAbroad,
                            final Handler handler,
                            final FullLoginCallback listener) {

        this.manager = manager;
        this.checkCodeSessionKey = checkCodeSessionKey;
        this.userId = userId;
        this.isAbroad = isAbroad;
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Set before the request so each failure report covers the whole round trip: a start of
        // 1000 ms and a failure at 1850 ms report 850.
        manager.setLoginTime(System.currentTimeMillis());
        ArrayList list = manager.buildCommonParams();
        // A null key leaves the parameter out entirely rather than sending it.
        if (checkCodeSessionKey != null) {
            list.add(new BasicNameValuePair("checkcodesessionkey", checkCodeSessionKey));
        }
        list.add(new BasicNameValuePair("inputuserid", userId));
        list.add(new BasicNameValuePair("type", "3"));
        list.add(new BasicNameValuePair("isneedregister", "1"));
        // isAbroad true sends "1" and false sends "0"; type 3 and isneedregister 1 are fixed for
        // this task.
        list.add(new BasicNameValuePair("isabroadphone", isAbroad ? "1" : "0"));

        QDHttp http = new QDHttp();
        QDHttpResp response = http.request(Urls.getSmsVerifyUrl(), list);
        if (response.isSuccess()) {
            try {
                JSONObject result = response.getJson();
                int retCode = result.optInt("return_code");
                String retMsg = result.optString("return_message");
                if (retCode != 0) {
                    manager.reportLoginEvent(false, System.currentTimeMillis() - manager.getLoginTime(), -1, String.valueOf(retCode));
                    manager.postError(retCode, retMsg, handler, listener);
                } else {
                    JSONObject data = result.getJSONObject("data");
                    final JSONObject finalData = data;
                    // Posted rather than called directly, so the listener runs on the handler's
                    // thread and not on the thread running this task.
                    handler.post(new SessionKeyNotifyTask(this, finalData));
                }
            } catch (Exception e) {
                // Reached when the JSON cannot be read or data is missing, and reported with the
                // fixed code -20025.
                manager.reportLoginEvent(false, System.currentTimeMillis() - manager.getLoginTime(), -1, String.valueOf(-20025));
                manager.postError(-20025, ErrorCode.getResultMessage(-20025), handler, listener);
            }
        } else {
            // Transport failure: the response's own Code is both reported and passed to the
            // listener.
            manager.reportLoginEvent(false, System.currentTimeMillis() - manager.getLoginTime(), -1, String.valueOf(response.Code));
            manager.postError(response.Code, response.getErrorMessage(), handler, listener);

        }
    }
}
