/*
 * The callbacks the TTS components use to report state changes, reset, completion and failure.
 */
package com.jaltelio.QDReader.components.tts;

public interface TtsPlayCallback {
    void onStateChanged(int state);

    void onPlayReset();

    void onSpeakFinished();

    void onSpeakFailed();
}
