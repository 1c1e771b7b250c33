/*
 * Turns responses from the login, registration and access-token endpoints into follow-up requests
 * and callbacks. Each handler checks transport success, then the body's own result code, and
 * either posts an error or goes on; each path that yields a ticket ends in loginWithTicket, which
 * trades the ticket for a CmfuToken and user info, stores them, re-registers push and broadcasts
 * completion. Follow-up requests run synchronously on the calling thread, while outcomes mostly
 * reach the callback as tasks posted to the given Handler. The "registState" setting is shared
 * state: registration and the nextAction 0 branch write it, and loginWithTicket sends it as
 * isFirstRegister. Where a failure is reported, reportLoginEvent gets the time elapsed since
 * getLoginTime and the code as a string.
 */
package com.jaltelio.QDReader.components.user;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.jaltelio.QDReader.components.api.AppInfoUploader;
import com.jaltelio.QDReader.components.api.RequestThrottle;
import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.components.book.ShelfBookManager;
import com.jaltelio.QDReader.core.ApplicationContext;
import com.jaltelio.QDReader.core.config.AppConfig;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.CookieStore;
import com.jaltelio.QDReader.core.network.QDHttp;
import com.jaltelio.QDReader.core.network.QDHttpResp;
import com.jaltelio.QDReader.core.network.QDThreadPool;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录、注册HTTP响应后的流程处理。
 */
public class LoginFlow {

    public LoginFlow() {
        // 用于绕过 Dalvik 类预校验
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    /**
     * 处理登录接口返回结果，根据nextAction分发不同流程。
     */
    public static void handleLoginResult(Context context, QDHttpResp resp, Handler handler,
                                         FullLoginCallback callback, int errorCode) {
        // Three failure routes: a failed transport uses resp.Code, a non-zero return_code uses the
        // server's code and message, and any exception (absent data, absent ticket, null JSON)
        // falls back to the caller's errorCode and its mapped message.
        if (resp.isSuccess()) {
            try {
                JSONObject json = resp.getJson();
                int returnCode = json.optInt("return_code");
                String returnMsg = json.optString("return_message");
                if (returnCode != 0) {
                    QDLoginManager.getInstance().reportLoginEvent(false,
                            System.currentTimeMillis() - QDLoginManager.getInstance().getLoginTime(),
                            -1, String.valueOf(returnCode));
                    postError(returnCode, returnMsg, handler, callback);
                    return;
                }

                // getJSONObject throws when data is absent, which lands in the catch below instead
                // of going on with null.
                JSONObject data = json.getJSONObject("data");
                // optInt yields 0 when nextAction is absent, which selects the ticket login
                // branch.
                dispatchNextAction(context, data.optInt("nextAction"), data, handler, callback);
            } catch (Exception e) {
                QDLoginManager.getInstance().reportLoginEvent(false,
                        System.currentTimeMillis() - QDLoginManager.getInstance().getLoginTime(),
                        -1, String.valueOf(errorCode));
                postError(errorCode, ErrorCode.getResultMessage(errorCode), handler, callback);
            }
        } else {
            QDLoginManager.getInstance().reportLoginEvent(false,
                    System.currentTimeMillis() - QDLoginManager.getInstance().getLoginTime(),
                    -1, String.valueOf(resp.Code));
            postError(resp.Code, resp.getErrorMessage(), handler, callback);
        }
    }

    /**
     * 处理注册接口返回结果，根据autoLogin决定是否自动登录。
     *
     * @param autoLogin true=注册后自动登录；false=只返回vKey
     */
    public static void handleRegisterResult(Context context, QDHttpResp resp, Handler handler,
                                            ResultCallback callback, int errorCode, boolean autoLogin) {
        // Registration failures are posted without calling reportLoginEvent.
        if (resp.isSuccess()) {
            try {
                JSONObject json = resp.getJson();
                int returnCode = json.optInt("return_code");
                String returnMsg = json.optString("return_message");
                if (returnCode != 0) {
                    postError(returnCode, returnMsg, handler, callback);
                    return;
                }

                JSONObject data = json.getJSONObject("data");
                // Written before the auto-login so that loginWithTicket sends
                // isFirstRegister=true.
                QDConfig.getInstance().SetSetting("registState", "true");

                // With autoLogin the session-key exchange and the ticket login both run
                // synchronously on this thread; otherwise only the vKey is posted back.
                if (autoLogin) {
                    loginWithSessionKey(context, data.optString("autoLoginSessionKey"), handler, callback);
                } else {
                    handler.post(new VKeyRunnable(callback, data));
                }
            } catch (Exception e) {
                postError(errorCode, ErrorCode.getResultMessage(errorCode), handler, callback);
            }
        } else {
            postError(resp.Code, resp.getErrorMessage(), handler, callback);
        }
    }

    /**
     * 使用autoLoginSessionKey进行自动登录。
     */
    private static void loginWithSessionKey(Context context, String sessionKey, Handler handler,
                                            ResultCallback callback) {
        // Starts from the shared common parameters and adds the session key; the response is used
        // directly, so this call waits for the request to finish.
        ArrayList<NameValuePair> params = QDLoginManager.getInstance().buildCommonParams();
        params.add(new BasicNameValuePair("autologinsessionkey", sessionKey));
        QDHttpResp resp = new QDHttp().request(Urls.getAutoLoginUrl(), params);
        if (resp.isSuccess()) {
            try {
                JSONObject json = resp.getJson();
                int returnCode = json.optInt("return_code");
                String returnMsg = json.optString("return_message");
                if (returnCode != 0) {
                    postError(returnCode, returnMsg, handler, callback);
                    return;
                }
                JSONObject data = json.getJSONObject("data");
                int nextAction = data.optInt("nextAction");
                // Only nextAction 0 continues here; any other value, such as 8 or 13, is posted as
                // -20018.
                if (nextAction != 0) {
                    postError(-20018, ErrorCode.getResultMessage(-20018), handler, callback);
                    return;
                }
                // -20018 is the fallback code, so a failed ticket exchange started from
                // registration reports -20018 rather than the -20027 used from login.
                loginWithTicket(context, handler, data.getString("ticket"), -20018, callback);
            } catch (Exception e) {
                postError(-20018, ErrorCode.getResultMessage(-20018), handler, callback);
            }
        } else {
            postError(resp.Code, resp.getErrorMessage(), handler, callback);
        }
    }

    /**
     * 根据后端nextAction分发后续登录流程。
     */
    private static void dispatchNextAction(Context context, int nextAction, JSONObject data,
                                           Handler handler, FullLoginCallback callback)
            throws JSONException {
        // Case 0 is the only branch that sends another request; 8, 13 and 18 post a task carrying
        // data, 9 posts one without it, and unknown values post -20028. A missing ticket in case 0
        // throws JSONException into handleLoginResult's catch.
        switch (nextAction) {
            case 0:
                // Overwrites registState only when the server sends the key, so a value written by
                // an earlier registration stays otherwise; loginWithTicket reads it next.
                if (data.has("isFirstRegister")) {
                    QDConfig.getInstance().SetSetting("registState", data.optString("isFirstRegister"));
                }
                loginWithTicket(context, handler, data.getString("ticket"), -20027, callback);
                break;
            case 8:
                postCheckCodeCallback(data, callback, handler);
                break;
            case 9:
                postSimpleCallback(callback, handler);
                break;
            case 13:
                postVerifyCallback(data, callback, handler);
                break;
            case 18:
                postBindCallback(data, callback, handler);
                break;
            default:
                postError(-20028, ErrorCode.getResultMessage(-20028), handler, callback);
                break;
        }
    }

    /**
     * These posting helpers only wrap data and callback in a task and post it, so the callback
     * runs on the Handler's thread, not the calling one.
     */
    private static void postCheckCodeCallback(JSONObject data, FullLoginCallback callback,
                                              Handler handler) {
        handler.post(new CheckCodeRunnable(callback, data));
    }

    private static void postSimpleCallback(FullLoginCallback callback, Handler handler) {
        handler.post(new CallbackNotifyTask(callback));
    }

    private static void postVerifyCallback(JSONObject data, FullLoginCallback callback, Handler handler) {
        handler.post(new DeviceChallengeTask(data, callback));
    }

    private static void postBindCallback(JSONObject data, FullLoginCallback callback, Handler handler) {
        handler.post(new ChallengeSplitTask(data, callback));
    }

    /**
     * Passes null data, so ErrorNotifyTask gets only the code and message.
     */
    private static void postError(int code, String message, Handler handler, LoginCallback callback) {
        postErrorWithKey(code, message, handler, null, callback);
    }

    /**
     * Failures and the final success signal both go through ErrorNotifyTask; loginWithTicket calls
     * this with code 0 and the raw response data.
     */
    private static void postErrorWithKey(int code, String message, Handler handler,
                                         String data, LoginCallback callback) {
        handler.post(new ErrorNotifyTask(data, callback, code, message));
    }

    /**
     * Trades a login ticket for a CmfuToken and user info; errorCode is posted for a null body, an
     * empty token or user info, or any exception, while a non-zero Result is posted with the
     * server's own code and Message.
     */
    public static void loginWithTicket(Context context, Handler handler, String ticket,
                                       int errorCode, LoginCallback callback) {
        try {
            ArrayList<BasicNameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("appId", "" + AppConfig.getInstance().getAppId()));
            params.add(new BasicNameValuePair("areaId", "" + AppConfig.getInstance().getAreaId()));
            params.add(new BasicNameValuePair("ticket", ticket));
            params.add(new BasicNameValuePair("loginfrom", "" + AppConfig.getInstance().getLoginFrom()));
            params.add(new BasicNameValuePair("fromSource", AppConfig.getInstance().getFromSource()));
            // registState defaults to "false" when never written.
            params.add(new BasicNameValuePair("isFirstRegister", QDConfig.getInstance().GetSetting("registState", "false")));

            QDHttpResp resp = new QDHttp().request(Urls.getSelfLoginValidateUrl(), params);
            // A null response or a null getJson result both end in the errorCode branch below.
            JSONObject json = resp == null ? null : resp.getJson();

            if (json == null) {
                QDLoginManager.getInstance().reportLoginEvent(false,
                        System.currentTimeMillis() - QDLoginManager.getInstance().getLoginTime(),
                        -1, String.valueOf(errorCode));
                postError(errorCode, ErrorCode.getResultMessage(errorCode), handler, callback);
                return;
            }

            // Result defaults to -1, so a body lacking Result counts as a failure and is posted as
            // -1 with an empty message.
            int result = json.optInt("Result", -1);
            if (result != 0) {
                QDLoginManager.getInstance().reportLoginEvent(false,
                        System.currentTimeMillis() - QDLoginManager.getInstance().getLoginTime(),
                        -1, String.valueOf(result));
                postError(result, json.optString("Message"), handler, callback);
                return;
            }

            // Success is reported once Result is 0, before token and user info are checked; if
            // they turn out empty, a failure is reported as well.
            QDLoginManager.getInstance().reportLoginEvent(true,
                    System.currentTimeMillis() - QDLoginManager.getInstance().getLoginTime(),
                    -1, null);

            // optJSONObject returns null when Data is missing; the next call then throws and the
            // outer catch posts errorCode.
            JSONObject data = json.optJSONObject("Data");
            String cmfu = data.optString("CmfuToken");
            String userInfo = data.optString("UserInfo");

            RequestThrottle.setR1RequestTime(true);
            AppInfoUploader.uploadDeviceInfo();

            // Both strings must be non-empty; an empty CmfuToken or UserInfo takes the failure
            // branch with errorCode.
            boolean loginOk = cmfu != null && cmfu.length() > 0
                    && userInfo != null && userInfo.length() > 0;

            if (loginOk) {
                // The broadcast below reads the token back from CookieStore, so this must be
                // stored first.
                CookieStore.getInstance().setCmfuToken(cmfu);
                QDUserManager.getInstance().saveUserToken(userInfo);
                ShelfBookManager.getInstance().clearAllCaches();

                // StartupTask is submitted to QDThreadPool.getInstance(0), so login does not wait
                // for it.
                QDThreadPool.getInstance(0).submit(new StartupTask());

                // Push is re-registered under the user id; any exception is logged and login
                // continues.
                try {
                    XGPushManager.unregisterPush(ApplicationContext.getInstance());
                    XGPushManager.registerPush(ApplicationContext.getInstance(),
                            String.valueOf(QDUserManager.getInstance().getUserId()));
                } catch (Exception e) {
                    QDLog.exception(e);
                }

                RequestThrottle.setPushHostRequestTime(true);
                // onSuccess is called directly on the calling thread, not through the Handler, so
                // it runs before the posted code-0 task below.
                callback.onSuccess(json.optString("Message"));

                QDConfig.getInstance().SetSetting("SettingLoginOut", "LoginSuccess");
                // setPackage limits the broadcast to this app's own package.
                Intent intent = new Intent("com.jaltelio.QDReader.ACTION_LOGIN_COMPLETE");
                intent.setPackage(ApplicationContext.getInstance().getApplicationContext().getPackageName());
                intent.putExtra("CmfuToken", CookieStore.getInstance().getCmfuToken());
                ApplicationContext.getInstance().getApplicationContext().sendBroadcast(intent);

                // A second, posted signal with code 0 and the raw response data reaches the
                // callback through ErrorNotifyTask.
                postErrorWithKey(0, null, handler, resp.getData(), callback);
            } else {
                QDLoginManager.getInstance().reportLoginEvent(false,
                        System.currentTimeMillis() - QDLoginManager.getInstance().getLoginTime(),
                        -1, String.valueOf(errorCode));
                postError(errorCode, ErrorCode.getResultMessage(errorCode), handler, callback);
            }
        } catch (Exception e) {
            QDLoginManager.getInstance().reportLoginEvent(false,
                    System.currentTimeMillis() - QDLoginManager.getInstance().getLoginTime(),
                    -1, String.valueOf(errorCode));
            postError(errorCode, ErrorCode.getResultMessage(errorCode), handler, callback);
        }
    }

    /**
     * With both access_token and openid present it goes on synchronously into fetchTicketByOpenId,
     * so an exception from that call lands in the catch below and is posted as errorCode.
     */
    public static void handleAccessTokenResult(Context context, QDHttpResp resp, Handler handler,
                                               LoginTokenCallback callback, int errorCode) {
        if (resp.isSuccess()) {
            try {
                JSONObject json = resp.getJson();
                String accessToken = json.optString("access_token");
                String openid = json.optString("openid");
                // The log shows only whether a token exists (*** or empty), never its value;
                // openid is logged as it is.
                QDLog.d("--access_token--:" + (TextUtils.isEmpty(accessToken) ? "" : "***") + "  ;openid:" + openid);

                if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(openid)) {
                    fetchTicketByOpenId(context, accessToken, openid, handler, callback);
                } else {
                    // optInt gives 0 when errcode is absent, so such a response is posted with
                    // code 0 and an empty message.
                    int errcode = json.optInt("errcode");
                    String errmsg = json.optString("errmsg");
                    QDLoginManager.getInstance().reportLoginEvent(false,
                            System.currentTimeMillis() - QDLoginManager.getInstance().getLoginTime(),
                            -1, String.valueOf(errcode));
                    postError(errcode, errmsg, handler, callback);
                }
            } catch (Exception e) {
                QDLog.dSaveLog("Exception", e.getCause() != null ? e.getCause().getMessage() : e.getMessage());
                QDLoginManager.getInstance().reportLoginEvent(false,
                        System.currentTimeMillis() - QDLoginManager.getInstance().getLoginTime(),
                        -1, String.valueOf(errorCode));
                postError(errorCode, ErrorCode.getResultMessage(errorCode), handler, callback);
            }
        } else {
            // Transport failures on this path post resp.Code without calling reportLoginEvent.
            postError(resp.Code, resp.getErrorMessage(), handler, callback);
        }
    }

    /**
     * Sends the token pair with the common parameters and, on ReturnCode 0, passes the returned
     * ticket to loginWithTicket with fallback -20027. There is no try here, so a null body or
     * missing data object throws to the caller.
     */
    public static void fetchTicketByOpenId(Context context, String accessToken, String openid,
                                           Handler handler, LoginTokenCallback callback) {
        QDHttp http = new QDHttp();
        ArrayList<NameValuePair> params = QDLoginManager.getInstance().buildCommonParams();
        params.add(new BasicNameValuePair("access_token", accessToken));
        params.add(new BasicNameValuePair("openid", openid));
        QDHttpResp resp = http.request(Urls.getWeixinLoginUrl(), params);

        if (resp == null || !resp.isSuccess()) {
            // A null response maps to -20027 and its message; otherwise the transport code and
            // message are used.
            int code = resp == null ? -20027 : resp.Code;
            String message = resp == null ? ErrorCode.getResultMessage(-20027) : resp.getErrorMessage();
            QDLoginManager.getInstance().reportLoginEvent(false,
                    System.currentTimeMillis() - QDLoginManager.getInstance().getLoginTime(),
                    -1, String.valueOf(code));
            postError(code, message, handler, callback);
            return;
        }

        JSONObject json = resp.getJson();
        // This endpoint uses ReturnCode and ReturnMessage; a missing ReturnCode reads as 0 and
        // goes on.
        int returnCode = json.optInt("ReturnCode");
        if (returnCode == 0) {
            JSONObject data = json.optJSONObject("data");
            String ticket = data.optString("ticket");
            // An empty ticket is still sent; loginWithTicket then rests on the server's Result.
            QDLog.d("---ticket:" + (TextUtils.isEmpty(ticket) ? "" : "***"));
            loginWithTicket(context, handler, ticket, -20027, callback);
        } else {
            QDLoginManager.getInstance().reportLoginEvent(false,
                    System.currentTimeMillis() - QDLoginManager.getInstance().getLoginTime(),
                    -1, String.valueOf(returnCode));
            postError(returnCode, json.optString("ReturnMessage"), handler, callback);
        }
    }
}
