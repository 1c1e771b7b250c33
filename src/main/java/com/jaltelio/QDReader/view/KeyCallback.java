/*
 * Receives the hot-keyword reply for a SearchKeyView. An error is shown as a short toast with the
 * server message. A success hands the response JSON to parseHotKeywords without any Result check
 * here.
 */
package com.jaltelio.QDReader.view;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;
import com.jaltelio.QDReader.widget.QDToast;

class KeyCallback extends QDHttpCallback {

    final SearchKeyView view;

    KeyCallback(SearchKeyView massKeyView) {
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
        view.parseHotKeywords(resp.getJson());
    }
}
