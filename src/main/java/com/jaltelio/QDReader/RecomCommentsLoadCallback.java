/*
 * Applies the result of loading recommendation comments. On failure it stops the refresh
 * indicator, hides the comment list and shows the message as a loading error. On success it shows
 * the list, stops the indicator, parses the JSON and redraws. The reload flag is fixed when the
 * callback is built.
 */
package com.jaltelio.QDReader;

import android.view.View;

import com.jaltelio.QDReader.components.api.ObjectCallback;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import org.json.JSONObject;

class RecomCommentsLoadCallback implements ObjectCallback {
    final QDRecomBooksCommentsActivity activity;
    /**
     * Passed unchanged to parseComments on success; it is never consulted on failure.
     */
    final boolean reload;

    RecomCommentsLoadCallback(QDRecomBooksCommentsActivity paramQDRecomBooksCommentsActivity, boolean reload) {
        this.activity = paramQDRecomBooksCommentsActivity;
        this.reload = reload;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onFailure(String message) {
        this.activity.refreshView.setRefreshing(false);
        this.activity.commentListLayout.setVisibility(View.GONE);
        this.activity.refreshView.setLoadingError(message);
    }

    @Override
    public void onSuccess(String paramString, JSONObject json) {
        this.activity.commentListLayout.setVisibility(View.VISIBLE);
        this.activity.refreshView.setRefreshing(false);
        // Parsing comes before refreshCommentList so the list is redrawn from the newly parsed
        // data.
        this.activity.parseComments(json, this.reload);
        this.activity.refreshCommentList();
    }
}
