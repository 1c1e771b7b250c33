package com.jaltelio.QDReader.service;

import android.content.Intent;
import android.os.CountDownTimer;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * The SMS-command countdown. Each tick broadcasts the seconds left with the risk log id and phone;
 * the end broadcasts 0 and marks the service's timer idle again.
 */
class CountDownWorker extends CountDownTimer {
    static final String ACTION_TICK = "com.jaltelio.QDReader.service.ACTION_HONGBAO_SMS_COUNTDOWN";
    final DailyWorksService service;
    private final long riskLogId;
    private final String userPhone;

    CountDownWorker(DailyWorksService service, int millisInFuture, long countDownInterval, long riskLogId, String userPhone) {
        super(millisInFuture, countDownInterval);
        this.service = service;
        this.riskLogId = riskLogId;
        this.userPhone = userPhone;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        sendTick(millisUntilFinished / 1000L);
    }

    @Override
    public void onFinish() {
        DailyWorksService.timerIdle = true;
        sendTick(0L);
    }

    private void sendTick(long seconds) {
        Intent intent = new Intent(ACTION_TICK);
        intent.putExtra("Seconds", seconds);
        intent.putExtra("RiskLogID", riskLogId);
        intent.putExtra("UserPhone", userPhone);
        service.sendBroadcast(intent);
    }
}
