package com.jaltelio.QDReader.service;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * Runs off the main thread when DailyWorksService is created: the daily report, the gift-pack
 * reminder check, and the randomised hourly alarm.
 */
class InitTask implements Runnable {
    final DailyWorksService service;

    InitTask(DailyWorksService service) {
        this.service = service;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void run() {
        service.runDayTask();
        service.checkLibaoPush();
        service.initOneHourAlarm();
    }
}
