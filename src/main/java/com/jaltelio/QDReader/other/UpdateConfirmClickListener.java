/*
 * Handles clicks on the download dialog's bottom button. It cancels the update through
 * UpdateChecker and closes the dialog; only when the update was forced does it also clear
 * DensityUtil's cache through the controller.
 */
package com.jaltelio.QDReader.other;

import android.view.View;

import com.jaltelio.QDReader.components.update.UpdateChecker;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class UpdateConfirmClickListener
        implements View.OnClickListener
{
    UpdateConfirmClickListener(UpdateDialogController controller, boolean flag)
    {
        this.controller = controller;
        // Comes from the forceUpdate argument that showDownloadDialog received.
        forceUpdate = flag;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(View paramView)
    {
        UpdateChecker.cancelUpdate();
        this.controller.dialogBuilder.dismiss();
        if (this.forceUpdate)
            this.controller.clearDensityCache();
    }

    final UpdateDialogController controller;
    final boolean forceUpdate;
}
