/*
 * Turns the reply to RecomBookListPresenter.requestCreateConfig into four length limits for the
 * view's showProgress. Any limit the Data object lacks falls back to a fixed default. A missing
 * Data object or a nonzero Result shows the server Message as a toast instead. Unlike most sibling
 * callbacks it does not override shouldRelogin.
 */
package com.jaltelio.QDReader.hongbao;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.JsonHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import org.json.JSONObject;

class CreateConfigCallback extends JsonHttpCallback {

    final RecomBookListPresenter presenter;

    CreateConfigCallback(RecomBookListPresenter presenter) {
        this.presenter = presenter;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onJson(JSONObject json, String tag) {
        // The -1 default makes a reply with no numeric Result count as a failure, whereas plain
        // optInt("Result") would give 0 and pass. Result is read before the attach check, but it
        // is used only inside it.
        int result = json.optInt("Result", -1);
        JSONObject items = json.optJSONObject("Data");

        if (presenter.isViewAttached()) {

            if (result == 0 && items != null) {

                // Limits go in the order list length, description, owner text, recommendation. For
                // example, Data holding only bookListMaxLength 30 yields 30, 500, 100, 1000. The
                // last key is read exactly as spelled.
                int listCount = items.optInt("bookListMaxLength", 25);
                int titleCount = items.optInt("bookListDesMaxLength", 500);
                int ownerCount = items.optInt("bookListOwnerMaxLength", 100);
                int recomCount = items.optInt("bookRecommMaxLenth", 1000);
                presenter.getView().showProgress(listCount, titleCount, ownerCount, recomCount);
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
