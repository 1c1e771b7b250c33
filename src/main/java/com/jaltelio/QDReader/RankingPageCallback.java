package com.jaltelio.QDReader;


import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.components.entity.BookSummary;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One page of ranked books: page 1 replaces the list, later pages add to it, and an empty page ends loading more. A failure shows in the list.
 */
class RankingPageCallback extends QDHttpCallback
{
  final RankingActivity activity;

  RankingPageCallback(RankingActivity activity)
  {
    this.activity = activity;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }

  @Override
  public void onSuccess(QDHttpResp resp)
  {
    JSONObject json = resp.getJson();
    if (json == null || json.optInt("Result", -1) != 0) {
      onError(resp);
      return;
    }
    this.activity.refreshList.setRefreshing(false);
    if (this.activity.page == 1) {
      this.activity.rankItems.clear();
    }
    JSONArray data = json.optJSONArray("Data");
    int count = data == null ? 0 : data.length();
    for (int i = 0; i < count; i++) {
      this.activity.rankItems.add(new BookSummary(data.optJSONObject(i)));
    }
    this.activity.refreshList.setLoadMoreComplete(count == 0);
    this.activity.refreshRankingData();
  }

  @Override
  public void onError(QDHttpResp resp)
  {
    this.activity.refreshList.setRefreshing(false);
    this.activity.refreshList.setLoadingError(resp.getErrorMessage());
  }
}
