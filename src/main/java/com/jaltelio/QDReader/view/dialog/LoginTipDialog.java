package com.jaltelio.QDReader.view.dialog;

import android.content.Context;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.dialog.DialogBuilder;

/**
 * Tells the user on the login screen that QQ quick login cannot go on because QQ is not
 * installed; the account form stays open for another way in.
 */
public final class LoginTipDialog {

    private LoginTipDialog() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public static DialogBuilder show(Context context) {
        DialogBuilder builder = new DialogBuilder(context);
        builder.setTitle(context.getString(R.string.dialog_remind_title));
        builder.setDesc(context.getString(R.string.shebeiweianzhuangqq));
        builder.setPositiveButton(context.getString(R.string.ok), null);
        builder.showDefault();
        return builder;
    }
}
