/*
 * Receives login-token results for QDLoginActivity and turns them into UI outcomes. Every callback
 * first dismisses loadingDialog if it is showing. Success, and onError with code 0, set RESULT_OK
 * and resultDelivered, mark the activity activated and finish it. A captcha request or any other
 * error shows a toast and keeps the screen, while onFailure shows a toast and finishes. keepOpen
 * is the only state held across callbacks.
 */
package com.jaltelio.QDReader;

import android.app.Activity;
import com.jaltelio.QDReader.components.user.LoginTokenCallback;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.readerengine.cache.PageCacheManager;
import com.jaltelio.QDReader.util.NoticeUtil;
import com.jaltelio.QDReader.widget.QDToast;

class LoginCallback implements LoginTokenCallback
{
    /**
     * Defaults to false and is written only by onSuccess.
     */
    private boolean keepOpen;
    final QDLoginActivity activity;

    LoginCallback(QDLoginActivity paramQDLoginActivity)
    {
        activity = paramQDLoginActivity;
        // Dalvik verification hack
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    @Override
    public void onCaptchaRequired()
    {
        if ((activity.loadingDialog != null) && (activity.loadingDialog.isShowing()))
            activity.loadingDialog.dismiss();
        // Shows the same string resource as the 1003 branch of onError, as a toast.
        QDToast.Show(activity.getApplicationContext(), activity.getString(2131165922), 1, DensityUtil.fromContext(activity));
    }

    @Override
    public void onCancel()
    {
        if ((activity.loadingDialog != null) && (activity.loadingDialog.isShowing()))
            activity.loadingDialog.dismiss();
        // Cancelling also resets the PageCacheManager singleton, and no other callback here
        // touches it.
        PageCacheManager.getInstance().reset();
    }

    @Override
    public void onError(int returnCode, String message)
    {
        if ((activity.loadingDialog != null) && (activity.loadingDialog.isShowing()))
            activity.loadingDialog.dismiss();
        // Code 0 takes the same path as onLoginSuccess: RESULT_OK, marked activated, then finish
        // unless keepOpen is set.
        if (returnCode == 0)
        {
            activity.setResult(Activity.RESULT_OK);
            activity.resultDelivered = true;
            activity.markActivated();
            if (!keepOpen)
                activity.finish();
        }
        else if (returnCode == 1003)
            QDToast.Show(activity.getApplicationContext(), activity.getString(2131165922), 1, DensityUtil.fromContext(activity));
        else
            QDToast.Show(activity.getApplicationContext(), message, 1, DensityUtil.fromContext(activity));
    }

    @Override
    public void onFailure(String message)
    {
        if ((activity.loadingDialog != null) && (activity.loadingDialog.isShowing()))
            activity.loadingDialog.dismiss();
        // Failure finishes the activity after the toast whatever keepOpen holds, and sets no
        // result here.
        QDToast.Show(activity.getApplicationContext(), message, false, DensityUtil.fromContext(activity));
        activity.finish();
    }

    @Override
    public void onSuccess(String notice)
    {
        if ((activity.loadingDialog != null) && (activity.loadingDialog.isShowing()))
            activity.loadingDialog.dismiss();
        // If showMztNotice returns true, a later onLoginSuccess or onError(0) keeps the activity open.
        // This only holds if onSuccess runs before them.
        keepOpen = NoticeUtil.showMztNotice(activity, notice, true);
    }

    @Override
    public void onLoginSuccess(String userId)
    {
        if ((activity.loadingDialog != null) && (activity.loadingDialog.isShowing()))
            activity.loadingDialog.dismiss();
        activity.setResult(Activity.RESULT_OK);
        activity.resultDelivered = true;
        activity.markActivated();
        if (!keepOpen)
            activity.finish();
    }
}
