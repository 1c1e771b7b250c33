/*
 * Decides whether the new-user task popup should be requested, and if so posts that request to the
 * activity's handler.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.components.sqlite.UserExtraDao;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

        class NewTaskCheckRunnable implements Runnable {

            final QDReaderActivity activity;

            NewTaskCheckRunnable(QDReaderActivity activity) {
                this.activity = activity;
                if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
                    System.out.print(AntiLazyLoad.class);
                }
            }

            @Override
            public void run() {
                String settingTag = UserExtraDao.getUserExtra(QDUserManager.getInstance().getUserId(), "SettingUserNewTask");
                // The combined test passes only when the stored tag is exactly "0", which already
                // implies the null and not-"1" checks. The user must also be logged in, and the
                // reader view must exist, have its content ready and be visible.
                if (settingTag != null && !"1".equals(settingTag) && "0".equals(settingTag) && activity.checkLoginState() && activity.readerView != null) {
                    if (activity.readerView.isContentReady() && activity.readerView.isPageVisible()) {
                        // Posting through the handler runs the request on the thread that handler
                        // serves, not inside this run call.
                        activity.handler.post(new NewTaskPopupRunnable(this));
                    }
                }
            }
        }
