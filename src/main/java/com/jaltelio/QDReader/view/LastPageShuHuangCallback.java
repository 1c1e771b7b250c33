/*
 * Shows the recommended book row on the last page from a reply. It stops the refresh indicator and
 * reports an offline device to onLoadError. It then reads RecommendList into the page view and
 * binds it to the horizontal book view. After that it shows the ad line below and, for qd books,
 * the bottom view. Parsing failures go to onError, which logs the code and message.
 */
package com.jaltelio.QDReader.view;

import android.view.View;

import com.jaltelio.QDReader.BookLastPageActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.NetworkUtil;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import org.json.JSONObject;

/**
 * Handles the RecommendList response for the last page. Error state 2 is passed to
 * onLoadError for this request.
 */
class LastPageShuHuangCallback extends QDHttpCallback {
    final BookLastPageView pageView;

    LastPageShuHuangCallback(BookLastPageView pageView) {
        this.pageView = pageView;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onSuccess(QDHttpResp resp) {
        pageView.setRefreshing(false);
        // This check runs before the try block, so nothing from the reply is read while the device
        // is offline.
        if (!NetworkUtil.isNetworkConnected(pageView.hostActivity) && !NetworkUtil.isNetworkAvailable(pageView.hostActivity)) {
            pageView.onLoadError(resp, 2);
            QDLog.e("getLastpageShuHuangThree.errorOnSuccess.Code: ", String.valueOf(resp.Code));
            QDLog.e("getLastpageShuHuangThree.errorOnSuccess.msg: ", String.valueOf(resp.getErrorMessage()));
            return;
        }
        try {
            JSONObject bookJson = resp.getJson();
            pageView.setAuthorOthersLine(true);
            // getJSONArray throws when RecommendList is missing, and a null from getJson makes
            // these calls throw too. Both cases go to onError and return before the row is bound,
            // after setAuthorOthersLine has already run.
            pageView.bookListJson = bookJson.getJSONArray("RecommendList");
        } catch (Exception e) {
            QDLog.exception(e);
            onError(resp);
            return;
        }

        pageView.horizontalBookView.setVisibility(View.VISIBLE);
        pageView.horizontalBookView.setBookType(pageView.getBookType());
        pageView.horizontalBookView.bindData(pageView.hostActivity.getResources().getString(R.string.shuhuang_book_lastpage),
                Urls.getRelatedBooksUrl(pageView.bookId), pageView.bookListJson, true, BookLastPageActivity.class,
                pageView.bookId, true);
        // The ad line is shown for every book type here, while LastPageNonAnonyCallback shows it
        // only for qd.
        pageView.setLineBlowAdViewVisiable(View.VISIBLE);
        // The null check keeps an unset book type from throwing here.
        if (pageView.getBookType() != null && pageView.getBookType().equals("qd")) {
            pageView.setBookLastpageBottomView(View.VISIBLE);
        }
    }

    @Override
    public void onError(QDHttpResp resp) {
        pageView.setRefreshing(false);
        pageView.onLoadError(resp, 2);
        QDLog.e("getLastpageShuHuangThree.error.Code: ", String.valueOf(resp.Code));
        QDLog.e("getLastpageShuHuangThree.error.msg: ", String.valueOf(resp.getErrorMessage()));
    }
}
