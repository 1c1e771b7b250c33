/*
 * Click handler for toolbar entries whose ToolBar model is stored in the view's tag. Entries with
 * child bars open a popup anchored on the clicked view; the rest pass their actionUrl straight to
 * activity.handleUrl.
 */
package com.jaltelio.QDReader;

import android.view.View;

import com.jaltelio.QDReader.components.entity.ToolBar;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class ItemClickListener implements View.OnClickListener {
    final MsgActivity activity;

    ItemClickListener(MsgActivity paramMsgActivity) {
        this.activity = paramMsgActivity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public void onClick(View paramView) {
        // The tag must hold a ToolBar, or this cast fails.
        ToolBar localToolBar = (ToolBar) paramView.getTag();
        if (localToolBar.childBars.size() > 0) {
            activity.showTagPopup(paramView);
        } else {
            activity.handleUrl(localToolBar.actionUrl, null, true);
        }
    }
}
