/*
 * Turns the book detail reply into the last page's content. It first clears the refresh indicator.
 * It then hides the book list for an empty or negative-Result reply and sends offline replies to
 * onLoadError. Otherwise it stores the book info and counts on the page view and runs its update
 * steps in a fixed sequence. Any exception while parsing falls back to onError, which also stops
 * refreshing and logs the response code and message.
 */
package com.jaltelio.QDReader.view;

import android.view.View;

import com.jaltelio.QDReader.components.entity.BookDetailInfo;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.NetworkUtil;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import org.json.JSONObject;

/**
 * Handles the book detail response for the last page. Error state 0 is passed to
 * onLoadError.
 */
class LastPageBookInfoCallback extends QDHttpCallback {
    final BookLastPageView pageView;

    LastPageBookInfoCallback(BookLastPageView pageView) {
        this.pageView = pageView;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
    @Override
    public void onSuccess(QDHttpResp resp) {
        // Refreshing is stopped before any branch, so every outcome, including the early returns,
        // clears the indicator.
        pageView.setRefreshing(false);
        try {
            JSONObject element = resp.getJson();
            if (element == null) {
                pageView.bookListLayout.setVisibility(View.GONE);
                return;
            }
            pageView.bookListLayout.setVisibility(View.VISIBLE);
            // getInt throws when Result is missing or not a number, and the catch below then
            // passes the response to onError.
            if (element.getInt("Result") < 0) {
                pageView.bookListLayout.setVisibility(View.GONE);
                onError(resp);
                return;
            }
            // The reply counts as offline only when both checks fail; it is then reported as a
            // load error even though it arrived.
            if (!NetworkUtil.isNetworkConnected(pageView.hostActivity) && !NetworkUtil.isNetworkAvailable(pageView.hostActivity)) {
                pageView.onLoadError(resp, 0);
                QDLog.e("getBookLastpage.errorOnSuccess.Code: ", String.valueOf(resp.Code));
                QDLog.e("getBookLastpage.errorOnSuccess.msg: ", String.valueOf(resp.getErrorMessage()));
                return;
            }
            pageView.bookInfo = new BookDetailInfo(element);
            pageView.commentCount = element.optInt("GoodReviewCount");
            pageView.barrageTotal = element.optInt("OnLineCount");
            pageView.barrageJson = element.optJSONArray("HongBaoChatList");
            // The ticket count and the three tab counts are reset to zero here;
            // LastPageNonAnonyCallback writes the same fields from its own reply.
            pageView.autoBuyCount = 0;
            pageView.tabCountTwo = pageView.tabCountZero = pageView.tabCountOne = 0;
            pageView.pendingCount = element.optInt("IsVip");

            // The update calls below take the bookInfo built above; loadAdBanner uses only its
            // categoryId.
            pageView.notifyBookInfo(pageView.bookInfo);

            pageView.updateSectionVisibility(pageView.bookInfo);

            pageView.loadAdBanner(pageView.bookInfo.categoryId);

            pageView.updateBookStats(pageView.bookInfo);

            pageView.updateBarrage();

            pageView.updateInteraction(pageView.bookInfo);

            pageView.updateBlowAd(pageView.bookInfo);
            pageView.refreshUpdateState();
            pageView.loadAdView();
            pageView.showRelatedBooks();
            pageView.hostActivity.showEmptyBackground();
        } catch (Exception e) {
            QDLog.exception(e);
            onError(resp);
        }
    }

    @Override
    public void onError(QDHttpResp resp) {
        pageView.setRefreshing(false);
        pageView.onLoadError(resp, 0);
        QDLog.e("getBookLastpage.error.Code: ", String.valueOf(resp.Code));
        QDLog.e("getBookLastpage.error.msg: ", String.valueOf(resp.getErrorMessage()));
    }
}
