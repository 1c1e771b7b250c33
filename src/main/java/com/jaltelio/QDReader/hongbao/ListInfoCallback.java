/*
 * Fills an edit form from the reply to RecomBookListPresenter.requestListInfo. The list's
 * description and owner text go to showMessage first, then its length limits go to showProgress. A
 * failed Result or missing Data toasts the server Message; errors and relogin are delegated to the
 * presenter.
 */
package com.jaltelio.QDReader.hongbao;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.JsonHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import org.json.JSONObject;

class ListInfoCallback extends JsonHttpCallback {

    final RecomBookListPresenter presenter;

    ListInfoCallback(RecomBookListPresenter presenter) {
        this.presenter = presenter;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onJson(JSONObject json, String tag) {

        if (presenter.isViewAttached()) {
            JSONObject items = json.optJSONObject("Data");
            // The -1 default makes a reply without a numeric Result fail rather than pass.
            if (json.optInt("Result", -1) == 0 && items != null) {

                // Absent fields become empty strings, not null, so the view never receives null
                // text.
                String title = items.optString("des", "");
                String owner = items.optString("ownerDes", "");

                // The same defaults as CreateConfigCallback apply when Data omits a limit, e.g. no
                // bookListDesMaxLength gives 500.
                int listCount = items.optInt("bookListMaxLength", 25);
                int titleCount = items.optInt("bookListDesMaxLength", 500);
                int ownerCount = items.optInt("bookListOwnerMaxLength", 100);

                presenter.getView().showMessage(title, owner);
                // The fourth limit is fixed at 1000 instead of being read from Data; this equals
                // CreateConfigCallback's fallback for the recommendation length.
                presenter.getView().showProgress(listCount, titleCount, ownerCount, 1000);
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
        // Delegates to the presenter (login, then refresh) and returns true to the base class.
        presenter.onFinish();
        return true;
    }
}
