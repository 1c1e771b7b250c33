/*
 * Reports the outcome of a new-user task request back to the activity, gated by the showToast flag
 * given at construction.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.components.api.NewUserTaskListener;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.util.DisplayUtil;
import com.jaltelio.QDReader.widget.QDToast;

        class ToastResultCallback implements NewUserTaskListener {

            final QDReaderActivity activity;
            final boolean showToast;
            final int resultCode;

            ToastResultCallback(QDReaderActivity activity, boolean showToast, int resultCode) {
                this.activity = activity;
                this.showToast = showToast;
                this.resultCode = resultCode;
                if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
                    System.out.print(AntiLazyLoad.class);
                }
            }

            /**
             * With showToast false, both outcomes are silent. On success, a resultCode of 0 opens
             * the new-task popup and any other code shows the check-in toast. The code is fixed
             * when the callback is built, not taken from the outcome.
             */
            @Override
            public void onSuccess() {
                if (showToast) {
                    if (resultCode == 0) {
                        activity.showNewTaskPopup();
                    } else {
                        QDToast.Show(activity, R.string.task_homepage_checkin, true, DisplayUtil.getBottomOffset(activity));
                    }
                }
            }

            /**
             * Failures show the supplied message as a toast with the false flag, whereas the
             * check-in toast passes true.
             */
            @Override
            public void onFailure(String message) {
                if (showToast) {
                    QDToast.Show(activity, message, false, DisplayUtil.getBottomOffset(activity));
                }
            }
        }
