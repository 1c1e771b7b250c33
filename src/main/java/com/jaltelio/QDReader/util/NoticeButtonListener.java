/*
 * Routes a notice dialog's button press: the positive, neutral and negative buttons open the
 * notice's DirectionURL1, DirectionURL2 and DirectionURL3 through NoticeUtil.handleDirectionUrl,
 * then dismiss the dialog.
 */
package com.jaltelio.QDReader.util;

import android.content.DialogInterface;
import android.net.Uri;

import com.jaltelio.QDReader.BaseActivity;

import org.json.JSONObject;

/**
 * Button click listener.
 *
 */
final class NoticeButtonListener implements DialogInterface.OnClickListener {
  final JSONObject notice;
  final BaseActivity activity;
  final boolean finishOnClick;


  NoticeButtonListener(JSONObject jsonObject_, BaseActivity activity_, boolean finishOnClick_) {
    notice = jsonObject_;
    activity = activity_;
    finishOnClick = finishOnClick_;
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    // optString gives "" for a missing key, and "" parses to an empty URI.
    String direction1 = notice.optString("DirectionURL1");
    String direction2 = notice.optString("DirectionURL2");
    String direction3 = notice.optString("DirectionURL3");
    // One instance serves all three buttons, so which picks the URL; any other value does nothing.
    if (which == DialogInterface.BUTTON_POSITIVE) {
      Uri uri = Uri.parse(direction1);
      NoticeUtil.handleDirectionUrl(activity, uri, dialog, finishOnClick);
      if (dialog != null) {
        dialog.dismiss();
      }
    } else if (which == DialogInterface.BUTTON_NEUTRAL) {
      Uri uri = Uri.parse(direction2);
      NoticeUtil.handleDirectionUrl(activity, uri, dialog, finishOnClick);
      if (dialog != null) {
        dialog.dismiss();
      }
    } else if (which == DialogInterface.BUTTON_NEGATIVE) {
      NoticeUtil.handleDirectionUrl(activity, Uri.parse(direction3), dialog, finishOnClick);
      if (dialog != null) {
        dialog.dismiss();
      }
    }
  }
}
