/*
 * Supplies the channel list in ChannelFilterPopup: it draws one row per entry of the popup's
 * childFilters and marks the entries whose Value is in the popup's selectedValues set. Rows are
 * recycled through a ChannelItemHolder stored as the view tag.
 */
package com.jaltelio.QDReader.view.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import org.json.JSONObject;

class ChannelFilterAdapter extends BaseAdapter
{
  final ChannelFilterPopup owner;

  ChannelFilterAdapter(ChannelFilterPopup paramChannelFilterPopup)
  {
    this.owner = paramChannelFilterPopup;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }

  public int getCount()
  {
    // The list has zero rows until loadFilters has found a child filter array.
    return this.owner.childFilters != null ? this.owner.childFilters.length() : 0;
  }

  /**
   * Items and ids are not used; rows are read by position straight from childFilters.
   */
  public Object getItem(int position)
  {
    return null;
  }

  public long getItemId(int position)
  {
    return 0L;
  }

  public View getView(int position, View paramView, ViewGroup paramViewGroup)
  {
    ChannelItemHolder localChannelItemHolder;
    // A new row is inflated only when no recycled view is offered. The holder caches the three
    // child views, so findViewById runs once per row.
    if (paramView == null) {
      paramView = this.owner.inflater.inflate(2130903102, null);
      localChannelItemHolder = new ChannelItemHolder(this.owner);
      localChannelItemHolder.colorBar = paramView.findViewById(2131362248);
      localChannelItemHolder.nameView = ((TextView)paramView.findViewById(2131362246));
      localChannelItemHolder.checkIcon = paramView.findViewById(2131362247);
      paramView.setTag(localChannelItemHolder);
    }
    else {
      localChannelItemHolder = (ChannelItemHolder)paramView.getTag();
    }
    JSONObject localJSONObject = this.owner.childFilters.optJSONObject(position);
    String value = localJSONObject.optString("Value");
    localChannelItemHolder.nameView.setText(localJSONObject.optString("Name"));
    // Selected rows get the highlight colour, a visible check icon and a coloured bar; other rows
    // get the plain colours, with the icon removed from the layout. Both branches set all three
    // views, which recycled rows need.
    if (this.owner.selectedValues.contains(value)) {
      localChannelItemHolder.nameView.setTextColor(-3393982);
      localChannelItemHolder.checkIcon.setVisibility(View.VISIBLE);
      localChannelItemHolder.colorBar.setBackgroundColor(-3393982);
    } else {
      localChannelItemHolder.nameView.setTextColor(-13421773);
      localChannelItemHolder.checkIcon.setVisibility(View.GONE);
      localChannelItemHolder.colorBar.setBackgroundColor(-2302756);
    }
    return paramView;
  }
}
