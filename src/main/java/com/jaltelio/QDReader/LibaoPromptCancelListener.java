/*
 * Serves as the negative-button handler of the give-up-libao confirmation dialog.
 */
package com.jaltelio.QDReader;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

        class LibaoPromptCancelListener implements android.content.DialogInterface.OnClickListener {

            final LibaoPromptClickListener owner;

            LibaoPromptCancelListener(LibaoPromptClickListener owner) {
                this.owner = owner;
                if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
                    System.out.print(AntiLazyLoad.class);
                }
            }

            /**
             * The body is empty. Choosing this button changes no setting, leaves the libao image
             * and window as they are, and skips everything GiveUpLibaoListener does.
             */
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }
