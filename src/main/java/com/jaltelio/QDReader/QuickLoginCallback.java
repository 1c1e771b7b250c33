/*
 * Reports the progress of a quick login back to QDLoginActivity, and every method first dismisses
 * loadingDialog if it is showing. setCancelable completes the login by setting RESULT_OK,
 * resultDelivered and the activated mark, hides the soft keyboard, and finishes only when asked.
 * showLoading, showLoadingMessage and hideLoading reset login and enable both inputs. showLoading
 * then shows a tip dialog, showLoadingMessage shows a toast, and hideLoading adds nothing.
 */
package com.jaltelio.QDReader;

import android.app.Activity;
import android.view.inputmethod.InputMethodManager;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.util.ProgressListener;
import com.jaltelio.QDReader.view.dialog.LoginTipDialog;
import com.jaltelio.QDReader.widget.QDToast;

class QuickLoginCallback implements ProgressListener
{
    final QDLoginActivity activity;

    QuickLoginCallback(QDLoginActivity paramQDLoginActivity)
    {
        activity = paramQDLoginActivity;
        // Dalvik verification hack
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    @Override
    public void showError(String message)
    {
        if ((activity.loadingDialog != null) && (activity.loadingDialog.isShowing()))
            activity.loadingDialog.dismiss();
        QDToast.Show(activity, message, 1, DensityUtil.fromContext(activity));
    }

    @Override
    public void setCancelable(boolean shouldFinish)
    {
        // The logged flag shows whether this completion will close the screen.
        QDLog.d("REQUEST_CODE_QQ_QUICK_LOGIN-----finish:" + shouldFinish);
        if ((activity.loadingDialog != null) && (activity.loadingDialog.isShowing()))
            activity.loadingDialog.dismiss();
        // RESULT_OK and resultDelivered are set even when shouldFinish is false, so a later
        // finish still reports a completed login.
        activity.setResult(Activity.RESULT_OK);
        activity.resultDelivered = true;
        activity.markActivated();
        ((InputMethodManager)activity.getBaseContext().getSystemService("input_method")).hideSoftInputFromWindow(activity.passwordInput.getWindowToken(), 0);
        // The soft keyboard is already hidden by this point, so it is gone whether or not the
        // activity finishes.
        if (shouldFinish)
            activity.finish();
    }

    @Override
    public void showLoading()
    {
        if ((activity.loadingDialog != null) && (activity.loadingDialog.isShowing()))
            activity.loadingDialog.dismiss();
        activity.login.reset();
        activity.usernameInput.setEnabled(true);
        activity.passwordInput.setEnabled(true);
        // Here showLoading ends with LoginTipDialog rather than a progress view, after the form is
        // reset.
        LoginTipDialog.show(activity);
    }

    @Override
    public void showLoadingMessage(String message)
    {
        if ((activity.loadingDialog != null) && (activity.loadingDialog.isShowing()))
            activity.loadingDialog.dismiss();
        activity.login.reset();
        activity.usernameInput.setEnabled(true);
        activity.passwordInput.setEnabled(true);
        // The toast appears after the form is reset, so the user can retry at once.
        QDToast.Show(activity, message, false, DensityUtil.fromContext(activity));
    }

    @Override
    public void hideLoading()
    {
        if ((activity.loadingDialog != null) && (activity.loadingDialog.isShowing()))
            activity.loadingDialog.dismiss();
        activity.login.reset();
        activity.usernameInput.setEnabled(true);
        activity.passwordInput.setEnabled(true);
    }
}
