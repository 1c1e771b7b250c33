/*
 * Turns load-state notifications into reader events. onStart posts event code 118 and onFinish
 * posts 119 through ReaderPageView.postEvent, so the view's own message handling decides what each
 * code does.
 */
package com.jaltelio.QDReader.readerengine.view;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.readerengine.listener.LoadStateListener;

class PageScrollCallbackImpl implements LoadStateListener {

    final ReaderPageView readerView;

    PageScrollCallbackImpl(ReaderPageView view){
        readerView = view;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onStart(){
        readerView.postEvent(118);
    }

    @Override
    public void onFinish(){
        readerView.postEvent(119);
    }
}
