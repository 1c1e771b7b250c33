/*
 * Holds one rewarding user's entry from a service JSON object.
 */
package com.jaltelio.QDReader.components.entity;

import android.text.TextUtils;

import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import org.json.JSONObject;

public class RewardUser {
    public long userId;
    public String imageUrl;
    public String nickName;
    public int amount;
    public int fameType; 
    
	public RewardUser(JSONObject jsonObject) {
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
		// Missing numeric keys give 0, and missing text keys give an empty string.
		userId = jsonObject.optLong("UserId");
		nickName = jsonObject.optString("NickName");
		amount = jsonObject.optInt("Amount");
		fameType = jsonObject.optInt("FameType");
		imageUrl = jsonObject.optString("ImageUrl");

		// 当前登录用户优先使用本地头像地址
		if (QDUserManager.getInstance().getUserId() == userId) {
			String headImageUrl = QDUserManager.getInstance().getHeadImageUrl();
			if (!TextUtils.isEmpty(headImageUrl)) {
				imageUrl = headImageUrl;
			}
		}

	}
}
