/*
 * When the libao popup closes, this stores "NO" under the AutoPromptLiBao setting, whatever
 * triggered the dismissal.
 */
package com.jaltelio.QDReader;

import android.widget.PopupWindow;

import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

        class AutoPromptLibaoDismissListener implements PopupWindow.OnDismissListener {

            final QDReaderActivity activity;

            AutoPromptLibaoDismissListener(QDReaderActivity activity) {
                this.activity = activity;
                if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
                    System.out.print(AntiLazyLoad.class);
                }
            }

            /**
             * Nothing is read from the activity here. The write happens on every dismiss, so
             * repeated closes just rewrite the same value.
             */
            @Override
            public void onDismiss() {
                QDConfig.getInstance().SetSetting("AutoPromptLiBao", "NO");
            }
        }
