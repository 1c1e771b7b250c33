package com.jaltelio.QDReader.components.user;

public interface ResultCallback extends LoginCallback {

    /**
     * 回调返回验证码状态
     *
     * @param status             验证码状态
     * @param needValidateCode   是否需要输入验证码
     * @param checkCodeSessionKey  checkCodeSessionKey
     * @param imgUrl              验证码图片地址
     */
    void onCheckCodeResult(int status, boolean needValidateCode, String checkCodeSessionKey, String imgUrl);

    void onTokenResult(String token);

    void onRequestIdResult(int status, String requestId);

    void onDataResult(int returnCode, String retMsg, String data);
}
