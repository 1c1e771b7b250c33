/*
 * Reacts to the boolean result of a setting change by refreshing the activity's libao icon.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.components.setting.SettingCallback;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

        class BooleanSettingListener implements SettingCallback {

            final QDReaderActivity activity;

            BooleanSettingListener(QDReaderActivity activity) {
                this.activity = activity;
                if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
                    System.out.print(AntiLazyLoad.class);
                }
            }

            /**
             * Only a true result triggers updateLiBaoIcon. A false result leaves the icon as it is
             * and does nothing else.
             */
            @Override
            public void onResult(boolean state) {
                if (state) {
                    activity.updateLiBaoIcon();
                }
            }
        }
