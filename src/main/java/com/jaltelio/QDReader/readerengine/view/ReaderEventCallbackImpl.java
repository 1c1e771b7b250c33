/*
 * Implements ReaderEventCallback while declaring no methods of its own; it only keeps a reference
 * to the ReaderPageView it was built with.
 */
package com.jaltelio.QDReader.readerengine.view;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.readerengine.listener.ReaderEventCallback;

class ReaderEventCallbackImpl implements ReaderEventCallback {

    final ReaderPageView readerView;

    ReaderEventCallbackImpl(ReaderPageView view){
        this.readerView = view;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
}
