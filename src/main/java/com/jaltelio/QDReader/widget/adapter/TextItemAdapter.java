/*
 * Adapter that shows a text array as single-choice rows, each with a title and a check box.
 * getView reuses rows through a holder kept in the view tag. It shows the check box only when
 * checkVisible is set, and checks only the row at selectedPosition.
 */
package com.jaltelio.QDReader.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.ViewIds;
import com.jaltelio.QDReader.widget.LayoutIds;

public class TextItemAdapter extends BaseAdapter
{
  public boolean checkVisible = false;
  Context context = null;
  public CharSequence[] items;
  /**
   * -1 matches no row, so nothing starts checked.
   */
  public int selectedPosition = -1;

  public TextItemAdapter(Context context)
  {
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
    this.context = context;
  }

  @Override
  public int getCount()
  {
    // items must be assigned before the list asks for a count, since the constructor leaves it
    // null.
    return this.items.length;
  }

  @Override
  public Object getItem(int position)
  {
    return this.items[position];
  }

  @Override
  public long getItemId(int position)
  {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    ItemViewHolder holder;
    if (convertView == null)
    {
      holder = new ItemViewHolder();
      convertView = LayoutInflater.from(this.context).inflate(LayoutIds.qd_alertdialog_listview_item, null);
      holder.title = ((TextView)convertView.findViewById(ViewIds.title));
      holder.checkBox = ((CheckBox)convertView.findViewById(ViewIds.checkBox));
      // Tapping does not toggle the box, so its state comes only from selectedPosition.
      holder.checkBox.setClickable(false);
      convertView.setTag(holder);
    }
    else
    {
      holder = (ItemViewHolder)convertView.getTag();
    }
    // Visibility and checked state are set on every call, because recycled rows keep whatever the
    // previous position left.
    if (this.checkVisible)
      holder.checkBox.setVisibility(View.VISIBLE);
    else
      holder.checkBox.setVisibility(View.GONE);
    holder.title.setText(this.items[position]);
    if (this.selectedPosition == position)
      holder.checkBox.setChecked(true);
    else
      holder.checkBox.setChecked(false);
    return convertView;
  }
}
