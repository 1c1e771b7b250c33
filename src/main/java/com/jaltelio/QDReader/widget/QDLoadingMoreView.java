/*
 * Footer for list loading that either shows a spinner with a loading text, or hides the spinner
 * and shows an end-of-list text. Its children are bound only in onFinishInflate, so it must be
 * inflated from a layout that contains both ids.
 */
package com.jaltelio.QDReader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.loadingview.CircleProgressBar;

public class QDLoadingMoreView extends LinearLayout {

	private TextView infoText;
	private CircleProgressBar progressBar;

	public QDLoadingMoreView(Context context) {
		super(context);
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	public QDLoadingMoreView(Context context, AttributeSet atts) {
		super(context, atts);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bindViews();
	}

	private void bindViews() {
		progressBar = (CircleProgressBar) findViewById(ViewIds.loading_more_view);
		infoText = (TextView) findViewById(ViewIds.loading_more_info);
	}

	public void setLoadComplete(boolean complete) {
		if (complete) {
			// complete=true hides the spinner and shows the no-more text. false brings the spinner
			// back with the loading text.
			progressBar.setVisibility(View.GONE);
			infoText.setText(StringIds.meiyou_gengduo);
		}else{
			progressBar.setVisibility(View.VISIBLE);
			infoText.setText(StringIds.zhengzai_jiazai);
		}
	}
	
	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		// progressBar is still null until inflation finishes, for example when setVisibility runs
		// during construction.
		if (progressBar != null) {
			progressBar.setVisibility(visibility);
		}
	}
}
