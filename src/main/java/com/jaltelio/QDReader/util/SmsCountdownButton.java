/*
 * Holds the state for a TextView button that is locked during a countdown. SmsCountdownTimer reads
 * its button, scene and listener fields and writes ready back. Calls must come in order:
 * setDuration before createTimer, and both createTimer and setButton before start, since each tick
 * updates the button.
 */
package com.jaltelio.QDReader.util;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

public class SmsCountdownButton {

    private CountDownTimer timer;
    private int totalSeconds;
    private int intervalSeconds;
    TextView button;
    /**
     * False while the countdown runs; SmsCountdownTimer.onFinish sets it back to true.
     */
    public boolean ready = true;
    String scene;
    CountdownFinishListener finishListener;

    public SmsCountdownButton() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public void setDuration(int totalSeconds, int intervalSeconds) {
        this.totalSeconds = totalSeconds;
        this.intervalSeconds = intervalSeconds;
    }

    public void createTimer() {
        // Seconds become milliseconds here. For example, setDuration(60, 1) gives a 60,000 ms
        // timer that ticks every 1,000 ms.
        timer = new SmsCountdownTimer(this, totalSeconds * 1000, intervalSeconds * 1000);
    }

    public void setButton(TextView b) {
        button = b;
    }

    public void start() {
        ready = false;
        timer.start();
    }
    
    public void setFinishListener(CountdownFinishListener listener)
    {
        this.finishListener = listener;
    }
}
