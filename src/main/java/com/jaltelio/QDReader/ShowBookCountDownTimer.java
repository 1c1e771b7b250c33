/*
 * Countdown timer for ShowBookActivity that writes the formatted remaining time into
 * discountSubText on each tick. When time runs out, it sets timerRunning to true and shows string
 * resource 2131166533.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.CountDownBase;
import com.jaltelio.QDReader.core.text.StringUtils;

class ShowBookCountDownTimer extends CountDownBase {

    final ShowBookActivity activity;

    public ShowBookCountDownTimer(ShowBookActivity activity, long millisInFuture, long countDownInterval) {
        // millisInFuture and countDownInterval go straight to CountDownBase.
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onFinish() {
        activity.timerRunning = true;
        activity.discountSubText.setText(activity.getString(2131166533));
    }

    @Override
    public void onTick(long time) {
        // The remaining time given by CountDownBase is formatted by StringUtils.formatCountDown,
        // and the text is replaced on every tick.
        String show = StringUtils.formatCountDown(time);
        activity.discountSubText.setText(show);
    }
}
