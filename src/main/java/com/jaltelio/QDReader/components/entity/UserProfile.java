/*
 * Reads a user's id, head image, name and fan level from a JSON object once at construction and
 * exposes them through getters only.
 */
package com.jaltelio.QDReader.components.entity;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import org.json.JSONObject;

public class UserProfile
{
    private long userId;
    private String headImage;
    private String userName;
    private String fansLevel;
    public UserProfile(JSONObject data)
    {
        if(NotDoVerifyClasses.DO_VERIFY_CLASSES)
        {
            System.out.print(AntiLazyLoad.class);
        }
        // A null object leaves userId 0 and the three strings null, unlike the -1 and empty-string
        // defaults used for missing keys.
        if(data != null)
        {
            // Read as a long. A missing key gives -1.
            userId = data.optLong("UserId", -1);
            headImage = data.optString("HeadImage", "");
            userName = data.optString("UserName", "");
            fansLevel = data.optString("FansLevel", "");
        }
    }

    public long getUserId()
    {
        return userId;
    }

    public String getHeadImage()
    {
        return headImage;
    }

    public String getUserName()
    {
        return userName;
    }

    public String getFansLevel()
    {
        return fansLevel;
    }
}
