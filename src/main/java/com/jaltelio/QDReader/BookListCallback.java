package com.jaltelio.QDReader;

import com.jaltelio.QDReader.components.entity.BannerInfo;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One page of topics. Page 1 replaces the list and later pages append; a page with nothing in it
 * ends loading more. A failure shows in the list.
 */
class BookListCallback extends QDHttpCallback {
    final BookStoreSpecialTopicActivity activity;

    BookListCallback(BookStoreSpecialTopicActivity activity) {
        this.activity = activity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onSuccess(QDHttpResp resp) {
        JSONObject json = resp.getJson();
        if (json == null || json.optInt("Result", -1) != 0) {
            onError(resp);
            return;
        }
        activity.recyclerView.setRefreshing(false);
        JSONArray data = json.optJSONArray("Data");
        if (activity.pageIndex == 1) {
            activity.books.clear();
        }
        int count = data == null ? 0 : data.length();
        for (int i = 0; i < count; i++) {
            activity.books.add(new BannerInfo(data.optJSONObject(i)));
        }
        activity.recyclerView.setLoadMoreComplete(count == 0);
        activity.refreshAdapter();
    }

    @Override
    public void onError(QDHttpResp resp) {
        activity.recyclerView.setRefreshing(false);
        activity.recyclerView.setLoadingError(resp.getErrorMessage());
    }
}
