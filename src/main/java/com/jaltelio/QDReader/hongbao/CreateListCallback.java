/*
 * Handles the reply to RecomBookListPresenter.requestCreateList. On success it passes the Data
 * object and the request tag to the view's showData; otherwise it toasts the server Message.
 * Errors and relogin go back to the presenter.
 */
package com.jaltelio.QDReader.hongbao;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.JsonHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import org.json.JSONObject;

class CreateListCallback extends JsonHttpCallback {

    final RecomBookListPresenter presenter;

    CreateListCallback(RecomBookListPresenter presenter) {
        this.presenter = presenter;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onJson(JSONObject json, String tag) {
        if (presenter.isViewAttached()) {
            // Logged for any reply that arrives while the view is attached, before Result is
            // checked, so it also appears for rejected creations.
            QDLog.d("recomBookList \uff1acreate list success");
            JSONObject items = json.optJSONObject("Data");
            // Result defaults to 0 when absent, so for such a reply the presence of Data alone
            // decides success.
            if (json.optInt("Result") == 0 && items != null) {
                presenter.getView().showData(items, tag);
            } else {
                presenter.getView().showToast(json.optString("Message"));
            }
        }
    }

    @Override
    public void onError(QDHttpResp resp) {
        super.onError(resp);
        presenter.notifyError(resp);
    }

    @Override
    protected boolean shouldRelogin() {
        // Opens login and refreshes through the presenter, then returns true to the base class.
        presenter.onFinish();
        return true;
    }
}
