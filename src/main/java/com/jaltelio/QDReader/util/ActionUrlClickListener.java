/*
 * Handles a dialog button press: a non-empty action URL is logged and its parsed URI is passed to
 * UriRouter.handleUpdateConfig, while an empty URL only dismisses the dialog.
 */
package com.jaltelio.QDReader.util;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;

import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.text.StringUtils;
import com.jaltelio.QDReader.other.UriRouter;

/**
 * 点击对话框按钮的事件监听.
 *
 */
final class ActionUrlClickListener implements DialogInterface.OnClickListener {
  final String actionUrl;
  final Context context;

  ActionUrlClickListener(final String actionUrl, Context context) {
    this.actionUrl = actionUrl;
    this.context = context;
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    // Only the empty case dismisses the dialog here; a routed click leaves the dialog open as far
    // as this method goes.
    if (!StringUtils.isEmpty(actionUrl)) {
      QDLog.e("actionUrl:" + actionUrl);
      UriRouter.handleUpdateConfig(context, Uri.parse(actionUrl));
    } else {
      dialog.dismiss();
    }
  }
}
