/*
 * Click handler for popup entries. Each entry's tag holds a ChildToolBar whose actionUrl is passed
 * to activity.handleUrl, and the popup is closed afterwards.
 */
package com.jaltelio.QDReader;

import android.view.View;

import com.jaltelio.QDReader.components.entity.ChildToolBar;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class PopupItemClickListener implements View.OnClickListener {
    final MsgActivity activity;

    PopupItemClickListener(MsgActivity paramMsgActivity) {
        this.activity = paramMsgActivity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public void onClick(View paramView) {
        ChildToolBar localChildToolBar = (ChildToolBar) paramView.getTag();
        activity.handleUrl(localChildToolBar.actionUrl, null, true);
        // The popup may be null or already closed, so it is dismissed only while showing.
        if ((activity.popupWindow != null) && (activity.popupWindow.isShowing()))
            activity.popupWindow.dismiss();
    }
}
