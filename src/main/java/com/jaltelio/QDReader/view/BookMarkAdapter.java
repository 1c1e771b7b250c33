/*
 * Adapts the owning BookmarkPanel's bookMarks list to a list view. It reads that shared list on
 * every call, so counts and rows follow whatever the panel or the delete listener has put in it.
 * Each row shows the record's creation time as a formatted date and its trimmed description as a
 * title.
 */
package com.jaltelio.QDReader.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaltelio.QDReader.components.entity.ReadRecord;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.StringUtils;

import java.util.Date;

class BookMarkAdapter
  extends BaseAdapter
{
  final BookmarkPanel bookMarkView;
  
  BookMarkAdapter(BookmarkPanel paramBookmarkPanel)
  {
    this.bookMarkView = paramBookmarkPanel;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public int getCount()
  {
    return this.bookMarkView.bookMarks.size();
  }
  
  public ReadRecord getBookMark(int position)
  {
    return this.bookMarkView.bookMarks.get(position);
  }
  
  @Override
  public Object getItem(int position)
  {
    return getBookMark(position);
  }
  
  @Override
  public long getItemId(int position)
  {
    // Row ids are plain positions, so a row's id changes when an earlier bookmark is removed.
    return position;
  }
  
  @Override
  public View getView(int position, View paramView, ViewGroup paramViewGroup)
  {
    TwoLineHolder localTwoLineHolder;
    // A row is inflated once and its two text views are cached in a TwoLineHolder tag; recycled
    // rows reuse that holder instead of searching the layout again.
    if (paramView == null)
    {
      paramView = LayoutInflater.from(this.bookMarkView.context).inflate(2130903398, null);
      localTwoLineHolder = new TwoLineHolder();
      localTwoLineHolder.title = ((TextView)paramView.findViewById(2131363630));
      localTwoLineHolder.subtitle = ((TextView)paramView.findViewById(2131363142));
      paramView.setTag(localTwoLineHolder);
    }
    else
    {
      localTwoLineHolder = (TwoLineHolder)paramView.getTag();
    }
    ReadRecord localReadRecord = getBookMark(position);
    Date localDate = new Date(localReadRecord.createTime);
    localTwoLineHolder.subtitle.setText(StringUtils.formatDate(localDate));
    String description = localReadRecord.description.trim();
    TextView localTextView = localTwoLineHolder.title;
    // Descriptions longer than 20 characters are cut to their first 20 plus "...", so a
    // 25-character text shows 20 characters and the ellipsis; a text of exactly 20 shows whole.
    localTextView.setText(description.length() > 20 ? description.substring(0, 20) + "..." : description);
    return paramView;
  }
}
