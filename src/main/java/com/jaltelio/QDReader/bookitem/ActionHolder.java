/*
 * Holds one list row made of an action label and its clickable area; bindData copies the label
 * from itemData and attaches a new ActionRetryClickListener that keeps a reference to this holder.
 */
package com.jaltelio.QDReader.bookitem;

import android.view.View;
import android.widget.TextView;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * Row with a single action label. A click is passed on to listAdapter.retry.
 */
public class ActionHolder extends AbstractRecomItemHolder {
	TextView actionText;
	View actionArea;

	public ActionHolder(View itemView) {
		super(itemView);
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
		actionText = (TextView) itemView.findViewById(R.id.text_action);
		actionArea = itemView.findViewById(2131362280);
	}

	@Override
	public void bindData() {
		// With no itemData neither the text nor the listener is touched, so the row keeps whatever
		// it showed before.
		if (itemData != null) {
			actionText.setText(itemData.actionText);
			actionArea.setOnClickListener(new ActionRetryClickListener(this));
		}
	}
}
