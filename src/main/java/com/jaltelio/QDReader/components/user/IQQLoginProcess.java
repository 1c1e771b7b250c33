/*
 * The contract QDLoginManager uses for the QQ login implementation it gets from ShareBaseFactory.
 * The manager starts a login by request, by id and password, or from a returned Intent, and it
 * drives the picture check through the two picture methods. It calls onDestory when it releases
 * the process.
 */
package com.jaltelio.QDReader.components.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public interface IQQLoginProcess {

	public void sendLoginRequest(Activity activity, QDLoginManager.QQLoginCallBack callBack);

	public void loginByPwd(Context context, String uid, String pwd, QDLoginManager.QQLoginCallBack callBack);

	public void loginByQQ(Context context, Intent data, QDLoginManager.QQLoginCallBack callBack);

	public void refreshPictureData(Context context, String picVerifyCodeUrl, QDLoginManager.QQLoginImageVerifyCallBack callBack);

	public void checkPictureAndGetSt(Context context, String picVerifyCode, byte[] picVerifyArray, QDLoginManager.QQLoginImageVerifyCallBack callBack);

	public void onDestory();

}
