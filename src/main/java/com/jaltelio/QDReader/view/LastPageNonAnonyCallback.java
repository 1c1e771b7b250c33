/*
 * Fills the ticket counts and the recommended book row of the last page from one reply. It stops
 * the refresh indicator and reports an offline device to onLoadError. It then copies FreeType and
 * the ticket fields onto the page view, refreshes the bubbles and binds the RecommendList array to
 * the horizontal book view. Any exception in these steps goes to onError, which logs the code and
 * message and reports the same error state.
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
 * Handles the ticket and recommendation response for the last page. Error state 1 is passed to
 * onLoadError.
 */
class LastPageNonAnonyCallback extends QDHttpCallback {
    final BookLastPageView pageView;

    LastPageNonAnonyCallback(BookLastPageView pageView) {
        this.pageView = pageView;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onSuccess(QDHttpResp resp) {
        pageView.setRefreshing(false);
        try {
            // Offline is decided before parsing, so a reply that arrived while both checks fail is
            // still shown as an error.
            if (!NetworkUtil.isNetworkConnected(pageView.hostActivity) && !NetworkUtil.isNetworkAvailable(pageView.hostActivity)) {
                pageView.onLoadError(resp, 1);
                QDLog.e("getGetNonAnony.errorOnSuccess.Code: ", String.valueOf(resp.Code));
                QDLog.e("getGetNonAnony.errorOnSuccess.msg: ", String.valueOf(resp.getErrorMessage()));
                return;
            }
            JSONObject element = resp.getJson();
            pageView.setAuthorOthersLine(true);
            // optInt returns 0 for a missing field, so absent counts show as zero instead of
            // failing.
            pageView.selectedTab = element.optInt("FreeType");
            pageView.autoBuyCount = element.optInt("MonthTicket");

            pageView.tabCountOne = element.optInt("TicketAvailableMain");
            pageView.tabCountZero = element.optInt("TicketAvallableMM");
            pageView.tabCountTwo = element.optInt("TicketAvallableWX");

            pageView.updateBubbles();

            // Unlike the opt calls above, getJSONArray throws when RecommendList is missing. The
            // reply then goes to onError after the counts and bubbles have already been updated.
            pageView.bookListJson = element.getJSONArray("RecommendList");
            pageView.horizontalBookView.setVisibility(View.VISIBLE);
            pageView.horizontalBookView.setBookType(pageView.getBookType());
            // The row gets its title, the related books URL for the current bookId, the
            // RecommendList array and BookLastPageActivity as its target class.
            pageView.horizontalBookView.bindData(pageView.hostActivity.getResources().getString(R.string.shuhuang_book_lastpage),
                    Urls.getRelatedBooksUrl(pageView.bookId), pageView.bookListJson, true, BookLastPageActivity.class,
                    pageView.bookId, true);
            // Only books of type qd get the ad line and the bottom view shown here.
            if (pageView.getBookType().equals("qd")) {
                pageView.setLineBlowAdViewVisiable(View.VISIBLE);
                pageView.setBookLastpageBottomView(View.VISIBLE);
            }
            pageView.hostActivity.showEmptyBackground();
        } catch (Exception e) {
            QDLog.exception(e);
            onError(resp);
        }
    }

    @Override
    public void onError(QDHttpResp resp) {
        pageView.setRefreshing(false);
        pageView.onLoadError(resp, 1);
        QDLog.e("getGetNonAnony.error.Code: ", String.valueOf(resp.Code));
        QDLog.e("getGetNonAnony.error.msg: ", String.valueOf(resp.getErrorMessage()));
    }
}
