package com.jaltelio.QDReader.components.user;

import android.graphics.Bitmap;

/**
 * Picture verification results. onError gets only text, with no code.
 */
public interface QDLoginManager$QQLoginImageVerifyCallBack {

	void onError(String error);

	void OnRefreshPicture(Bitmap bitmap);

	void OnCheckPicture(int errorCode, Bitmap bitmap,String message, String msg);

}
