/*
 * Content view for the dialog built by CommonDialogs.showActionDialog. It inflates the
 * unregist_action_content layout into itself and handles two clicks. The help text dismisses the
 * hosting DialogBuilder and then opens the URL from Urls.getForgetPassWordUrl in the hosting
 * activity. The close button only dismisses.
 */
package com.jaltelio.QDReader.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.dialog.DialogBuilder;

public class ConfirmLayout extends RelativeLayout implements View.OnClickListener {

    /**
     * This may be null; every dismiss below checks it first.
     */
    private DialogBuilder dialogBuilder = null;
    private Context context;


	public ConfirmLayout(Context context, DialogBuilder dialogBuilder) {
        super(context);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }

        this.context = context;
        this.dialogBuilder = dialogBuilder;
        initView();

    }

    private void initView() {
    	// The layout is inflated with no parent and then added as this layout's only child.
    	View dialogContentView = LayoutInflater.from(context).inflate(R.layout.unregist_action_content, null);
        addView(dialogContentView);
        dialogContentView.findViewById(R.id.txvHelp).setOnClickListener(this);
        dialogContentView.findViewById(R.id.buttonClose).setOnClickListener(this);

    }

    /**
     * Any other clicked id is ignored.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.txvHelp) {
            openHelpPage();
        } else if (v.getId() == R.id.buttonClose) {
            if (dialogBuilder != null) {
                dialogBuilder.dismiss();
            }
        }
    }


    /**
     * context must be a BaseActivity here, because openWebPage is reached through a cast. The
     * dialog is dismissed before the page is opened.
     */
    private void openHelpPage() {
        if (dialogBuilder != null) {
            dialogBuilder.dismiss();
        }
        ((BaseActivity) context).openWebPage(Urls.getForgetPassWordUrl());
    }
}
