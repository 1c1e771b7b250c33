/*
 * Parses a named navigation group, its default top id and a list of NavigationItem entries from a
 * JSON object. items is always a non-null list, empty when the JSON is null or has no "SubItems".
 */
package com.jaltelio.QDReader.components.entity;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NavigationGroup {
    public String name;
    public int defaultTopId;
    public List<NavigationItem> items;

    public NavigationGroup(JSONObject jsonObject) {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        this.items = new ArrayList<NavigationItem>();
        if (jsonObject != null) {
            // name stays null and defaultTopId 0 when their keys are missing.
            if (jsonObject.has("Name")) {
                this.name = jsonObject.optString("Name");
            }

            if (jsonObject.has("DefaultTopId")) {
                this.defaultTopId = jsonObject.optInt("DefaultTopId");
            }

            if (jsonObject.has("SubItems")) {
                // getJSONArray and getJSONObject throw instead of returning null. If "SubItems" is
                // not an array nothing is added, and a non-object element stops the loop there
                // while keeping the items parsed before it; the exception is only logged.
                try {
                    JSONArray tmpItems = jsonObject.getJSONArray("SubItems");
                    for (int i = 0; i < tmpItems.length(); i++) {
                        JSONObject itemJson = tmpItems.getJSONObject(i);
                        this.items.add(new NavigationItem(itemJson));
                    }
                }
                catch (JSONException e) {
                    QDLog.exception(e);
                }
            }
        }
    }
}
