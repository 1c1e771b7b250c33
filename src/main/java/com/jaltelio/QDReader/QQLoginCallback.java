/*
 * Reports the progress of a QQ account login back to QDLoginByQQActivity. Every method except
 * showLoading dismisses loadingDialog if it is showing. hideLoading and showLoadingMessage also
 * reset the login button and re-enable both input fields so the user can retry. showError only
 * shows a toast, and setCancelable sets RESULT_OK and finishes when asked.
 */
package com.jaltelio.QDReader;

import android.app.Activity;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.util.ProgressListener;
import com.jaltelio.QDReader.widget.QDToast;

class QQLoginCallback
    implements ProgressListener
{
    final QDLoginByQQActivity activity;

    QQLoginCallback(QDLoginByQQActivity paramQDLoginByQQActivity)
    {
        activity = paramQDLoginByQQActivity;
        // Dalvik verification hack
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    @Override
    public void hideLoading()
    {
        if ((activity.loadingDialog != null) && (activity.loadingDialog.isShowing()))
            activity.loadingDialog.dismiss();
        activity.usernameInput.setEnabled(true);
        activity.passwordInput.setEnabled(true);
        activity.login.reset();
    }

    @Override
    public void setCancelable(boolean shouldFinish)
    {
        if ((activity.loadingDialog != null) && (activity.loadingDialog.isShowing()))
            activity.loadingDialog.dismiss();
        // RESULT_OK is set even when not finishing. Unlike QuickLoginCallback, this sets no
        // resultDelivered and does not mark the activity.
        activity.setResult(Activity.RESULT_OK);
        if (shouldFinish)
            activity.finish();
    }

    @Override
    public void showError(String message)
    {
        if ((activity.loadingDialog != null) && (activity.loadingDialog.isShowing()))
            activity.loadingDialog.dismiss();
        // showError leaves the form as it is: unlike showLoadingMessage, it does not reset login
        // or re-enable the inputs.
        QDToast.Show(activity, message, 1, DensityUtil.fromContext(activity));
    }

    /**
     * Does nothing; unlike QuickLoginCallback it neither resets the form nor shows a tip dialog.
     */
    @Override
    public void showLoading()
    {
    }

    @Override
    public void showLoadingMessage(String message)
    {
        if ((activity.loadingDialog != null) && (activity.loadingDialog.isShowing()))
            activity.loadingDialog.dismiss();
        activity.login.reset();
        activity.usernameInput.setEnabled(true);
        activity.passwordInput.setEnabled(true);
        // This uses the false form of QDToast.Show, where showError passes 1.
        QDToast.Show(activity, message, false, DensityUtil.fromContext(activity));
    }
}
