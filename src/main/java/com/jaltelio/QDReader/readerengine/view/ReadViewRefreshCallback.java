/*
 * Engine refresh listener that has the ReaderPageView reapply its bookmark spans through
 * restoreBookmarkSpans on each refreshEngine call. It holds no state beyond the engine reference
 * set at construction.
 */
package com.jaltelio.QDReader.readerengine.view;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.readerengine.listener.EngineRefreshListener;

class ReadViewRefreshCallback implements EngineRefreshListener{
    final ReaderPageView engine;

    ReadViewRefreshCallback(ReaderPageView view){
        super();
        engine = view;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void refreshEngine() {
        engine.restoreBookmarkSpans();
    }
}
