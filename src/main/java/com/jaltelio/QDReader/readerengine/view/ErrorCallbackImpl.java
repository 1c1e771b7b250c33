/*
 * Adapts ErrorCallback to the reader view by handing each error message straight to
 * ReaderPageView.showHint, with no filtering or logging in between, so a null or empty message
 * reaches showHint as it is.
 */
package com.jaltelio.QDReader.readerengine.view;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.readerengine.listener.ErrorCallback;

class ErrorCallbackImpl implements ErrorCallback {

    final ReaderPageView readerView;

    ErrorCallbackImpl(ReaderPageView view){
        readerView = view;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onError(String errorMsg){
        readerView.showHint(errorMsg);
    }
}
