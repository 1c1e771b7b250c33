/*
 * Closes the new-task popup on a tap and remembers the dismissal when no user is logged in.
 */
package com.jaltelio.QDReader;

import android.view.View;

import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

        class PopupDismissClickListener implements View.OnClickListener {

            final QDReaderActivity activity;

            PopupDismissClickListener(QDReaderActivity activity) {
                this.activity = activity;
                if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
                    System.out.print(AntiLazyLoad.class);
                }
            }

            /**
             * When checkLoginState is false, SettingNewTaskPopWindow is set to "1" before the
             * popup closes. For a logged-in user nothing is stored and the popup only closes.
             */
            @Override
            public void onClick(View view) {
                if (!activity.checkLoginState()) {
                    QDConfig.getInstance().SetSetting("SettingNewTaskPopWindow", "1");
                }
                activity.newTaskPopupWindow.dismiss();
            }
        }
