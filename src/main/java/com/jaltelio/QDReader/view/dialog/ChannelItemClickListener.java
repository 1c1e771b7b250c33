/*
 * Toggles a channel sub-filter in and out of the popup's selectedValues when its row is tapped,
 * keyed by the entry's Value string, then asks the adapter to redraw so the highlights follow. A
 * second tap restores the previous selection, and a position with no JSON object is ignored.
 */
package com.jaltelio.QDReader.view.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import org.json.JSONObject;

class ChannelItemClickListener
  implements AdapterView.OnItemClickListener
{
  final ChannelFilterPopup owner;

  ChannelItemClickListener(ChannelFilterPopup paramChannelFilterPopup)
  {
    this.owner = paramChannelFilterPopup;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }

  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int position, long id)
  {
    JSONObject localJSONObject = this.owner.childFilters.optJSONObject(position);
    if (localJSONObject != null)
    {
      if (this.owner.selectedValues.contains(localJSONObject.optString("Value")))
        this.owner.selectedValues.remove(localJSONObject.optString("Value"));
      else
        this.owner.selectedValues.add(localJSONObject.optString("Value"));
      this.owner.adapter.notifyDataSetChanged();
    }
  }
}
