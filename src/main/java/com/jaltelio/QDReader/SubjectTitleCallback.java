/*
 * Applies a title from a JSON reply to SubjectActivity by storing the "Title" value in groupName
 * and showing it in titleView. A null object, or a title the length check rejects, leaves both
 * unchanged. optString returns an empty string for a missing key, so such replies are rejected
 * here.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.view.JsonResultListener;

import org.json.JSONObject;

class SubjectTitleCallback implements JsonResultListener
{
    final SubjectActivity activity;
    
    SubjectTitleCallback(final SubjectActivity activity) {
        this.activity = activity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
    
    @Override
    public void onSuccess(final JSONObject jsonObject) {
        if (jsonObject != null) {
            final String optString = jsonObject.optString("Title");
            if (optString != null && optString.length() > 0) {
                this.activity.groupName = optString;
                this.activity.titleView.setText(this.activity.groupName);
            }
        }
    }
}
