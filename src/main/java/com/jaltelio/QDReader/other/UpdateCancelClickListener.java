/*
 * Handles clicks on the download dialog's retry view. It hides the error message and the retry
 * view, then asks UpdateChecker to download again, with the same controller as the callback. It
 * reads the controller's package-private views, so showDownloadDialog must have created them.
 */
package com.jaltelio.QDReader.other;

import android.view.View;

import com.jaltelio.QDReader.components.update.UpdateChecker;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class UpdateCancelClickListener
        implements View.OnClickListener
{
    UpdateCancelClickListener(UpdateDialogController controller)
    {
        this.controller = controller;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(View paramView)
    {
        this.controller.messageView.setVisibility(View.GONE);
        this.controller.retryView.setVisibility(View.GONE);
        UpdateChecker.startDownload(this.controller.activity, this.controller);
    }
    final UpdateDialogController controller;
}
