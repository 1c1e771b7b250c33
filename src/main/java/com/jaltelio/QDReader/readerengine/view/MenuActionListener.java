/*
 * Maps the TTS play callbacks onto the reader's speech control. onRefresh starts text-to-speech
 * through the reader view, onRestart pauses the TTS controller, and onShowMore resets its play
 * state.
 */
package com.jaltelio.QDReader.readerengine.view;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.readerengine.view.menu.TTSPlayCallback;

class MenuActionListener implements TTSPlayCallback {

    final ReaderPageView reader;

    MenuActionListener(ReaderPageView reader) {
        this.reader = reader;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onRefresh() {
        reader.startTts();
    }

    @Override
    public void onRestart() {
        reader.ttsController.onPaused();
    }

    @Override
    public void onShowMore() {
        reader.ttsController.resetPlayState();
    }
}
