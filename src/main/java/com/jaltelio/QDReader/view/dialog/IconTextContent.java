/*
 * Dialog content showing an icon and a label inside a clickable container. The container carries a
 * caller-supplied tag, so one click listener can tell instances apart through the clicked view's
 * getTag().
 */
package com.jaltelio.QDReader.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.dialog.BaseDialog;

public class IconTextContent extends BaseDialog {

	LinearLayout rootLayout;
	ImageView iconView;
	TextView labelView;
	Object tag;

	/**
	 * Read only when createContentView runs, so it must be set before then to reach the container.
	 * A null value leaves the container with no listener, and a later setClickListener does not
	 * update the view.
	 */
	View.OnClickListener clickListener;

	public IconTextContent(Context c, Object tag) {
		super(c);
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
		this.tag = tag;
	}

	public void setClickListener(View.OnClickListener listener) {
		this.clickListener = listener;;
	}

	@Override
	protected View createContentView() {
		contentView = inflater.inflate(R.layout.common_icontext_content, null);
		rootLayout = (LinearLayout) contentView.findViewById(R.id.container);
		iconView = (ImageView) contentView.findViewById(R.id.icon);
		labelView = (TextView) contentView.findViewById(R.id.text);
		rootLayout.setTag(tag);
		rootLayout.setOnClickListener(clickListener);
		return contentView;
	}

}
