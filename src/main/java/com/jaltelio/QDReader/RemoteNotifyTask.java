/*
 * Asks the activity to send reading-reminder notifications, guarded by two stored flags.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.service.RemoteNotifyHelp;

        class RemoteNotifyTask implements Runnable {

            final QDReaderActivity activity;

            RemoteNotifyTask(QDReaderActivity activity) {
                this.activity = activity;
                if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
                    System.out.print(AntiLazyLoad.class);
                }
            }

            @Override
            public void run() {
                // SettingNewuserReadNotify is a once-only gate. While it is not "1", it is set to
                // "1" and the two new-user reminders are sent, so later runs skip this block.
                if (!QDConfig.getInstance().GetSetting("SettingNewuserReadNotify", "0").equals("1")) {
                    QDConfig.getInstance().SetSetting("SettingNewuserReadNotify", "1");
                    // The helper is created on the activity only if absent, so
                    // activity.remoteNotifyHelp is non-null before the sendReadNotify calls. The
                    // second block repeats the check because the first block may have been
                    // skipped.
                    if (activity.remoteNotifyHelp == null) {
                        activity.remoteNotifyHelp = new RemoteNotifyHelp(activity);
                    }
                    activity.sendReadNotify(RemoteNotifyHelp.RemoteNotify.TYPE_NEWUSER_NO_READ_SEVENTH.getType());
                    activity.sendReadNotify(RemoteNotifyHelp.RemoteNotify.TYPE_NEWUSER_NO_READ_WEEK_REPEAT.getType());
                }

                // Any value other than the default "0" triggers a single no-read reminder and is
                // reset to "0". The reminder fires once each time the flag holds another value.
                if (!QDConfig.getInstance().GetSetting("SettingNoReadNotify", "0").equals("0")) {
                    QDConfig.getInstance().SetSetting("SettingNoReadNotify", "0");
                    if (activity.remoteNotifyHelp == null) {
                        activity.remoteNotifyHelp = new RemoteNotifyHelp(activity);
                    }
                    activity.sendReadNotify(RemoteNotifyHelp.RemoteNotify.TYPE_NO_READ_SEVENTH.getType());
                }
            }
        }
