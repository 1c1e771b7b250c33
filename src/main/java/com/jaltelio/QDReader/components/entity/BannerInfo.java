/*
 * Holds one banner's title, description, picture and action URL, copied by the constructor from
 * the JSON keys Title, Des, Pic and ActionUrl. A null object leaves all four fields null, while a
 * missing key gives an empty string from optString.
 */
package com.jaltelio.QDReader.components.entity;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import org.json.JSONObject;

public class BannerInfo {
    public String title;
    public String description;
    public String pic;
    public String actionUrl;

    public BannerInfo(JSONObject json) {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        if (json != null) {
            title = json.optString("Title");
            description = json.optString("Des");
            pic = json.optString("Pic");
            actionUrl = json.optString("ActionUrl");
        }
    }
}
