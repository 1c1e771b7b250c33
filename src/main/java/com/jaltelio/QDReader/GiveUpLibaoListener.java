/*
 * Carries out the positive answer of the give-up-libao confirmation dialog. It reaches the
 * activity and popup window through the LibaoPromptClickListener that built the dialog.
 */
package com.jaltelio.QDReader;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

        class GiveUpLibaoListener implements android.content.DialogInterface.OnClickListener {

            final LibaoPromptClickListener owner;

            GiveUpLibaoListener(LibaoPromptClickListener owner) {
                this.owner = owner;
                if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
                    System.out.print(AntiLazyLoad.class);
                }
            }

            /**
             * Hides the libao image in the reader view, cancels the notification with id 5, closes
             * the prompt window, and persists GiveUpLibao as "YES". The which argument is ignored.
             */
            @Override
            public void onClick(DialogInterface dialog, int which) {
                owner.activity.readerView.getImgLiBao().setVisibility(View.GONE);
                ((NotificationManager)owner.activity.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(5);
                owner.window.dismiss();
                QDConfig.getInstance().SetSetting("GiveUpLibao", "YES");
            }
        }
