package com.jaltelio.QDReader.components.user;

public interface LoginCallback {

    /**
     * 返回结果代码与信息时回调
     *
     * @param returnCode 结果代码
     * @param retMsg     结果信息
     */
    void onError(int returnCode, String retMsg);

    /**
     * 成功时回调
     *
     * @param tag 结果信息
     */
    void onSuccess(String tag);

    /**
     * 取消操作时回调
     */
    void onCancel();
}
