/*
 * Reads one ranking entry from a JSON object, which must not be null, since the constructor calls
 * it directly. Missing keys give 0 or "" through optInt, optLong and optString. When the entry's
 * UserId equals the id QDUserManager reports, realImageUrl is replaced by the manager's head image
 * URL, unless that URL is empty, in which case the value from the JSON stays.
 */
package com.jaltelio.QDReader.components.entity;

import android.text.TextUtils;

import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import org.json.JSONObject;

public class RankUserInfo
{
    public int amount;

    public int rank;

    public String nickName;

    public String rankName;

    public String realImageUrl;
    
    public int orderId;

    public RankUserInfo(JSONObject jsonObject)
    {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
        {
            System.out.print(AntiLazyLoad.class);
        }
        amount = jsonObject.optInt("Amount");
        rank = jsonObject.optInt("Rank");
        nickName = jsonObject.optString("NickName");
        rankName = jsonObject.optString("RankName");
        realImageUrl = jsonObject.optString("RealImageUrl");
        
        long userId = jsonObject.optLong("UserId");
        orderId = jsonObject.optInt("OrderId");
        
        if(QDUserManager.getInstance().getUserId() == userId)
        {
    		String headImgUrl = QDUserManager.getInstance().getHeadImageUrl();
    		
    		if(!TextUtils.isEmpty(headImgUrl))
    		{
    			realImageUrl = headImgUrl;
    		}
        }
    }
}
