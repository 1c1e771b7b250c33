/*
 * Applies the server's search reply to a SearchItemView. Result 0 parses Data into books: a
 * load-more page is appended to extraList, while a fresh search rebuilds it, optionally led by an
 * author entry. Unless the source is BookStoreFilter with an empty list, extraList is copied into
 * resultList and the adapter is rebuilt. The reply is then saved as the activity's configJson and
 * shown in the filter toolbar. On errors, a saved configJson keeps the toolbar filled.
 */
package com.jaltelio.QDReader.view;

import android.widget.Toast;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.api.AuthorApi;
import com.jaltelio.QDReader.components.entity.BookShelfItem;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.widget.QDToast;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class SearchResultCallback extends QDHttpCallback {
    final SearchItemView view;

    SearchResultCallback(SearchItemView oThis) {
        super();
        view = oThis;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onError(QDHttpResp resp) {
        // mIsEmpty is set false on errors and true on any reply that reaches onSuccess, before its
        // JSON is examined.
        view.setmIsEmpty(false);
        view.setLoadingError(resp.getErrorMessage());
        // If an earlier successful search saved a config, the filter stays available after this
        // error. Without one, it is hidden.
        if (view.searchActivity.configJson != null) {
            if (view.searchLoadListener != null)
                view.searchLoadListener.showFilter(view.searchActivity.configJson);
        } else {
            if (view.searchLoadListener != null)
                view.searchLoadListener.hideFilter();
        }
    }

    @Override
    public void onSuccess(QDHttpResp resp) {
        view.setmIsEmpty(true);
        JSONObject jsonObject = resp.getJson();
        if (jsonObject != null) {
            // optInt gives 0 when Result is absent, so a reply without Result is handled as a
            // success.
            int result = jsonObject.optInt("Result");
            String msg = jsonObject.optString("Message");
            // A negative Result only shows the server Message. The lists, adapter and configJson
            // are left as they were.
            if (result < 0)
                view.setLoadingError(msg);
            else {
                // A positive Result skips parsing but still runs the block below, which redisplays
                // the current extraList.
                if (result == 0) {
                    JSONArray jsDatas = jsonObject.optJSONArray("Data");
                    // optJSONArray yields null when Data is missing or not an array, and that null
                    // is passed on to parseBookList.
                    List<BookShelfItem>搜索的图书 = AuthorApi.parseBookList(view.searchActivity.keyword, jsDatas);
                    view.setLoading(false);
                    // Load-more pages only append. An empty page marks loading complete, and a
                    // page is added whole unless every book in it is already in extraList.
                    if (view.isLoadMore) {
                        if (!(搜索的图书.size() > 0)) {
                            view.setLoadMoreComplete(true);
                        } else {
                            if (!view.extraList.containsAll(搜索的图书))
                                view.extraList.addAll(搜索的图书);
                        }
                    } else {
                        if (view.extraList.size() > 0)
                            view.extraList.clear();
                        JSONObject jAuthor = jsonObject.optJSONObject("MatchAuthorInfo");
                        // The author entry goes ahead of the books, and only when showBookOnly is
                        // off.
                        if (jAuthor != null && !("null".equals(jAuthor))) {
                            if (!view.showBookOnly) {
                                BookShelfItem authorInfo = new BookShelfItem();
                                // The author entry is built from BookShelfItem fields: readState
                                // is set to 5, and the name, image, level and description go into
                                // authorName, iconUrl, bookTag and remark.
                                authorInfo.readState = 5;
                                // updateTime表示作者ID
                                authorInfo.updateTime = jAuthor.optLong("AuthorId");
                                authorInfo.authorName = jAuthor.optString("AuthorName");
                                authorInfo.iconUrl = jAuthor.optString("AuthorImageUrl");
                                authorInfo.bookTag = jAuthor.optString("AuthorLevel");
                                authorInfo.remark = jAuthor.optString("AuthorWorksDescription");
                                view.extraList.add(authorInfo);
                            }
                        }
                        view.extraList.addAll(搜索的图书);
                    }
                    // Reports only the books from this reply, without the author entry or earlier
                    // pages.
                    view.reportSearchResults(搜索的图书);
                }
                boolean hasData = true;
                // Only BookStoreFilter treats an empty list as no data. From any other source, an
                // empty extraList still replaces the results and the adapter is rebuilt with
                // nothing in it.
                if (view.extraList != null && view.extraList.size() == 0 && view.searchActivity.clickFrom.equals("BookStoreFilter"))
                    hasData = false;

                // With no data, the old resultList, adapter and configJson are kept. Only a
                // no-result statistic and a long toast are issued.
                if (!hasData) {
                    StatReporter.reportPage("qd_P_Searchnoresult", false, new StatEvent(20161025, view.searchActivity.keyword));
                    QDToast.Show(view.searchActivity, view.searchActivity.getString(R.string.sousuo_nodata), Toast.LENGTH_LONG);
                } else {
                    if (view.resultList.size() > 0)
                        view.resultList.clear();
                    view.resultList.addAll(view.extraList);
                    view.reportSearchEvent();
                    // searchType is reset to 0 once a result is shown, whereas the filter, keyword
                    // and load-more handlers set it to 1 before searching.
                    view.searchActivity.searchType = 0;
                    view.setupAdapter();
                    // Saved so that later errors can restore the filter toolbar from this reply.
                    view.searchActivity.configJson = jsonObject;
                    if (view.searchLoadListener != null) {
                        view.searchLoadListener.showFilter(jsonObject);
                    }
                }
            }
        } else {
            // A reply without JSON is shown as an error. The filter is shown again only when both
            // a saved config and a listener exist. Unlike onError, nothing is hidden otherwise.
            view.setLoadingError(resp.getErrorMessage());
            if (view.searchActivity.configJson != null && view.searchLoadListener != null)
                view.searchLoadListener.showFilter(view.searchActivity.configJson);
        }
    }
}
