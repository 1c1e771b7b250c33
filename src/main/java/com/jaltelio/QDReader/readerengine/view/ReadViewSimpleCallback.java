/*
 * Reader callback whose system tick handler makes the ReaderPageView run loadChapter each time it
 * fires. The engine reference, fixed at construction, is its only state.
 */
package com.jaltelio.QDReader.readerengine.view;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.readerengine.callback.ReaderCallback;

class ReadViewSimpleCallback implements ReaderCallback{
    final ReaderPageView engine;

    ReadViewSimpleCallback(ReaderPageView pageView){
        super();
        this.engine = pageView;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onSystemTick() {
        engine.loadChapter();
    }
}
