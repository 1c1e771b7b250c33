package com.jaltelio.QDReader;

import android.text.TextUtils;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.view.JsonResultListener;

import org.json.JSONObject;

/**
 * A loaded store page names itself: when the caller gave no group name, the title shows the page's
 * Data.Title.
 */
class SmartLoadListener implements JsonResultListener {
    final BookStoreSmartActivity activity;

    SmartLoadListener(BookStoreSmartActivity activity) {
        this.activity = activity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onSuccess(JSONObject json) {
        JSONObject data = json == null ? null : json.optJSONObject("Data");
        if (activity.groupName == null && data != null && !TextUtils.isEmpty(data.optString("Title"))) {
            activity.titleView.setText(data.optString("Title"));
        }
    }
}
