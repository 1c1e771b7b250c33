/*
 * Receives countdown broadcasts for SmsCodeView and updates its send button. An update is applied
 * only when the view's phone equals DailyWorksService.getCurrentAction(), so broadcasts for any
 * other value are ignored.
 */
package com.jaltelio.QDReader.view.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.service.DailyWorksService;

class CountdownReceiver extends BroadcastReceiver {
    final SmsCodeView owner;

    CountdownReceiver(final SmsCodeView owner) {
        super();
        this.owner = owner;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (this.owner.phone.equals(DailyWorksService.getCurrentAction())) {
            this.owner.countdown = extras.getInt("Time");
            // A positive Time is shown on the button, which stays unclickable; zero or below
            // re-enables sending. getInt yields 0 if Time is missing, which also re-enables it.
            if (this.owner.countdown > 0) {
                this.owner.showCountdown(String.valueOf(this.owner.countdown));
            } else {
                this.owner.enableSendButton();
            }
        }
    }
}
