/*
 * A Runnable that speaks one text through the SpeechManager's synthesizer and listener, and
 * reports a failure to start to the playback callback.
 */
package com.jaltelio.QDReader.components.tts;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class SpeakTask implements Runnable {
    final SpeechManager player;
    final String text;

    SpeakTask(SpeechManager player, String text) {
        this.player = player;
        this.text = text;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void run() {
        // Does nothing if the synthesizer or the listener has not been set on the player.
        if (player.synthesizer == null || player.synthesizerListener == null) {
            return;
        }
        int code = player.synthesizer.startSpeaking(text, player.synthesizerListener);
        // only the error code 21001 is reported to the callback
        if (code != 0 && code == 21001 && player.callback != null) {
            player.callback.onSpeakFailed();
        }
    }
}
