/*
 * Single-choice sort menu. loadFilters takes the Orders array from the filter JSON, a
 * ChoiceAdapter built with this popup is set on the list, and SortItemClickListener stores the
 * tapped Value in selectedOrder and confirms. getQueryParams and getDisplayText read that value
 * back.
 */
package com.jaltelio.QDReader.view.dialog;

import android.view.View;
import android.widget.ListView;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

import org.json.JSONArray;
import org.json.JSONObject;

public class SortPopup extends FilterPopupBase
{
  View contentView7;
  JSONArray orderOptions;
  ChoiceAdapter adapter;
  String selectedOrder;
  ListView listView;

  public SortPopup(BaseActivity paramBaseActivity, View paramView)
  {
    super(paramBaseActivity, paramView);
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
    // Starts at "-1" rather than null, so getQueryParams returns "order=-1" before any choice is
    // made.
    this.selectedOrder = "-1";
    setPopupHeight(-2);
  }

  protected void loadFilters() {
    try {
      // Read again on every setFilterData; a missing key leaves the array null.
      this.orderOptions = this.filterData.optJSONArray("Orders");
    } catch (Exception localException) {
      QDLog.exception(localException);
    }
  }

  protected View createView() {
    this.contentView7 = this.inflater.inflate(2130903103, null);
    this.listView = ((ListView)this.contentView7.findViewById(2131362249));
    this.adapter = new ChoiceAdapter(this);
    this.listView.setAdapter(this.adapter);
    this.listView.setDividerHeight(0);
    this.listView.setOnItemClickListener(new SortItemClickListener(this));
    return this.contentView7;
  }

  public String getQueryParams()
  {
    if ((this.selectedOrder == null) || (this.selectedOrder.length() == 0)) {
      return null;
    }
    return "order=" + this.selectedOrder;
  }

  public String getDisplayText() {
    String displayText = this.activity.getString(2131166188);
    if (this.orderOptions != null) {
      // The whole array is scanned and the last case-insensitive match wins. With no match,
      // including the starting "-1" when no option has that Value, the fallback string stays.
      for (int i = 0; i < this.orderOptions.length(); i++) {
        JSONObject localJSONObject = this.orderOptions.optJSONObject(i);
        if (localJSONObject.optString("Value").equalsIgnoreCase(this.selectedOrder))
          displayText = localJSONObject.optString("Name");
      }
    }
    return displayText;
  }

  protected void setPopupHeight(int height) {
    this.popupHeight = height;
  }
}
