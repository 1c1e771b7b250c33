package com.jaltelio.QDReader.components.user;

public interface FullLoginCallback extends LoginCallback {

    /**
     * 需要密码时回调
     */
    void onPasswordRequired();


    /**
     * 登录成功后回调
     *
     * @param userName 用户名
     * @param uuid     用户唯一标识
     */
    void onLoginSuccess(String userName, String uuid);

    /**
     * 请求选择账号时回调
     *
     * @param uuid             唯一标识
     * @param availableAccount 可选账号
     */
    void onSelectAccount(String uuid, String[] availableAccount);

    /**
     * 提交获取验证码请求回调
     *
     * @param checkCodeSessionKey sessionKey
     */
    void onCheckCodeSessionKey(String checkCodeSessionKey);

    /**
     * 绑定成功后回调
     *
     * @param userName 用户名
     * @param uuid     唯一标识
     */
    void onBindSuccess(final String userName, final String uuid);

    /**
     * 注册成功后回调
     *
     * @param username 用户名
     * @param uuid     用户唯一标识
     */
    void onRegisterSuccess(String username, String uuid);
}
