/*
 * Lists NavigationGroup names as rows for an AdapterView and marks one selected row. Rows reuse
 * inflated views through a TitleHolder stored as the view's tag, and each getView sets the title
 * and then styles the row by whether it is the selected position.
 */
package com.jaltelio.QDReader.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.bookitem.TitleHolder;
import com.jaltelio.QDReader.components.entity.NavigationGroup;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.ArrayList;
import java.util.List;

/** 选择适配器*/
public class SelectableListAdapter extends BaseAdapter
{
  BaseActivity activity;
  LayoutInflater inflater;
  public List<NavigationGroup> items = new ArrayList();
  private int selectedPosition = 0;
  private int highlightColor = -1;

  /**
   * The context must be a BaseActivity; the given items replace the default empty list and are
   * read directly by getCount and getView, so null here would make getCount throw.
   */
  public SelectableListAdapter(Context context, List<NavigationGroup> items)
  {
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
    this.activity = ((BaseActivity)context);
    this.inflater = ((LayoutInflater)this.activity.getSystemService("layout_inflater"));
    this.highlightColor = this.activity.getResources().getColor(2131296505);
    this.items = items;
  }

  @Override
  public int getCount()
  {
    return this.items.size();
  }

  @Override
  public Object getItem(int position)
  {
    // Returns the boxed position, not the NavigationGroup at it.
    return Integer.valueOf(position);
  }

  @Override
  public long getItemId(int position)
  {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    NavigationGroup navigationGroup = this.items.get(position);
    TitleHolder titleHolder;
    // On first use the row is inflated and its title and layout views are cached in the tag;
    // recycled rows read them back instead of searching the tree again.
    if (convertView == null)
    {
      convertView = this.inflater.inflate(2130903274, null);
      titleHolder = new TitleHolder();
      titleHolder.titleView = ((TextView)convertView.findViewById(2131362468));
      titleHolder.layout = ((RelativeLayout)convertView.findViewById(2131362638));
      convertView.setTag(titleHolder);
    }
    else
    {
      titleHolder = (TitleHolder)convertView.getTag();
    }
    if ((navigationGroup != null) && (!TextUtils.isEmpty(navigationGroup.name)))
      titleHolder.titleView.setText(navigationGroup.name);
    // -1 marks the colour as not yet loaded, so it is loaded here on demand.
    if (this.highlightColor == -1)
      this.highlightColor = this.activity.getResources().getColor(2131296505);
    // The selected row gets the drawable background and is clickable; every other row gets the
    // highlight colour and is not clickable.
    if (position == this.selectedPosition)
    {
      titleHolder.layout.setBackgroundResource(2130837981);
      titleHolder.layout.setClickable(true);
    }
    else
    {
      titleHolder.layout.setBackgroundColor(this.highlightColor);
      titleHolder.layout.setClickable(false);
    }
    return convertView;
  }

  /**
   * Does not redraw by itself; rows pick up the new selection at their next getView.
   */
  public void setSelectedPosition(int selectedPosition)
  {
    this.selectedPosition = selectedPosition;
  }
}
