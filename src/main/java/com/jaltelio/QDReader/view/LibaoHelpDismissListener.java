/*
 * Closes the help view's popupWindow on any click; unlike LibaoHelpClickListener, it checks no
 * view id and writes no setting.
 */
package com.jaltelio.QDReader.view;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class LibaoHelpDismissListener
    implements android.view.View.OnClickListener
{
    final QDReaderNewUserLibaoHelpView helpView;
    
    LibaoHelpDismissListener(QDReaderNewUserLibaoHelpView qdreadernewuserlibaohelpview)
    {
        super();
        helpView = qdreadernewuserlibaohelpview;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    @Override
    public void onClick(View view)
    {
        helpView.popupWindow.dismiss();
    }
}
