package com.jaltelio.QDReader.core.text;

import android.os.CountDownTimer;

/**
 * A countdown that calls onTick each interval and onFinish at the end.
 */
public abstract class CountDownBase extends CountDownTimer {
    public CountDownBase(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public abstract void onTick(long millisUntilFinished);

    @Override
    public abstract void onFinish();
}
