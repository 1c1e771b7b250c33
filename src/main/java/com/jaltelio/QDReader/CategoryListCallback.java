package com.jaltelio.QDReader;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The channel list. Each entry's Site says whose it is: 0 goes to firstList (the boys'), 1 to
 * secondList (the girls'); the counts are the lengths. A failure shows the error layout with its
 * retry button.
 */
class CategoryListCallback extends QDHttpCallback
{
  final BookStoreCategoryActivity activity;

  CategoryListCallback(BookStoreCategoryActivity activity)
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
    JSONArray data = json == null ? null : json.optJSONArray("Data");
    if (json == null || json.optInt("Result", -1) != 0 || data == null) {
      onError(resp);
      return;
    }
    try {
      this.activity.responseJson = json;
      this.activity.firstList = new JSONArray();
      this.activity.secondList = new JSONArray();
      for (int i = 0; i < data.length(); i++) {
        JSONObject item = data.optJSONObject(i);
        if (item == null) {
          continue;
        }
        if (item.optInt("Site") == 1) {
          this.activity.secondList.put(item);
        } else {
          this.activity.firstList.put(item);
        }
      }
      this.activity.firstCount = this.activity.firstList.length();
      this.activity.secondCount = this.activity.secondList.length();
      this.activity.loadingBar.setVisibility(View.GONE);
      this.activity.errorLayout.setVisibility(View.GONE);
      this.activity.applyTheme();
    } catch (Exception e) {
      QDLog.exception(e);
      onError(resp);
    }
  }

  @Override
  public void onError(QDHttpResp resp)
  {
    this.activity.loadingBar.setVisibility(View.GONE);
    this.activity.contentLayout.setVisibility(View.GONE);
    this.activity.errorLayout.setVisibility(View.VISIBLE);
  }
}
