/*
 * Serves two buttons of QDReaderNewUserLibaoHelpView by view id. One closes the popup and opens
 * login; the other opens the cloud-configured novice guide URL in QDBrowserActivity. Clicks on
 * other views do nothing.
 */
package com.jaltelio.QDReader.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.components.setting.CloudConfig;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.webview.QDBrowserActivity;

class LibaoHelpClickListener
    implements android.view.View.OnClickListener
{
    final QDReaderNewUserLibaoHelpView helpView;
    
    LibaoHelpClickListener(QDReaderNewUserLibaoHelpView qdreadernewuserlibaohelpview)
    {
        super();
        helpView = qdreadernewuserlibaohelpview;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
        case 2131363497:
            // If the context is not a BaseActivity, this button does nothing, not even closing the
            // popup.
            if (helpView.context instanceof BaseActivity)
            {
                helpView.popupWindow.dismiss();
                // The LoginGetLibao setting is written as YES before the login activity starts.
                QDConfig.getInstance().SetSetting("LoginGetLibao", "YES");
                ((BaseActivity)helpView.context).openLoginActivity();
            }
            break;
        case 2131363500:
        {
            String s = CloudConfig.getInstance().getNoviceGuideUrl();
            // A null or empty URL is skipped, and the popup stays open in this branch either way.
            if (!TextUtils.isEmpty(s))
            {
                Intent intent = new Intent();
                intent.setClass(helpView.context, QDBrowserActivity.class);
                intent.putExtra("Url", s);
                helpView.context.startActivity(intent);
            }
            break;
        }
        default:
            break;
        }
    }
}
