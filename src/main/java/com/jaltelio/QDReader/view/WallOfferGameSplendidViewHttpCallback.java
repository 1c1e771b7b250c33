package com.jaltelio.QDReader.view;

import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import org.json.JSONArray;
import org.json.JSONObject;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * One page of the game list (ReturnCode 0, ReturnData with total and list). Page 1 replaces the
 * items, later pages add to them; a page shorter than 10 ends load-more.
 */
class WallOfferGameSplendidViewHttpCallback extends QDHttpCallback {
    final WallOfferGameSplendidView view;

    WallOfferGameSplendidViewHttpCallback(WallOfferGameSplendidView view) {
        this.view = view;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onSuccess(QDHttpResp resp) {
        JSONObject json = resp.getJson();
        if (json == null || json.optInt("ReturnCode", -1) != 0) {
            // A failed later page is asked for again by the next load-more.
            if (this.view.pageNo > 1) {
                this.view.pageNo--;
            }
            this.view.refreshView.setLoadingError(json == null ? resp.getErrorMessage() : json.optString("ReturnMessage"));
            return;
        }
        JSONObject data = json.optJSONObject("ReturnData");
        JSONArray list = data != null ? data.optJSONArray("list") : null;
        if (this.view.pageNo == 1) {
            this.view.items.clear();
        }
        int count = list != null ? list.length() : 0;
        for (int i = 0; i < count; i++) {
            JSONObject item = list.optJSONObject(i);
            if (item != null) {
                this.view.items.add(new WallOfferGameItem(item));
            }
        }
        this.view.refreshView.setRefreshing(false);
        this.view.refreshView.setLoadMoreComplete(count < 10);
        this.view.refreshAdapter();
        this.view.setCount(data != null ? data.optString("total", String.valueOf(this.view.items.size())) : "0");
    }

    @Override
    public void onError(QDHttpResp resp) {
        if (this.view.pageNo > 1) {
            this.view.pageNo--;
        }
        this.view.refreshView.setLoadingError(resp.getErrorMessage());
    }
}
