/*
 * Forwards each reader action callback to the view as event code 108 through postEvent; the action
 * carries no data, so the event is posted without arguments.
 */
package com.jaltelio.QDReader.readerengine.view;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.readerengine.listener.ReaderActionCallback;

class ReaderActionCallbackImpl implements ReaderActionCallback {

    final ReaderPageView readerView;

    ReaderActionCallbackImpl(ReaderPageView view){
        this.readerView = view;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onAction(){
        readerView.postEvent(108);
    }
}
