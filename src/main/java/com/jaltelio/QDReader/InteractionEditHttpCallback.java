/*
 * Drives the comment editor's post button and input around a send request. onFinish hides the
 * keyboard, disables input and relabels the button. Errors re-enable them and pick a toast by
 * status code, with texts that differ for chapter comments (reviewId 0) and review replies.
 * Success shows a toast, sets RESULT_OK for the screen that opened the editor with request code
 * 2001, clears the input and closes unless NoticeUtil shows a notice.
 */
package com.jaltelio.QDReader;

import android.app.Activity;
import com.jaltelio.QDReader.components.listener.BookDetailCallback;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttpResp;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.util.NoticeUtil;
import com.jaltelio.QDReader.widget.QDToast;

class InteractionEditHttpCallback extends BookDetailCallback {
  final InteractionEditActivity activity;

  InteractionEditHttpCallback(InteractionEditActivity activity) {
    this.activity = activity;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }

  @Override
  public void onError(int statusCode, QDHttpResp response) {
    // Every error first re-enables the input and button that onFinish disables, before any
    // status-specific handling.
    activity.inputEdit.setEnabled(true);
    activity.postButton.setEnabled(true);
    activity.postButton.setText(2131165613);
    switch (statusCode) {
      case -6:
        try {
          QDToast.Show(activity, response.getJson().optString("Message"), false, DensityUtil.getToastOffset(activity));
          return;
        } catch (Exception e) {
          // When the -6 body can't be read, the fallback text depends on whether this was a
          // chapter comment (reviewId 0) or a review reply.
          if (activity.reviewId == 0) {
            QDToast.Show(activity, 2131165618, false, DensityUtil.getToastOffset(activity));
            return;
          } else {
            QDToast.Show(activity, 2131165778, false, DensityUtil.getToastOffset(activity));
            return;
          }
        }
      case -4:
        QDToast.Show(activity, 2131166079, false, DensityUtil.getToastOffset(activity));
        return;
      // For -3 a toast appears only for chapter comments; review replies return silently.
      case -3:
        if (activity.reviewId == 0) {
          QDToast.Show(activity, 2131165684, false, DensityUtil.getToastOffset(activity));
          return;
        }
        return;
      case -2:
        activity.openLoginActivity();
        activity.finish();
        return;
      case -1:
        QDToast.Show(activity, response.getErrorMessage(), false, DensityUtil.getToastOffset(activity));
      default:
    }
  }

  @Override
  public void onFinish() {
    activity.inputMethodManager.hideSoftInputFromWindow(activity.inputEdit.getWindowToken(), 0);
    activity.inputEdit.setEnabled(false);
    activity.postButton.setEnabled(false);
    activity.postButton.setText(2131165614);
  }

  @Override
  public void onSuccess(QDHttpResp response) {
    if (activity.reviewId == 0) {
      QDToast.Show(activity, 2131165617, true, DensityUtil.getToastOffset(activity));
    } else {
      QDToast.Show(activity, 2131165779, true, DensityUtil.getToastOffset(activity));
    }
    // The input is cleared before any close, and the screen stays open only when showMztNotice
    // returns true.
    activity.setResult(Activity.RESULT_OK);
    activity.inputEdit.setText("");
    if (!NoticeUtil.showMztNotice(activity, response.getData(), false)) {
      activity.finish();
    }
  }
}
