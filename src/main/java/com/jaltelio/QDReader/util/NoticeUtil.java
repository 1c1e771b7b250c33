/*
 * Shows a server notice as a non-cancelable dialog. showMztNotice parses the JSON reply and takes
 * the first MZTNotice entry. showNoticeDialog adds a button for each non-empty button title. A
 * shared NoticeButtonListener sends each press to handleDirectionUrl, which routes the URL and may
 * finish the activity.
 */
package com.jaltelio.QDReader.util;

import android.content.DialogInterface;
import android.net.Uri;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.other.UriRouter;
import com.jaltelio.QDReader.widget.dialog.DialogBuilder;

import org.json.JSONObject;

public class NoticeUtil {
    /**
     * 显示MZTNotice。
     */
    public static boolean showMztNotice(final BaseActivity activity, final String result, final boolean finishOnClick) {
        boolean bRet = false;
        try {
            // Malformed JSON is caught and logged and returns false without setting the flag. So
            // is an empty MZTNotice array, whose null first entry fails inside showNoticeDialog.
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.has("MZTNotice")) {
                if (jsonObject != null && jsonObject.optJSONArray("MZTNotice") != null) {
                    showNoticeDialog(activity, jsonObject.optJSONArray("MZTNotice").optJSONObject(0), finishOnClick);

                    // The flag is cleared only after showNoticeDialog returns.
                    activity.setFlag("qd_O09",false);
                    bRet = true;
                }
            }
        } catch (Exception e) {
            QDLog.exception(e);
        }

        return bRet;
    }

    private static void showNoticeDialog(final BaseActivity activity, JSONObject jsonObject, final boolean finishOnClick) {
        DialogBuilder builder = new DialogBuilder(activity);
        builder.setTitle(jsonObject.optString("NotifyTitle"));
        builder.setDesc(jsonObject.optString("NotifyContent"));

        String direction1 = jsonObject.optString("DirectionURL1Title");
        String direction2 = jsonObject.optString("DirectionURL2Title");
        String direction3 = jsonObject.optString("DirectionURL3Title");

        // The dialog is set not cancelable; a notice with all three titles empty gets no buttons.
        builder.setCancelable(false);

        DialogInterface.OnClickListener listener = new NoticeButtonListener(jsonObject, activity, finishOnClick);
        // optString never returns null, so the length check is what skips a missing title.
        if (direction1 != null
                && direction1.length() > 0) {
            builder.setPositiveButton(direction1, listener);
        }

        if (direction2 != null
                && direction2.length() > 0) {
            builder.setNeutralButton(direction2, listener);
        }

        if (direction3 != null
                && direction3.length() > 0) {
            builder.setNegativeButton(direction3, listener);
        }

        builder.showDefault();
    }

    static void handleDirectionUrl(BaseActivity activity, Uri uri, DialogInterface dialogInterface, boolean finishOnClick) {
        int res = UriRouter.handleUpdateConfig(activity, uri);
        switch (res) {
            // When the router returns 13, the dialog is dismissed here; any other code leaves it
            // open.
            case 13:
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                }
                break;
            default:
                break;
        }

        // The activity is finished whatever the router returned.
        if (finishOnClick) {
            activity.finish();
        }
    }


}
