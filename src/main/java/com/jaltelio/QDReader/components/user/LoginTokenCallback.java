/*
 * Extends LoginCallback with token-login outcomes: captcha required, success with a user id, or
 * failure.
 */
package com.jaltelio.QDReader.components.user;

public interface LoginTokenCallback extends LoginCallback {
    /**
     * 需要验证码回调
     */
    void onCaptchaRequired();

    void onLoginSuccess(String userId);

    /**
     * 登录出错时回调
     *
     * @param retMsg     错误信息
     */
    void onFailure(String retMsg);
}
