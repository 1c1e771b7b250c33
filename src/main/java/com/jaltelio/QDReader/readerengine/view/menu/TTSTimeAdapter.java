/*
 * Lists the timer labels in menu.timeArray, one row per entry, and shows the arrow only on the row
 * at menu.selectedTimeIndex. Positions line up with the menu's timeValues array, which
 * TTSTimeItemClickListener indexes with the same position. Each bind also paints the label, the
 * arrow and any child tagged readmenu_line in the white text colour.
 */
package com.jaltelio.QDReader.readerengine.view.menu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.ThemeUtils;
import com.jaltelio.QDReader.readerengine.ColorRes;
import com.jaltelio.QDReader.readerengine.LayoutIds;
import com.jaltelio.QDReader.readerengine.ViewIds;

class TTSTimeAdapter extends BaseAdapter
{
  final QDReaderTTSPlayMenu menu;
  
  TTSTimeAdapter(QDReaderTTSPlayMenu paramQDReaderTTSPlayMenu)
  {
    menu = paramQDReaderTTSPlayMenu;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public int getCount()
  {
    return menu.timeArray.length;
  }
  
  @Override
  public Object getItem(int position)
  {
    return menu.timeArray[position];
  }
  
  @Override
  public long getItemId(int position)
  {

    return position;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    TTSTimeViewHolder holder;
    if (convertView == null)
    {
      // Rows use the menu's inflater and are inflated against the parent without attaching.
      convertView = this.menu.inflater.inflate(LayoutIds.readmenu_tts_time_listitem_layout, parent, false);
      holder = new TTSTimeViewHolder();
      holder.nameText = ((TextView)convertView.findViewById(ViewIds.txvTime));
      holder.arrowView = ((ImageView)convertView.findViewById(ViewIds.imgTimeArrow));
      convertView.setTag(holder);
    }
    else
    {
      holder = (TTSTimeViewHolder)convertView.getTag();
    }
    holder.nameText.setText(menu.timeArray[position]);
    // Visibility is set on both branches, so a recycled row drops an arrow it showed for another
    // position.
    if (menu.selectedTimeIndex == position) {
      holder.arrowView.setVisibility(View.VISIBLE);
    } else {
      holder.arrowView.setVisibility(View.INVISIBLE);
    }
    // The colour is looked up and applied on every bind, not only when a row is created.
    int color = menu.context.getResources().getColor(ColorRes.TextColorWhite);
    ThemeUtils.setColor(holder.nameText, color);
    ThemeUtils.setColor(holder.arrowView, color);
    ThemeUtils.setColorByTag((ViewGroup)convertView, "readmenu_line", color);
    return convertView;
  }
}
