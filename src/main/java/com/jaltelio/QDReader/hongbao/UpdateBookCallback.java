/*
 * Reports the result of RecomBookListPresenter.requestUpdateBook. On success it passes the whole
 * reply and the tag to showUpdate; otherwise it toasts Message. Transport errors go to
 * notifyError. There is no shouldRelogin override.
 */
package com.jaltelio.QDReader.hongbao;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.JsonHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import org.json.JSONObject;

class UpdateBookCallback extends JsonHttpCallback {

    final RecomBookListPresenter presenter;

    UpdateBookCallback(RecomBookListPresenter presenter) {
        this.presenter = presenter;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onJson(JSONObject json, String tag) {
        if (presenter.isViewAttached()) {
            // optInt gives 0 when Result is absent, so a reply without it counts as success.
            if (json.optInt("Result") == 0) {
                presenter.getView().showUpdate(json, tag);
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
}
