/*
 * Turns a tap in the libao popup into a confirmation dialog about giving up the libao. The
 * activity and popup window passed in are kept so that the two button listeners, which receive
 * this instance, can reach them.
 */
package com.jaltelio.QDReader;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.QDPopupWindow;
import com.jaltelio.QDReader.widget.dialog.DialogBuilder;

        class LibaoPromptClickListener implements View.OnClickListener {

            final QDReaderActivity activity;
            final QDPopupWindow window;

            LibaoPromptClickListener(QDReaderActivity activity, QDPopupWindow window) {
                this.activity = activity;
                this.window = window;
                if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
                    System.out.print(AntiLazyLoad.class);
                }
            }

            /**
             * A new dialog is built on every tap, with the system-prompt title, an info icon and
             * the description text. The positive button goes to GiveUpLibaoListener, which hides
             * the libao and persists the choice. The negative button goes to
             * LibaoPromptCancelListener, which does nothing.
             */
            @Override
            public void onClick(View view) {
                DialogBuilder dialogBuilder = new DialogBuilder(activity);
                dialogBuilder.setTitle(activity.getString(R.string.system_prompt));
                dialogBuilder.noOp(android.R.drawable.ic_dialog_info);
                dialogBuilder.setDesc(activity.getString(R.string.giveup_libao_labal1));
                dialogBuilder.setPositiveButton(activity.getString(R.string.giveup_libao_labal2), new GiveUpLibaoListener(LibaoPromptClickListener.this));
                dialogBuilder.setNegativeButton(activity.getString(R.string.giveup_libao_labal3), new LibaoPromptCancelListener(LibaoPromptClickListener.this));
                dialogBuilder.showDefault();
            }
        }
