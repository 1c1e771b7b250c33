/*
 * Handles the last page's comment list request. A non-empty result replaces owner.commentList and
 * redraws it; an error hides the comment area and logs the response.
 */
package com.jaltelio.QDReader.view;

import android.view.View;

import com.jaltelio.QDReader.components.entity.ForumPost;
import com.jaltelio.QDReader.components.listener.BookDetailCallback;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import java.util.ArrayList;

import org.json.JSONObject;

class CommentsListCallback extends BookDetailCallback {
    final BookLastPageView owner;
    CommentsListCallback(BookLastPageView owner) {
        this.owner = owner;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
    @Override
    public void onBookList(JSONObject json, ArrayList<ForumPost> comments) {
        super.onBookList(json, comments);

        // A null or empty list keeps the previous comments and skips the redraw, so an empty reply
        // never clears what is shown.
        if (comments != null && comments.size() > 0) {
            owner.commentList = comments;

            owner.updateCommentList();
        }
    }

    @Override
    public void onError(int result, QDHttpResp error) {
        // On error the whole interaction list container is hidden instead of showing a message;
        // the code and message go only to the log.
        owner.interactionListContainer.setVisibility(View.GONE);

        QDLog.e("getCommentsListData.error.Code: ", String
                .valueOf(error.Code));
        QDLog.e("getCommentsListData.error.msg: ", String
                .valueOf(error.getErrorMessage()));
    }
}
