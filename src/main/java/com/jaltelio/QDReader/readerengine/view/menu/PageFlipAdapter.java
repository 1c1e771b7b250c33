/*
 * Lists the page turning options named in the menu's pageFlipNames array and marks the one whose
 * index equals menu.getPageSwitch() with a visible arrow. Rows are recycled through a
 * PageFlipViewHolder kept as the view tag. Every bind sets both the arrow's visibility and the
 * name, so a reused row never keeps another row's marking.
 */
package com.jaltelio.QDReader.readerengine.view.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.readerengine.LayoutIds;
import com.jaltelio.QDReader.readerengine.ViewIds;

class PageFlipAdapter extends BaseAdapter
{
  final QDReaderMenu menu;
  
  PageFlipAdapter(QDReaderMenu paramQDReaderMenu)
  {
    menu = paramQDReaderMenu;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public Object getItem(int position)
  {
    return getPageName(position);
  }
  
  @Override
  public int getCount()
  {
    // Books for which isOnlineBook() is false get only the first six names; online books get the
    // whole array.
    return !menu.isOnlineBook() ? 6 : menu.pageFlipNames.length;
  }
  
  public String getPageName(int position)
  {
    return menu.pageFlipNames[position];
  }
  
  @Override
  public long getItemId(int position)
  {
    return position;
  }
  
  @Override
  public View getView(int position, View paramView, ViewGroup paramViewGroup)
  {
    PageFlipViewHolder holder;
    if (paramView == null)
    {
      holder = new PageFlipViewHolder();
      // Inflating against the parent without attaching keeps the item root's layout parameters,
      // and the list adds the row itself.
      paramView = LayoutInflater.from(menu.getContext()).inflate(LayoutIds.readmenu_pageflip_listitem_layout, paramViewGroup, false);
      holder.nameView = ((TextView)paramView.findViewById(ViewIds.txvPageFlip));
      holder.arrowView = ((ImageView)paramView.findViewById(ViewIds.imgPageFlipArrow));
      paramView.setTag(holder);
    }
    else
    {
      holder = (PageFlipViewHolder)paramView.getTag();
    }
    // INVISIBLE rather than GONE keeps the arrow's space, so names line up the same on marked and
    // unmarked rows.
    if (position == menu.getPageSwitch()) {
      holder.arrowView.setVisibility(View.VISIBLE);
    } else {
      holder.arrowView.setVisibility(View.INVISIBLE);
    }
    holder.nameView.setText(getPageName(position));
    return paramView;
  }
}
