package com.jaltelio.QDReader;

import android.text.TextUtils;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.view.JsonResultListener;

import org.json.JSONObject;

/**
 * A loaded store page names itself: when the caller gave no group name, the title shows the page's
 * Title (beside the cards, as SubjectTitleCallback reads it).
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
        if (activity.groupName == null && json != null && !TextUtils.isEmpty(json.optString("Title"))) {
            activity.titleView.setText(json.optString("Title"));
        }
    }
}
