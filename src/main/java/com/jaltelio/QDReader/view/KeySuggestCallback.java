/*
 * Receives the suggestion reply for a SearchKeyView. A failure is shown as a short toast with the
 * server's error message. A success passes the response JSON straight to showRecommendBooks. It
 * has the same shape as KeyCallback but calls a different view method.
 */
package com.jaltelio.QDReader.view;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;
import com.jaltelio.QDReader.widget.QDToast;

class KeySuggestCallback extends QDHttpCallback {

    final SearchKeyView view;

    KeySuggestCallback(SearchKeyView massKeyView) {
        super();
        view = massKeyView;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onError(QDHttpResp qdHttpResp) {
        QDToast.Show(view.activity, qdHttpResp.getErrorMessage(), false);
    }

    @Override
    public void onSuccess(QDHttpResp resp) {
        view.showRecommendBooks(resp.getJson());
    }
}
