/*
 * Opens SubmitFeedBackForumActivity for a tapped reply, passing the entry's type as the "rid"
 * extra.
 */
package com.jaltelio.QDReader.adapter;

import android.content.Intent;
import android.view.View;

import com.jaltelio.QDReader.SubmitFeedBackForumActivity;
import com.jaltelio.QDReader.components.entity.ItemEntry;

class ReplyClickListener implements View.OnClickListener {
	
	ReplyClickListener(FeedbackReplyAdapter feedbackAdapter) {
		adapter=feedbackAdapter;
	}

	final FeedbackReplyAdapter adapter;

	@Override
	public void onClick(View view) {
		// The Integer tag is the row position set while binding in FeedbackReplyAdapter; a missing
		// tag fails on unboxing.
		int pos=(Integer) view.getTag();
		ItemEntry info = adapter.items.get(pos);
		
		Intent  intent=new Intent();
		intent.setClass(adapter.context, SubmitFeedBackForumActivity.class);
		intent.putExtra("rid", info.type);
		adapter.context.startActivity(intent);
		
	}

}
