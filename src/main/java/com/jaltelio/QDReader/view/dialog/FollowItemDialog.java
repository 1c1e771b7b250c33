/*
 * Dialog whose content area, icon and label all trigger removal of one followed item. When the
 * user id from QDUserManager equals userId, a click removes at once. Otherwise a confirmation
 * dialog quoting itemName routes to ConfirmDeleteListener or CancelDeleteListener. removeItem
 * sends itemId through BookListApi.reportComment only when the network is available, and
 * FollowResultCallback shows the outcome and calls callback. The setters should run before any
 * click, since onClick and removeItem read the fields at that moment.
 */
package com.jaltelio.QDReader.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.api.BookListApi;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.NetworkUtil;
import com.jaltelio.QDReader.widget.QDToast;
import com.jaltelio.QDReader.widget.dialog.BaseDialog;

public class FollowItemDialog extends BaseDialog implements View.OnClickListener {

	/**
	 * Both ids stay 0 until set; userId decides whether confirmation is skipped.
	 */
	private long itemId;
	private long userId;
 
	/**
	 * Package-visible so FollowResultCallback can call onConfirmed after success; it may stay
	 * null.
	 */
	OnConfirmListener callback;
	private ImageView iconView;
	private TextView labelView;
	private String itemName;

	public FollowItemDialog(Context c) {
		super(c);
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
		this.context = c;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setItemId(long itemId) {
		this.itemId = itemId;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public void setCallback(OnConfirmListener l) {
		this.callback = l;
	}

	@Override
	protected View createContentView() {
		contentView = inflater.inflate(R.layout.follow_item_content, null);
		iconView = (ImageView) contentView.findViewById(R.id.icon);
		labelView = (TextView) contentView.findViewById(R.id.text);
		labelView.setOnClickListener(this);
		iconView.setOnClickListener(this);
		contentView.setOnClickListener(this);
		return contentView;
	}

	@Override
	public void onClick(View v) {
		// For example, with current user 42 and userId 42, removal starts and the dialog closes
		// without asking. This path removes before dismissing, while the confirm path dismisses
		// first.
		if (QDUserManager.getInstance().getUserId() == userId) {
			removeItem();
			dismiss();
		} else {
			// The confirmation has no title. Its text is two string resources around the quoted
			// item name.
			CommonDialogs.showConfirmDialog(context,
					null, context.getString(R.string.quedingtuichu)
							+ "\"" + itemName + "\"" + context.getString(R.string.quxiaoguanzhuma),
					context.getString(R.string.queding),
					context.getString(R.string.quxiao),
					new ConfirmDeleteListener(this), new CancelDeleteListener(this));

		}

	}

	final void removeItem() {
		// With no network nothing is sent; only a long toast appears, carrying ErrorCode's message
		// for -10004.
		if (!NetworkUtil.isNetworkAvailable(context)) {
			QDToast.Show(context, ErrorCode.getResultMessage(-10004),
					Toast.LENGTH_LONG);
		} else {
			BookListApi.reportComment(context, itemId,
					new FollowResultCallback(this));
		}
	}
}
