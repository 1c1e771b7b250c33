package com.jaltelio.QDReader.components.entity.entity;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import org.json.JSONObject;

/**
 * One pay channel (Alipay, WeChat, QQ wallet, SMS...): its key and name as the server names them,
 * the page it opens and, for the SMS channels, its items in data.
 */
public class PayChannel {
    public String key;
    public String name;
    public String code;
    public String url;
    public String description;
    public String desc;
    public String icon;
    public String actionText;
    public String actionUrl;
    public String channelName;
    public String hintText;
    public String detail;
    public String extra;
    public int itemNo;
    public int sortOrder;
    public Object data;
    public JSONObject promotion;
    public JSONObject promotionInfo;

    public PayChannel() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
}
