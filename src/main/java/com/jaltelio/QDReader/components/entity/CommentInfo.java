/*
 * Maps one comment entry from a service JSON object onto public fields.
 */
package com.jaltelio.QDReader.components.entity;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import org.json.JSONObject;

public class CommentInfo {
    public long userId;
    public String nickName;
    public String headImageUrl;
    public int deviceType; 
    public String content;
    public long createTime;    
    public long id;
    
    public CommentInfo (JSONObject jsonObject)
    {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        // A missing key gives 0 for numbers and an empty string for text; a null jsonObject throws
        // NullPointerException here.
        userId = jsonObject.optLong("UserId");
        nickName = jsonObject.optString("NickName");
        headImageUrl = jsonObject.optString("HeadImageUrl");
        deviceType = jsonObject.optInt("DeviceType");
        content = jsonObject.optString("Content");
        createTime = jsonObject.optLong("CreateTime");
        id = jsonObject.optLong("Id");              
    }
}
