/*
 * Applies the comment detail request results to InteractionCommentDetailActivity. Success shows
 * the content views, clears the refreshing state and passes the whole response to
 * applyCommentsResponse. Errors clear the refreshing state first, then, by status code, show the
 * server message, redirect to login, or show a load error. onFinish sets the refreshing state to
 * true.
 */
package com.jaltelio.QDReader;

import android.view.View;

import com.jaltelio.QDReader.components.listener.BookDetailCallback;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttpResp;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.widget.QDToast;

class InteractionCommentDetailHttpCallback extends BookDetailCallback {
  final InteractionCommentDetailActivity activity;

  InteractionCommentDetailHttpCallback(InteractionCommentDetailActivity activity) {
    this.activity = activity;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }

  @Override
  public void onError(int statusCode, QDHttpResp response) {
    activity.setRefreshingState(false);
    switch (statusCode) {
      case -6:
        try {
          QDToast.Show(activity, response.getJson().optString("Message"), false, DensityUtil.getToastOffset(activity));
          return;
        } catch (Exception e) {
          QDToast.Show(activity, response.getErrorMessage(), false, DensityUtil.getToastOffset(activity));
          return;
        }
      // For -2 the login screen opens and this activity finishes, so no error text is shown.
      case -2:
        activity.openLoginActivity();
        activity.finish();
        return;
      case -1:
        // As on the book page, the error replaces an empty list while rows already shown are kept
        // behind a toast; unlike the book page, no bottom bar is changed here.
        if (activity.adapter == null || activity.adapter.getContentItemCount() == 0) {
          activity.recyclerView.setLoadingError(response.getErrorMessage());
          activity.emptyView.setVisibility(View.INVISIBLE);
          activity.actionView.setVisibility(View.INVISIBLE);
          return;
        }
        QDToast.Show(activity, response.getErrorMessage(), false, DensityUtil.getToastOffset(activity));
      default:
    }
  }

  @Override
  public void onFinish() {
    activity.setRefreshingState(true);
  }

  @Override
  public void onSuccess(QDHttpResp response) {
    activity.emptyView.setVisibility(View.VISIBLE);
    activity.actionView.setVisibility(View.VISIBLE);
    activity.setRefreshingState(false);
    activity.applyCommentsResponse(response);
  }
}
