/*
 * Holds a user's rank and upgrade details from a service JSON object. When a user is logged in and
 * a local avatar URL exists, that URL replaces the one sent by the service.
 */
package com.jaltelio.QDReader.components.entity;

import android.text.TextUtils;

import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import org.json.JSONObject;

public class RankInfo {
    public int rank;
    public int fansRank;
    public String rankName;
    public int amount;
    public int upgradeExp;
    public String upgradeName;
    public String upgradeDesc;
    public String headImageUrl;

    public RankInfo(JSONObject jsonObject)
    {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        // Missing numeric keys give 0, and missing text keys give an empty string.
        rank = jsonObject.optInt("Rank");
        fansRank = jsonObject.optInt("FansRank");
        rankName = jsonObject.optString("RankName");
        amount = jsonObject.optInt("Amount");
        upgradeExp = jsonObject.optInt("UpgradeExp");
        upgradeName = jsonObject.optString("UpgradeName");
        upgradeDesc = jsonObject.optString("UpgradeDesc");
        headImageUrl = jsonObject.optString("HeadImageUrl");
        
        // 已登录时优先使用本地头像地址
        if (QDUserManager.getInstance().getUserId() != 0) {
        	String url = QDUserManager.getInstance().getHeadImageUrl();
        	if (!TextUtils.isEmpty(url)) {
				headImageUrl = url;
			}
		}
    }
}
