/*
 * Handles a tap on a sort row: the option at that position becomes the popup's selectedOrder, an
 * analytics event named with a hash of its Name is logged, and the popup closes and reports
 * confirmation. One tap both selects and confirms; there is no separate button.
 */
package com.jaltelio.QDReader.view.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.util.HashUtil;

import org.json.JSONObject;

class SortItemClickListener
  implements AdapterView.OnItemClickListener
{
  final SortPopup owner;

  SortItemClickListener(SortPopup paramSortPopup)
  {
    this.owner = paramSortPopup;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }

  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int position, long id)
  {
    JSONObject localJSONObject = this.owner.orderOptions.optJSONObject(position);
    this.owner.selectedOrder = localJSONObject.optString("Value");
    this.owner.activity.logEvent("qd_C_sort_" + HashUtil.hash(localJSONObject.optString("Name")), false);
    this.owner.dismiss();
    if (this.owner.callback != null)
      this.owner.callback.onFilterConfirmed();
  }
}
