/*
 * Reports the result of RecomBookListPresenter.requestUpdateList. On success it passes the whole
 * reply and the tag to showList; otherwise it toasts the server Message. Errors and relogin are
 * delegated to the presenter.
 */
package com.jaltelio.QDReader.hongbao;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.JsonHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import org.json.JSONObject;

class UpdateListCallback extends JsonHttpCallback {

    final RecomBookListPresenter presenter;

    UpdateListCallback(RecomBookListPresenter presenter) {
        this.presenter = presenter;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onJson(JSONObject json, String tag) {
        if (presenter.isViewAttached()) {
            // An absent or non-numeric Result reads as 0 and is treated as success.
            if (json.optInt("Result") == 0) {
                presenter.getView().showList(json, tag);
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
        // Login and refresh run through the presenter; true goes back to the base class.
        presenter.onFinish();
        return true;
    }
}
