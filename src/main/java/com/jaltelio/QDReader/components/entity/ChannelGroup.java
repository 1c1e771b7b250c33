/*
 * Builds one channel group from a JSON object. The constructor sets defaults (enabled, not
 * selected), creates three empty item lists and a groupItem that points back at this group, then
 * copies fields from the JSON when one is given. Missing keys become "" or 0 through org.json's
 * optString and optInt.
 */
package com.jaltelio.QDReader.components.entity;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ChannelGroup
{

    public ChannelGroup(JSONObject jsonObject)
    {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
        {
            System.out.print(AntiLazyLoad.class);
        }
        // Defaults and lists are set before the null check, so a group built from null still has
        // non-null lists and a groupItem.
        enabled = true;
        selected = false;
        items = new ArrayList<ChannelGroupItem>();
        moreItems = new ArrayList<ChannelGroupItem>();
        hiddenItems = new ArrayList<ChannelGroupItem>();
        groupItem = new ChannelGroupItem(this);
        if (jsonObject != null)
        {
            icon = jsonObject.optString("Icon");
            name = jsonObject.optString("Name");
            QDLog.e("Name", name);
            key = jsonObject.optString("Key");
            subTitle = jsonObject.optString("SubTitle");
            subIcon = jsonObject.optString("SubIcon");
            pointVersion = jsonObject.optInt("PointVersion");
            actionUrl = jsonObject.optString("ActionUrl");
            QDLog.e("ActionUrl", actionUrl);
            isNewGroup = jsonObject.optInt("IsNewGroup");
        }
    }

    public String icon;
    public String name;
    public String key;
    public boolean enabled;
    public int position;
    public ChannelGroupItem groupItem;
    public List<ChannelGroupItem> items;
    public List<ChannelGroupItem> moreItems;
    public List<ChannelGroupItem> hiddenItems;
    public static int instanceCount = 0;
    public boolean selected;
    public String subTitle;
    public String subIcon;
    public int pointVersion;
    public String actionUrl;//跳转url
    public int isNewGroup;//是否为新分组
}
