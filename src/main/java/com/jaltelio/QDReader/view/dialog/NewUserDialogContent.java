/*
 * Dialog content with two buttons. buttonConfirm uses NewUserCloseListener, which finishes a
 * MainGroupActivity host. buttonLogin uses NewUserConfirmListener, which opens login and closes
 * the dialog. Both paths write IsShowNewUserDialog as YES.
 */
package com.jaltelio.QDReader.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.dialog.BaseDialog;

public class NewUserDialogContent extends BaseDialog {

	private TextView yesButton;
	private TextView noButton;
	/**
	 * The constructor's context, package-visible so both listeners can check its type and call
	 * into it.
	 */
	Context hostContext;

	public NewUserDialogContent(Context c) {
		super(c);
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
		this.hostContext = c;
	}

	@Override
	protected View createContentView() {
		contentView = inflater.inflate(R.layout.dialog_newuser_content, null);

		yesButton = (TextView) contentView.findViewById(R.id.buttonConfirm);
		noButton = (TextView) contentView.findViewById(R.id.buttonLogin);

		yesButton.setOnClickListener(new NewUserCloseListener(this));
		noButton.setOnClickListener(new NewUserConfirmListener(this));

		return contentView;

	}
}
