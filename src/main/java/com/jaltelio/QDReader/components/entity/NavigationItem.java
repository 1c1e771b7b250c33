/*
 * Reads one navigation entry's top id and name from JSON; missing keys give 0 and an empty string,
 * while a null object leaves name null.
 */
package com.jaltelio.QDReader.components.entity;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import org.json.JSONObject;

public class NavigationItem {
    public int topId;
    public String name;

    public NavigationItem(JSONObject jsonObject) {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        if (jsonObject != null) {
            this.topId = jsonObject.optInt("TopId");
            this.name = jsonObject.optString("Name");
        }
    }
}
