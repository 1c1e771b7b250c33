/*
 * Drop-down where the user picks any number of channel sub-filters from server filter JSON.
 * setFilterData triggers loadFilters, which finds the entry named "channel" and takes either the
 * children of the group matching channelId (sort mode 0) or every group. The adapter draws that
 * array and ChannelItemClickListener toggles Values in selectedValues; the button closes the popup
 * and reports confirmation. getChannelParam and getDisplayText then turn the selection into a
 * query fragment and a label.
 */
package com.jaltelio.QDReader.view.dialog;

import android.view.View;
import android.widget.ListView;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChannelFilterPopup extends FilterPopupBase
  implements View.OnClickListener
{
  View contentView5;
  ListView listView;
  View clearButton;
  JSONArray childFilters;
  ChannelFilterAdapter adapter;
  private int sortMode = 0;
  private boolean filtersLoaded = false;
  /**
   * createView runs inside the base constructor, before this initializer, so createView must not
   * assign this set or the other initialized fields: they would be overwritten.
   */
  HashSet<String> selectedValues = new HashSet();
  int channelId;

  public ChannelFilterPopup(BaseActivity paramBaseActivity, View paramView)
  {
    super(paramBaseActivity, paramView);
    setPopupHeight(-2);
  }

  public ChannelFilterPopup(BaseActivity paramBaseActivity, View paramView, int channelId)
  {
    super(paramBaseActivity, paramView);
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
    // Assigned after super returns, so createView cannot read it; only loadFilters uses it later.
    this.channelId = channelId;
    setPopupHeight(-2);
  }

  /**
   * Must be set before setFilterData, because loadFilters reads it and does not run again once
   * loading has succeeded.
   */
  public void setSortMode(int sortMode)
  {
    this.sortMode = sortMode;
  }

  protected void loadFilters() {
    // Loading happens only once. The flag is set only when a non-empty child array was found, so
    // an empty result is retried on the next setFilterData.
    if (!this.filtersLoaded) {
      try {
        JSONArray localJSONArray1 = this.filterData.optJSONArray("Filters");
        if (localJSONArray1 != null) {
          for (int i = 0; i < localJSONArray1.length(); i++) {
            JSONObject localJSONObject = localJSONArray1.optJSONObject(i);
            if ((localJSONObject != null) && ("channel".equalsIgnoreCase(localJSONObject.optString("Name")))) {
              JSONArray localJSONArray2 = localJSONObject.optJSONArray("Groups");
              if (this.sortMode == 0) {
                // For example, with channelId 21 the group whose Value is "21" supplies its
                // "Childs" array. If several "channel" entries match, the last one wins.
                for (int j = 0; j < localJSONArray2.length(); j++) {
                  JSONObject localJSONObject2 = localJSONArray2.optJSONObject(j);
                  if ((localJSONObject2 != null) && (localJSONObject2.optString("Value").equalsIgnoreCase(String.valueOf(this.channelId)))) {
                    this.childFilters = localJSONObject2.optJSONArray("Childs");
                  }
                }
              }
              else
              {
                this.childFilters = localJSONArray2;
              }
            }
          }
          if ((this.childFilters != null) && (this.childFilters.length() > 0)) {
            this.filtersLoaded = true;
          }
          else
            this.filtersLoaded = false;
        }
      }
      catch (Exception localException)
      {
        QDLog.exception(localException);
      }
    }
  }

  protected View createView()
  {
    this.contentView5 = this.inflater.inflate(2130903099, null);
    this.listView = ((ListView)this.contentView5.findViewById(2131362241));
    this.clearButton = this.contentView5.findViewById(2131362242);
    this.clearButton.setOnClickListener(this);
    this.adapter = new ChannelFilterAdapter(this);
    this.listView.setAdapter(this.adapter);
    this.listView.setDividerHeight(0);
    this.listView.setOnItemClickListener(new ChannelItemClickListener(this));
    return this.contentView5;
  }

  public String getChannelParam()
  {
    // For example, the selection {"1","3"} gives "channel=1,3" or "channel=3,1", since HashSet
    // order is unspecified; an empty selection gives null.
    if ((this.selectedValues == null) || (this.selectedValues.size() == 0))
      return null;
    StringBuffer localStringBuffer = new StringBuffer();
    localStringBuffer.append("channel=");
    Iterator localIterator = this.selectedValues.iterator();
    while (localIterator.hasNext()) {
      String value = (String)localIterator.next();
      localStringBuffer.append(value).append(",");
    }
    String param = localStringBuffer.toString();
    if (param.endsWith(",")) {
      param = param.substring(0, param.length() - 1);
    }
    return param;
  }

  // Name of the first selected channel, with a suffix when more are selected
  public String getDisplayText() {
    String displayText = this.activity.getResources().getString(2131165646);
    Iterator localIterator = this.selectedValues.iterator();
    // The first value comes from HashSet iteration order, not from click order. If it has no
    // matching child, the default string is kept.
    if (localIterator.hasNext()) {
      String firstValue = (String)localIterator.next();
      for (int i = 0; i < this.childFilters.length(); i++) {
        JSONObject localJSONObject = this.childFilters.optJSONObject(i);
        if (localJSONObject.optString("Value").equalsIgnoreCase(firstValue)) {
          displayText = localJSONObject.optString("Name");
          if (this.selectedValues.size() > 1)
            displayText = displayText + "等";
          return displayText;
        }
      }
    }
    return displayText;
  }

  public void onClick(View paramView)
  {
    // Only the button inside the popup is wired here: it closes the popup and reports
    // confirmation, and leaves the selection unchanged.
    if (paramView.getId() == 2131362242) {
      dismiss();
      if (this.callback != null)
        this.callback.onFilterConfirmed();
    }
  }

  protected void setPopupHeight(int height)
  {
    this.popupHeight = height;
  }
}
