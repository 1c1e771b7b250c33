/*
 * Turns a user-center response into LoginListener calls. Error responses pass their error message
 * to onFailure, and a Result other than 0 reports the message with the result appended. On Result
 * 0, the whole body replaces the cached user-center entry, and the UserId in the Data object
 * decides between onSuccess, onNotLoggedIn and onUnregistered.
 */
package com.jaltelio.QDReader.components.api;

import android.content.Context;

import com.jaltelio.QDReader.components.StringResourceIds;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;
import com.jaltelio.QDReader.core.network.ResponseCache;

import org.json.JSONObject;

final class LoginCallback extends QDHttpCallback {
	final LoginListener listener;
	final Context context;

	LoginCallback(LoginListener listener, Context context) {
		this.listener = listener;
		this.context = context;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	@Override
	public void onError(QDHttpResp hr) {
		if (listener != null) {
			listener.onFailure(hr.getErrorMessage());
		}
	}

	@Override
	public void onSuccess(QDHttpResp hr) {
		// A null or non-JSON response returns with no listener call.
		if (hr == null || !hr.isJson()) return;
		JSONObject nodeData = hr.getJson();
		int result = nodeData.optInt("Result");
		String message = nodeData.optString("Message");
		if (result != 0) {
			if (listener != null) {
				// Message and result are joined with no separator; for example, "Failed" and 3
				// give "Failed3".
				listener.onFailure(message + "" + result + "");
			}
			return;
		}
		// The cache is refreshed before Data is checked, so even a body without Data is stored.
		ResponseCache.getInstance().remove(Urls.getUserCenterUrl());
		ResponseCache.getInstance().put(Urls.getUserCenterUrl(), nodeData.toString());
		JSONObject data = nodeData.optJSONObject("Data");
		if (data == null) {
			if (listener != null) {
				listener.onFailure(context.getResources().getString(StringResourceIds.user_center_toast_huoqushibai) + "");
			}
			return;
		}
		String loginOut = QDConfig.getInstance().GetSetting("SettingLoginOut", "0");

		int userId = data.optInt("UserId", 0);
		if (userId == 0) {//未登录或未注册
			// A zero UserId counts as not logged in only when SettingLoginOut is "LoginFailed" and
			// the response's login state is not 1. Under the default "0", it goes to
			// onUnregistered.
			if (loginOut.equals("LoginFailed") && hr.getLoginState() != 1) {//未登录
				if (listener != null) {
					listener.onNotLoggedIn(data);
				}
			} else {//未注册
				if (listener != null) {
					listener.onUnregistered(data);
				}
			}
		} else {//已登录
			if (listener != null) {
				listener.onSuccess(data);
				return;
			}
		}
	}

	@Override
	public void onLogin() {
		if (listener != null) {
			listener.onLogin();
		}
	}
}
