/*
 * Opens either the reply editor or the comment detail screen for one entry of the last page's
 * comment list. The tapped view carries that entry's index in owner.commentList as a tag. Both
 * screens are started for a result with the same request code 2001, so the code alone does not
 * tell them apart.
 */
package com.jaltelio.QDReader.view;

import android.content.Intent;
import android.view.View;

import com.jaltelio.QDReader.InteractionCommentDetailActivity;
import com.jaltelio.QDReader.InteractionEditActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.entity.ForumPost;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

class CommentItemClickListener implements View.OnClickListener {
    final BookLastPageView owner;
    CommentItemClickListener(BookLastPageView owner) {
        this.owner = owner;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
    @Override
    public void onClick(View v) {

        int tag;
        try {
            // A missing tag fails on unboxing, and an index outside commentList fails on get; both
            // land in the catch and are only logged.
            tag = (Integer) v.getTag(R.id.BookLastPageActivity_holder);
            ForumPost commentItem = owner.commentList.get(tag);
            switch (v.getId()) {
                // Both reply views open the editor with the book id and the comment's id, not the
                // whole comment.
                case R.id.tvWantReply:
                case R.id.tvReply:
                    Intent intentReply = new Intent(owner.hostActivity,
                            InteractionEditActivity.class);
                    intentReply.putExtra("bookId", owner.bookId);
                    intentReply.putExtra("reviewId", commentItem.id);
                    owner.hostActivity.startActivityForResult(intentReply,
                            2001);
                    break;
                case R.id.llCommentBottom:
                    Intent intent = new Intent(owner.hostActivity,
                            InteractionCommentDetailActivity.class);
                    intent.putExtra("bookId", owner.bookId);

                    // The whole ForumPost is put into the Intent, which the putExtra overloads
                    // allow only for Serializable or Parcelable values.
                    intent.putExtra("commentItem", commentItem);
                    owner.hostActivity.startActivityForResult(intent,
                            2001);
                    break;
                default:
                    break;
            }
        } catch (Exception e1) {
            QDLog.exception(e1);
        }
    }
}
