/*
 * Receives synthesizer events and mirrors them into shared SpeechManager fields. speaking follows
 * begin, pause, resume and completion, readOffset follows the progress start position, and
 * nextPage decides which callback fires. The first begin reports state 2 and sets nextPage, so a
 * clean completion after it reports onSpeakFinished. A clean completion while nextPage is still
 * false reports state 3 instead.
 */
package com.jaltelio.QDReader.components.tts;

import android.os.Bundle;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class TtsPlayListener implements SynthesizerListener {
    final SpeechManager player;
    TtsPlayListener(SpeechManager player) {
        this.player = player;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onSpeakBegin() {
        player.speaking = true;
        // Once nextPage is true, later begins skip the state callback.
        if (!player.nextPage) {
            if(player.callback !=null) {
                player.callback.onStateChanged(2);
            }
            player.nextPage = true;
        }
        player.logMessage("PlayListener onSpeakBegin:" + player.toString());
    }

    @Override
    public void onBufferProgress(int percent, int beginPos, int endPos, String info) {

    }


    @Override
    public void onSpeakPaused() {
        player.speaking = false;
        player.logMessage("PlayListener onSpeakPaused:" + player.toString());
    }

    @Override
    public void onSpeakResumed() {
        player.speaking = true;
        player.logMessage("PlayListener onSpeakResumed:" + player.toString());
    }

    @Override
    public void onSpeakProgress(int percent, int beginPos, int endPos) {
        // Stores the start offset of the text now being spoken; beginPos 120 sets readOffset to
        // 120.
        player.readOffset = beginPos;
    }

    @Override
    public void onCompleted(SpeechError error) {
        player.speaking = false;
        player.logMessage("PlayListener onCompleted:" + player.toString());
        if (error == null) {
            if (player.nextPage) {
                if(player.callback !=null) {
                    player.callback.onSpeakFinished();
                }
            } else {
                if(player.callback !=null) {
                    player.callback.onStateChanged(3);
                }
            }
        } else {
            player.logMessage("PlayListener onCompleted errorCode:" + error.getErrorCode());
            // Any error code other than the one below is treated like a finished utterance and
            // calls onSpeakFinished.
            switch (error.getErrorCode()) {
                // error code 20017 does not finish playback
                case 20017:
                    break;
                default:
                    if(player.callback !=null) {
                        player.callback.onSpeakFinished();
                    }
                    break;
            }
        }
    }

    @Override
    public void onEvent(int i, int i1, int i2, Bundle bundle) {

    }
}
