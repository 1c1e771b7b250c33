/*
 * Feeds a list view with at most three bookmark rows, taken from the front of the list the menu
 * passes in. getView recycles row views through a CloudChapterViewHolder stored as the view tag.
 * It fills each row with the bookmark's chapter name and a line made of its formatted creation
 * date and its area. The list is held by reference, so the menu's later changes to it show once
 * the adapter is told its data changed.
 */
package com.jaltelio.QDReader.readerengine.view.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaltelio.QDReader.components.entity.BookMark;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.StringUtils;
import com.jaltelio.QDReader.readerengine.LayoutIds;
import com.jaltelio.QDReader.readerengine.ViewIds;

import java.util.ArrayList;

class CloudChapterListAdapter extends BaseAdapter
{
  final QDReaderMenu menu;
  private ArrayList<BookMark> chapters;
  
  @Override
  public Object getItem(int position)
  {
    return getChapter(position);
  }
  
  public CloudChapterListAdapter(QDReaderMenu paramQDReaderMenu, ArrayList paramArrayList)
  {
    this.menu = paramQDReaderMenu;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
    this.chapters = paramArrayList;
  }
  
  @Override
  public int getCount()
  {
    // Caps the row count at three: five bookmarks show the first three, two bookmarks show both,
    // and an empty list shows none.
    return this.chapters.size() <= 3 ? this.chapters.size() : 3;
  }
  
  public BookMark getChapter(int position)
  {
    return this.chapters.get(position);
  }
  
  @Override
  public long getItemId(int position)
  {
    return position;
  }
  
  @Override
  public View getView(int position, View paramView, ViewGroup paramViewGroup)
  {
    CloudChapterViewHolder holder;
    // A null convertView means there is no row to reuse, so one is inflated and its two text views
    // are cached in a holder tag. Otherwise the cached holder is read back and no view lookup is
    // repeated.
    if (paramView == null)
    {
      holder = new CloudChapterViewHolder();
      paramView = LayoutInflater.from(this.menu.getContext()).inflate(LayoutIds.readmenu_cloud_layout_listview_item, null);
      holder.chapterName = ((TextView)paramView.findViewById(ViewIds.yunChapterName));
      holder.fromText = ((TextView)paramView.findViewById(ViewIds.yunFrom));
      paramView.setTag(holder);
    }
    else
    {
      holder = (CloudChapterViewHolder)paramView.getTag();
    }
    BookMark bookMark = getChapter(position);
    // A null entry leaves the row's views as they were.
    if (bookMark != null)
    {
      String strDuration = StringUtils.formatDate(bookMark.createDate) + " " + bookMark.area;
      holder.chapterName.setText(bookMark.chapterName);
      holder.fromText.setText(strDuration);
    }
    return paramView;
  }
}
