/*
 * On click, shares the diagnosis result, copies the text of the result view to the clipboard and
 * confirms with a toast.
 */
package com.jaltelio.QDReader;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Build;
import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.widget.QDToast;

class CopyNetworkInfoListener
    implements android.view.View.OnClickListener
{
    final CheckNetworkActivity activity;

    CopyNetworkInfoListener(CheckNetworkActivity checknetworkactivity)
    {
        activity = checknetworkactivity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    public void onClick(View view)
    {
        try
        {
            // shareResult runs first. If it or the clipboard copy throws, the remaining steps are
            // skipped, no toast appears, and the exception is only logged.
            activity.shareResult();
            // From HONEYCOMB on, the content ClipboardManager takes a plain-text ClipData with a
            // null label; older devices use setText on the text ClipboardManager.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                ((ClipboardManager)activity.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText(null, activity.resultView.getText()));
            else
                ((android.text.ClipboardManager)activity.getSystemService("clipboard")).setText(activity.resultView.getText());
            QDToast.Show(activity, activity.getString(2131165680), 0, DensityUtil.getToastOffset(activity));
        }
        catch (Exception exception)
        {
            QDLog.exception(exception);
        }
    }
}
