package com.jaltelio.QDReader.components.user;

public interface ErrorCallback {
    /**
     * 请求失败回调
     * @param returnCode 错误代码
     * @param retMsg     错误信息
     */
    void onError(int returnCode, String retMsg);
}
