/*
 * Callback that SmsCountdownTimer calls once its countdown has finished.
 */
package com.jaltelio.QDReader.util;

public interface CountdownFinishListener {
    void onCountdownFinished();
}
