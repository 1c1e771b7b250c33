package com.jaltelio.QDReader.components.user;

/**
 * QQ login results. Note that onError takes the text first and the code second.
 */
public interface QDLoginManager$QQLoginCallBack {

	void onStart();

	void onSuccess(String userId,String userName);

	void onImageVerify(String url,byte[] urlArray);

	void onError(String error,int errorCode);

}
