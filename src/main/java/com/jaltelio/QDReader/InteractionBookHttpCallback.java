/*
 * Applies the results of the book interaction request to InteractionBookActivity. Book info and
 * the comment list each make the content views visible and hand their data to the activity. Errors
 * first turn off the refreshing state, then either show a toast or, when nothing is shown yet,
 * switch the list into its loading-error view. onFinish sets the refreshing state to true.
 */
package com.jaltelio.QDReader;

import android.view.View;

import com.jaltelio.QDReader.components.entity.BookInteractionInfo;
import com.jaltelio.QDReader.components.entity.ForumPost;
import com.jaltelio.QDReader.components.listener.BookDetailCallback;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttpResp;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.widget.QDToast;

import java.util.ArrayList;

import org.json.JSONObject;

class InteractionBookHttpCallback extends BookDetailCallback {
  final InteractionBookActivity activity;

  InteractionBookHttpCallback(InteractionBookActivity activity) {
    this.activity = activity;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }

  @Override
  public void onBookInfo(BookInteractionInfo result) {
    activity.emptyView.setVisibility(View.VISIBLE);
    activity.actionView.setVisibility(View.VISIBLE);
    // The -1 error path with no content replaces this bar background with a different resource.
    activity.bottomBar.setBackgroundDrawable(activity.getResources().getDrawable(2130837862));
    activity.isDataLoaded = true;
    activity.applyBookInfo(result);
  }

  @Override
  public void onBookList(JSONObject json, ArrayList<ForumPost> lists) {
    activity.emptyView.setVisibility(View.VISIBLE);
    activity.actionView.setVisibility(View.VISIBLE);
    // optJSONObject returns null when the key is missing, leaving infoJson null;
    // InteractionBookItemClickListener shows a prompt dialog instead of opening the editor
    // whenever infoJson is non-null.
    activity.infoJson = json.optJSONObject("BindPhoneDialog");
    // Setting hasCommented to true is what lets the item click listener open
    // InteractionEditActivity when infoJson is null.
    activity.hasCommented = true;
    activity.isResumed = true;
    activity.applyCommentList(lists);
  }

  @Override
  public void onError(int statusCode, QDHttpResp response) {
    activity.setRefreshingState(false);
    switch (statusCode) {
      // For -6 the server's Message field is shown; if reading the JSON throws, the generic error
      // message is shown instead.
      case -6:
        try {
          QDToast.Show(activity, response.getJson().optString("Message"), false, DensityUtil.getToastOffset(activity));
          return;
        } catch (Exception e) {
          QDToast.Show(activity, response.getErrorMessage(), false, DensityUtil.getToastOffset(activity));
          return;
        }
      case -1:
        // With no adapter or no content rows, the error replaces the list and hides the empty and
        // action views. Otherwise the existing rows stay, only a toast appears, and control falls
        // through to the default return.
        if (activity.adapter == null || activity.adapter.getContentItemCount() == 0) {
          activity.recyclerView.setLoadingError(response.getErrorMessage());
          activity.emptyView.setVisibility(View.INVISIBLE);
          activity.actionView.setVisibility(View.INVISIBLE);
          activity.bottomBar.setBackgroundResource(2131296400);
          return;
        }
        QDToast.Show(activity, response.getErrorMessage(), false, DensityUtil.getToastOffset(activity));
      default:
        return;
    }
  }

  @Override
  public void onFinish() {
    activity.setRefreshingState(true);
  }
}
