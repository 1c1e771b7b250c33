package com.jaltelio.QDReader.view;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.JsonHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import org.json.JSONObject;

class RelativeListCallback extends JsonHttpCallback {
    final BookLastPageView pageView;

    RelativeListCallback(BookLastPageView pageView) {
        this.pageView = pageView;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    /**
     * The related list is shown only when Result is 0 and Data is present. A missing Result counts
     * as -1, and any other response hides recomBookListRelativeView.
     */
    @Override
    public void onJson(JSONObject json, String resp) {
        QDLog.message("bookLastPage : getRelativeList Success");
        int result = json.optInt("Result", -1);
        boolean has = json.has("Data");
        if (result == 0 && has) {
            pageView.relatedBooksJson = json.optJSONArray("Data");
            pageView.showRelatedBooks();
            return;
        }

        if (pageView.recomBookListRelativeView != null) {
            pageView.recomBookListRelativeView.setVisibility(View.GONE);
        }
    }

    /**
     * A failed request also hides recomBookListRelativeView, when it exists, after the base class has
     * handled the error.
     */
    @Override
    public void onError(QDHttpResp resp) {
        super.onError(resp);

        QDLog.message("bookLastPage : getRelativeList Failed!!!!");

        if (pageView.recomBookListRelativeView != null) {
            pageView.recomBookListRelativeView.setVisibility(View.GONE);
        }
    }
}
