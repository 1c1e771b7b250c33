package com.jaltelio.QDReader;

import com.jaltelio.QDReader.components.user.QDLoginManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.widget.QDToast;

/**
 * Adapts QQ login results to QDLoginByQQActivity. Verification and success are handed to
 * loginHelper.
 */
class QQLoginCallbackAdapter
    implements QDLoginManager.QQLoginCallBack
{
    final QDLoginByQQActivity activity;

    QQLoginCallbackAdapter(QDLoginByQQActivity paramQDLoginByQQActivity)
    {
        activity = paramQDLoginByQQActivity;
        // Dalvik verification hack
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    @Override
    public void onError(String error, int errorCode)
    {
        if ((activity.loadingDialog != null) && (activity.loadingDialog.isShowing()))
            activity.loadingDialog.dismiss();
        activity.login.reset();
        activity.usernameInput.setEnabled(true);
        activity.passwordInput.setEnabled(true);
        // The code is appended to the message, e.g. "failed" with 3 shows "failed(3)".
        QDToast.Show(activity, error + "(" + errorCode + ")", false, DensityUtil.fromContext(activity));
    }

    @Override
    public void onImageVerify(String paramString, byte[] imageData)
    {
        // The image bytes go to the login helper's code dialog as received. The dialog and the form are left
        // unchanged here.
        activity.loginHelper.showImageCodeDialog(paramString, imageData);
    }

    @Override
    public void onStart()
    {
    }

    /**
     * The dialog is not dismissed here.
     */
    @Override
    public void onSuccess(String paramString1, String paramString2)
    {
        activity.loginHelper.loginWithToken(paramString2, paramString1);
    }
}
