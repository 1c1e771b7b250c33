package com.jaltelio.QDReader.components.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.jaltelio.QDReader.R;

/**
 * Stand-in for the QQ login plugin ("QQLogin": the QQ sign-in SDK, an outside service that can't
 * be had here). It takes each request as the plugin would and answers, on the main thread, as the
 * SDK does when the user turns the sign-in down: cancelled. It never signs anyone in.
 */
public class QQLoginStandIn implements IQQLoginProcess {
    /** The code reported with the cancel. */
    public static final int CANCELLED = -2;

    private void cancelled(final Context context, final QDLoginManager.QQLoginCallBack callBack) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onError(context.getString(R.string.oauth_canceled), CANCELLED);
            }
        });
    }

    private void cancelled(final Context context, final QDLoginManager.QQLoginImageVerifyCallBack callBack) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onError(context.getString(R.string.oauth_canceled));
            }
        });
    }

    @Override
    public void sendLoginRequest(Activity activity, QDLoginManager.QQLoginCallBack callBack) {
        cancelled(activity, callBack);
    }

    @Override
    public void loginByPwd(Context context, String uid, String pwd, QDLoginManager.QQLoginCallBack callBack) {
        cancelled(context, callBack);
    }

    @Override
    public void loginByQQ(Context context, Intent data, QDLoginManager.QQLoginCallBack callBack) {
        cancelled(context, callBack);
    }

    @Override
    public void refreshPictureData(Context context, String picVerifyCodeUrl, QDLoginManager.QQLoginImageVerifyCallBack callBack) {
        cancelled(context, callBack);
    }

    @Override
    public void checkPictureAndGetSt(Context context, String picVerifyCode, byte[] picVerifyArray,
            QDLoginManager.QQLoginImageVerifyCallBack callBack) {
        cancelled(context, callBack);
    }

    @Override
    public void onDestory() {
    }
}
