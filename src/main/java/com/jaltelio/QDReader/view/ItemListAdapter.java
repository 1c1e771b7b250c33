/*
 * Adapts the owner DirectoryBookmarkView's items list of BookMark entries for an adapter view.
 * Every call reads that list through the owner, so the count and the rows follow whatever the list
 * holds when the view asks. getView reuses recycled rows through an ItemViewHolder stored as the
 * view tag, then fills in the time, area, selected content, description and chapter name.
 */
package com.jaltelio.QDReader.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaltelio.QDReader.components.entity.BookMark;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.text.StringUtils;
import com.jaltelio.QDReader.widget.QDMessageTextView;

import java.util.Date;

class ItemListAdapter extends BaseAdapter
{
  final DirectoryBookmarkView owner;

  ItemListAdapter(DirectoryBookmarkView paramDirectoryBookmarkView)
  {
    this.owner = paramDirectoryBookmarkView;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  @Override
  public Object getItem(int position)
  {
    return getEntry(position);
  }

  @Override
  public int getCount()
  {
    // The size is read from the owner's list on every call, so changes to that list appear after
    // the view next asks.
    return this.owner.items.size();
  }

  public BookMark getEntry(int position)
  {
    return this.owner.items.get(position);
  }

  @Override
  public long getItemId(int position)
  {
    // The position doubles as the id, so ids follow list order and are not tied to a particular
    // bookmark.
    return position;
  }

  @Override
  public View getView(int position, View paramView, ViewGroup paramViewGroup)
  {
    ItemViewHolder localItemViewHolder;
    // The layout is inflated and its child views looked up only for a new row; a recycled row
    // brings its holder back through the tag set below.
    if (paramView == null)
    {
      // With a null parent, the inflated root does not receive layout params from the list.
      paramView = LayoutInflater.from(this.owner.context).inflate(2130903404, null);
      localItemViewHolder = new ItemViewHolder();
      localItemViewHolder.extraView = ((TextView)paramView.findViewById(2131363642));
      localItemViewHolder.subtitleView = ((TextView)paramView.findViewById(2131363644));
      localItemViewHolder.descView = ((QDMessageTextView)paramView.findViewById(2131363646));
      localItemViewHolder.timeView = ((TextView)paramView.findViewById(2131363643));
      localItemViewHolder.nameView = ((TextView)paramView.findViewById(2131363647));
      paramView.setTag(localItemViewHolder);
    }
    else
    {
      localItemViewHolder = (ItemViewHolder)paramView.getTag();
    }
    // Any exception while binding, such as a position past the end of the list, is logged rather
    // than thrown, so the row is still returned, possibly only partly filled.
    try
    {
      BookMark localBookMark = getEntry(position);
      long l = localBookMark.createTime;
      // createTime is passed to Date(long), so it is read as milliseconds since the epoch.
      localItemViewHolder.timeView.setText(StringUtils.formatTime(new Date(l)));
      localItemViewHolder.nameView.setText(localBookMark.area);
      localItemViewHolder.subtitleView.setText(localBookMark.selectedContent);
      // TextUtils.isEmpty treats both null and "" as empty, and in either case the row shows a
      // string resource instead of the description.
      if (!TextUtils.isEmpty(localBookMark.description))
        localItemViewHolder.descView.setPlainText(localBookMark.description, false);
      else
        localItemViewHolder.descView.setPlainText(this.owner.context.getString(2131165722), false);
      localItemViewHolder.extraView.setText(localBookMark.chapterName);
    }
    catch (Exception localException)
    {
      QDLog.exception(localException);
    }
    return paramView;
  }
}
