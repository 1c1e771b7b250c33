/*
 * Turns the HTTP outcome of a book list request into updates on the owning BookItemView, and
 * passes each stage to the view's optional loadListener. Start and progress go straight through.
 * An error stops loading and shows the message, either as the view's error state or as a toast,
 * depending on two stored settings. On success the Data array is parsed and then either appended
 * for load-more or used to replace the items, and the adapter is refreshed. The view's fields
 * (items, isLoadMore, fromClass, activity) are read and changed directly when each callback runs.
 */
package com.jaltelio.QDReader.view;

import android.view.View;

import com.jaltelio.QDReader.BookLastPageBookShortageActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.NetworkUtil;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;
import com.jaltelio.QDReader.widget.QDToast;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class BookItemViewCallback extends QDHttpCallback {
    final BookItemView view;
    BookItemViewCallback(BookItemView view) {
        this.view = view;
        // The AntiLazyLoad class object is printed only when the DO_VERIFY_CLASSES flag is true;
        // otherwise construction just stores the view.
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // loadListener may be null, so every listener call in this class is guarded.
        if (view.loadListener != null) {
            view.loadListener.onLoadStart();
        }

    }

    @Override
    public void onLoading(long loaded, long total) {
        super.onLoading(loaded, total);
        if (view.loadListener != null) {
            view.loadListener.onLoadProgress();
        }

    }

    @Override
    public void onError(QDHttpResp resp) {
        super.onError(resp);
        // Loading is cleared before any error display, so the view leaves its loading state
        // whichever branch follows.
        view.setLoading(false);
        // Both settings default to "0" when unset. If the first one holds a value other than 0, 1
        // or 2, no error is shown at all, though onLoadFinished still fires.
        int IsRefreshOrLoadMore = Integer.parseInt(QDConfig.getInstance().GetSetting("BookItemIsRefreshOrLoadMore", "0"));
        int isClickRefresh = Integer.parseInt(QDConfig.getInstance().GetSetting("IsClickRefresh", "0"));


        if (IsRefreshOrLoadMore == 1 || IsRefreshOrLoadMore == 2) {
            // During a refresh or load-more, a user-clicked refresh always gets the full error
            // state. Otherwise, if the reset view is already visible, the message goes to a toast
            // instead of replacing the view's state.
            if (isClickRefresh == 1) {

                view.setLoadingError(resp.getErrorMessage());

            } else {

                if (view.getVisibilityOfResetView() == View.VISIBLE) {
                    QDToast.Show(view.activity, resp.getErrorMessage() , false );
                } else {
                    view.setLoadingError(resp.getErrorMessage());
                }
            }

        } else if (IsRefreshOrLoadMore == 0) {
            view.setLoadingError(resp.getErrorMessage());
        }


        if (view.loadListener != null) {
            view.loadListener.onLoadFinished();
        }
    }

    @Override
    public void onSuccess(QDHttpResp resp) {
        try {

            // A null response, or one without JSON, ends the load without touching the items.
            if (resp == null) {
                view.setLoading(false);
                if (view.loadListener != null) {
                    view.loadListener.onLoadFinished();
                }
            } else {
                JSONObject json = resp.getJson();
                if (json == null) {
                    view.setLoading(false);
                    if (view.loadListener != null) {
                        view.loadListener.onLoadFinished();
                    }
                    return;
                }

                // optInt yields 0 when Result is missing, so such a response takes the success
                // path; only negative values count as failures.
                int Result = json.optInt("Result");
                String Message = json.optString("Message");

                if (Result < 0) {
                    // A failure whose message equals the localized no-more-data string marks
                    // load-more complete instead of showing an error; any other negative result
                    // shows its message.
                    if (view.activity.getString(R.string.BookItemActivity_NoMoreData).equals(Message)) {


                        view.setLoadMoreComplete(true);
                    } else {
                        view.setLoadingError(Message);

                    }

                    if (view.loadListener != null) {
                        view.loadListener.onLoadFinished();
                    }
                } else {


                    JSONArray BookListData = json.optJSONArray("Data");
                    List bookItemList = view.parseBooks(BookListData);

                    view.setLoading(false);

                    // For load-more, a non-empty page is appended unless every parsed item is
                    // already present (containsAll compares with equals). A page that only partly
                    // overlaps is appended whole. An empty page marks load-more complete.
                    if (view.isLoadMore) {
                        if (bookItemList.size() > 0) {
                            if (!view.items.containsAll(bookItemList)) {
                                view.items.addAll(bookItemList);

                            }


                        } else {
                            view.setLoadMoreComplete(true);
                        }
                    } else {

                        // A refresh replaces the current items with the new page, so an empty page
                        // leaves the list empty.
                        if (view.items.size() > 0) {
                            view.items.clear();
                        }
                        view.items.addAll(bookItemList);
                    }
                    // When the view was opened from BookLastPageBookShortageActivity, the parsed
                    // RecommendList array replaces whatever the steps above put into items.
                    if (view.fromClass == BookLastPageBookShortageActivity.class) {
                        JSONArray RecommendList = json.optJSONArray("RecommendList");
                        List bookItemListss = view.parseBooks(RecommendList);
                        if (view.items.size() > 0) {
                            view.items.clear();
                        }
                        view.items.addAll(bookItemListss);
                    }

                    // The adapter is refreshed only once items are final, and the listener sees
                    // the raw json after that.
                    view.updateAdapter();

                    if (view.loadListener != null) {
                        view.loadListener.onLoadSuccess(json);
                    }

                    // The toast fires when neither Wi-Fi nor mobile data is connected, even though
                    // data arrived; it shows the text ErrorCode returns for -10004.
                    if (!NetworkUtil.isWifiConnected(view.activity) && !NetworkUtil.isMobileConnected(view.activity)) {

                        QDToast.Show(view.activity, ErrorCode.getResultMessage(-10004), false);
                    }
                }

            }
        } catch (Exception e) {

            // Any exception thrown above is only logged, and the listener then gets no
            // onLoadSuccess or onLoadFinished call.
            QDLog.exception(e);
        }
    }
}
