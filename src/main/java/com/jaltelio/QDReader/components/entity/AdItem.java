/*
 * Turns an ad JSON payload into public string fields. Where the fields are read from depends on
 * the type passed in. With type 2 the payload carries a "Message", and the ad fields sit under its
 * "Data" object. With type 1 the same ad fields sit directly on the given object. In both layouts
 * the link and description values come from an optional nested "Extra" object.
 */
package com.jaltelio.QDReader.components.entity;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import org.json.JSONObject;

public class AdItem {
    public int type;
    public String message;

    private JSONObject data;
    public String adImage, adText, positionMark, action, className, bubbleField;
    private JSONObject extra;
    public String downloadUrl, actionUrl, description;

    public AdItem(JSONObject json, int type) {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        // A null payload leaves every field at its default, including type, which stays 0.
        if (json != null) {
            this.type = type;
            // Any type other than 1 or 2 only records the type, and no fields are read.
            if (type == 2) {
                message = json.optString("Message");
                data = json.optJSONObject("Data");
                // If "Data" is missing, every ad field stays null while message is still set.
                // Inside "Data", optString gives "" for absent keys, so null versus "" tells the
                // two cases apart.
                if(data!=null){
                    adImage = data.optString("ADImage");
                    adText = data.optString("ADText");
                    positionMark = data.optString("PositionMark");
                    action = data.optString("Action");
                    className = data.optString("ClassName");
                    extra = data.optJSONObject("Extra");
                    // Without "Extra", downloadUrl, actionUrl and description stay null.
                    if(extra!=null){
                        downloadUrl = extra.optString("downloadUrl");
                        actionUrl = extra.optString("actionUrl");
                        description = extra.optString("description");
                    }
                    bubbleField = data.optString("BubbleField");
                }

            }
            if (type == 1) {
                adImage = json.optString("ADImage");
                adText = json.optString("ADText");
                positionMark = json.optString("PositionMark");
                action = json.optString("Action");
                className = json.optString("ClassName");
                extra = json.optJSONObject("Extra");
                if(extra!=null){
                    downloadUrl = extra.optString("downloadUrl");
                    actionUrl = extra.optString("actionUrl");
                    description = extra.optString("description");
                }
                bubbleField = json.optString("BubbleField");
            }
        }
    }
}
