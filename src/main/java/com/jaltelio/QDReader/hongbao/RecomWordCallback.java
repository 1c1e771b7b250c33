/*
 * Loads an existing recommendation word for editing from the reply to
 * RecomBookListPresenter.requestRecomWord. The text goes to the view's showFailure, then the
 * limits go to showProgress; only the recommendation limit comes from the reply. Other failures
 * toast Message, and errors and relogin go to the presenter.
 */
package com.jaltelio.QDReader.hongbao;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.JsonHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import org.json.JSONObject;

class RecomWordCallback extends JsonHttpCallback {

    final RecomBookListPresenter presenter;

    RecomWordCallback(RecomBookListPresenter presenter) {
        this.presenter = presenter;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onJson(JSONObject json, String tag) {

        if (presenter.isViewAttached()) {
            JSONObject items = json.optJSONObject("Data");

            if (json.optInt("Result", -1) == 0 && items != null) {
                // A missing recom field gives an empty string rather than null.
                String recomText = items.optString("recom", "");
                // Defaults to 100 here, whereas CreateConfigCallback defaults the same key to
                // 1000.
                int recomCount = items.optInt("bookRecommMaxLenth", 100);
                presenter.getView().showFailure(recomText);
                // The first three limits are fixed at CreateConfigCallback's defaults: 25, 500 and
                // 100.
                presenter.getView().showProgress(25, 500, 100, recomCount);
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
        presenter.onFinish();
        return true;
    }
}
