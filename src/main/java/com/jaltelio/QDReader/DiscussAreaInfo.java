/*
 * Parses a discussion-area JSON response into plain fields that the activity and its listeners
 * read. Result and Message come from the top level, and every other field comes from the nested
 * Data object. When Data is absent, those fields keep the defaults set first: -1 for online count
 * and fans level, empty level text, 0 current admins, 5 max admins, and no action URI.
 */
package com.jaltelio.QDReader;

import android.net.Uri;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import org.json.JSONObject;

class DiscussAreaInfo {
    final DiscussAreaActivity activity;
    int result;
    String resultMessage;
    Uri actionUri;
    boolean canTalk;
    String message;
    int type;
    int onlineNum;
    int ignoreFansLevel;
    String ignoreFansLevelText;
    int currentAdminCount;
    int maxAdminCount;

    public DiscussAreaInfo(DiscussAreaActivity main, JSONObject result) {
        activity = main;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        this.result = -1;
        this.onlineNum = -1;
        this.ignoreFansLevel = -1;
        this.ignoreFansLevelText = "";
        this.currentAdminCount = 0;
        this.maxAdminCount = 5;

        this.result = result.optInt("Result");
        resultMessage = result.optString("Message");
        // The parameter is reused to hold the Data object, so from here on result means Data and
        // no longer the whole response.
        result = result.optJSONObject("Data");
        if (null != result) {
            // CanTalk counts as true only for the exact value 1; a missing key reads as 0 and
            // turns talking off.
            canTalk = result.optInt("CanTalk") == 1;
            type = result.optInt("Type");
            message = result.optString("Message");
            String actionUrl = result.optString("ActionUrl");
            // OnLineNum has no explicit fallback, so a Data object without it gives 0 rather than
            // the -1 default.
            onlineNum = result.optInt("OnLineNum");
            if (null != actionUrl) {
                actionUri = Uri.parse(actionUrl);
            }
            // These fallbacks match the defaults above, so a Data object lacking these keys gives
            // the same values as a missing Data object.
            this.ignoreFansLevel = result.optInt("IgnoreFansLevel", -1);
            this.ignoreFansLevelText = result.optString("IgnoreFansLevelText", "");
            this.currentAdminCount = result.optInt("CurrentAdminCount", 0);
            this.maxAdminCount = result.optInt("MaxAdminCount", 5);
        }
    }
}
