package com.iflytek.cloud;

import android.os.Bundle;

/**
 * Stand-in for the iFlytek speech SDK (com.iflytek.cloud): what SpeechSynthesizer reports while it
 * speaks a text, on the main thread. Positions are character offsets into the text given to
 * startSpeaking; onCompleted has a null error when the whole text was spoken.
 */
public interface SynthesizerListener {
    void onSpeakBegin();

    void onBufferProgress(int percent, int beginPos, int endPos, String info);

    void onSpeakPaused();

    void onSpeakResumed();

    void onSpeakProgress(int percent, int beginPos, int endPos);

    void onCompleted(SpeechError error);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
