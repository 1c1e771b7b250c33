/*
 * Runs one action for DailyWorksService, chosen by the action string. The hourly action calls
 * runDayTask and checkLibaoPush, then re-arms the hourly alarm. The delay action rewrites the
 * encoded client time setting. Every other action string goes to RemoteNotifyHelp, which is
 * created on first need and kept on the service.
 */
package com.jaltelio.QDReader.service;

import com.jaltelio.QDReader.core.config.AppConfig;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class DailyWorksTask implements Runnable {
    final DailyWorksService service;
    private String action;

    public DailyWorksTask(DailyWorksService service, String action) {
        this.service = service;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        this.action = action;
    }

    @Override
    public void run() {
        if ("com.jaltelio.QDReader.DailyWorksService.ACTION_ONE_HOUR".equals(action)) {
            service.runDayTask();
            service.checkLibaoPush();
            // Re-arming comes last, so the alarm is set again only after both calls above have
            // returned.
            service.initOneHourAlarm();
        } else if ("com.jaltelio.QDReader.DailyWorksService.ACTION_DELAY".equals(action)) {
            // Moves the stored client time ten minutes forward
            QDConfig config = QDConfig.getInstance();
            long timestamp = service.decodeTimestamp(config.GetSetting("SettingClientTime", ""));
            // Adds 60 * 10 * 1000 = 600000 ms to the decoded value. The sum is re-encoded with the
            // client time key and written back under the same setting name.
            timestamp += 60 * 10 * 1000;
            String code = service.encryptTimestamp(AppConfig.getInstance().getClientTimeKey(), timestamp);
            QDConfig.getInstance().SetSetting("SettingClientTime", code);
        } else {
            // Created once and stored on the service, so later actions reuse the same helper.
            if (null == service.remoteNotifyHelp) {
                service.remoteNotifyHelp = new RemoteNotifyHelp(service);
            }
            service.remoteNotifyHelp.showRemoteNotify(action);
        }
    }
}
