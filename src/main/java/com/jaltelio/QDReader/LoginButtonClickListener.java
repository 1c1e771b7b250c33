/*
 * Routes a tap on a login-provider icon by the ShareInfo stored in the view's tag, which
 * LoginProviderAdapter sets on each icon. The subtitle picks the path: "mobile" opens
 * RegisterActivity for a result, and "weixin" and "qq" start their logins. Any other value records
 * a login type and opens a web page.
 */
package com.jaltelio.QDReader;

import android.content.Intent;
import android.view.View;

import com.jaltelio.QDReader.components.entity.ShareInfo;
import com.jaltelio.QDReader.components.user.QDLoginManager;
import com.jaltelio.QDReader.core.config.AppConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class LoginButtonClickListener implements View.OnClickListener
{
    final QDLoginActivity activity;

    LoginButtonClickListener(QDLoginActivity paramQDLoginActivity)
    {
        activity = paramQDLoginActivity;
        // Dalvik verification hack
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    @Override
    public void onClick(View paramView)
    {
        // The cast assumes the clicked view's tag is a ShareInfo. A view with no tag gives null
        // here, and reading subtitle then throws.
        ShareInfo localShareInfo = (ShareInfo)paramView.getTag();
        if ("mobile".equals(localShareInfo.subtitle))
        {
            Intent localIntent = new Intent();
            localIntent.setClass(activity, RegisterActivity.class);
            localIntent.putExtra("ScreenIndex", 2);
            activity.startActivityForResult(localIntent, 110);
        }
        else if ("weixin".equals(localShareInfo.subtitle))
        {
            activity.startQQLogin();
        }
        else if ("qq".equals(localShareInfo.subtitle))
        {
            QDLoginManager.getInstance().startQQLogin(activity, activity.qqLoginCallBack);
        }
        else
        {
            // In this fallback, iconUrl must hold a decimal integer or Integer.parseInt throws
            // NumberFormatException. For example, "3" sets login type 3 before linkUrl is opened.
            AppConfig.getInstance().setLoginType(Integer.parseInt(localShareInfo.iconUrl));
            activity.openBrowser(localShareInfo.linkUrl);
        }
    }
}
