/*
 * Base list adapter for rows grouped into sections, where subclasses supply section lookup, view
 * creation and binding. getView builds a row and binds it with a flag that marks the first row of
 * its section. getRowType classifies rows and shifts positions when a header takes position 0. As
 * the list's scroll listener, the adapter keeps the public scrolling flag current, reports
 * dragging and idle to an optional callback, and passes the first visible item to a
 * QDGroupListView.
 */
package com.jaltelio.QDReader.widget.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.QDGroupListView;

public abstract class SectionedAdapter extends BaseAdapter
  implements AbsListView.OnScrollListener
{
  private ScrollStateCallback listener;
  public boolean scrolling = false;
  public boolean hasHeader = false;

  public SectionedAdapter()
  {
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  public abstract void bindHeaderView(View view, int position, int section);

  protected abstract void bindItemView(View view, int position, boolean isSectionStart);

  public abstract View createItemView(int position, View convertView, ViewGroup parent);

  // 0: invalid or header row, 2: last row of its section, 1: any other row
  public int getRowType(int position)
  {
    if ((position < 0) || (getCount() == 0))
      return 0;
    if ((this.hasHeader) && (position == 0))
      return 0;
    // Section lookups use positions without the header, so the header row is taken off first.
    if (this.hasHeader)
      position -= 1;
    int section = getSectionForPosition(position);
    int nextSectionPosition = getSectionPosition(section + 1);
    // Example: if section 2 starts at position 10, row 9 ends section 1 and gets type 2. When
    // there is no next section, getSectionPosition returns -1, so the final section's last row
    // stays type 1.
    if ((nextSectionPosition != -1) && (position == nextSectionPosition - 1))
      return 2;
    return 1;
  }

  public abstract int getSectionForPosition(int position);

  public abstract int getSectionPosition(int section);

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    View itemView = createItemView(position, convertView, parent);
    bindItemView(itemView, position, getSectionPosition(getSectionForPosition(position)) == position);
    return itemView;
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
    if ((view instanceof QDGroupListView))
      ((QDGroupListView)view).onFirstVisibleItemChanged(firstVisibleItem);
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState)
  {
    // 1 and 0 are AbsListView's touch-scroll and idle states. The remaining state, fling, counts
    // as scrolling but does not notify the callback.
    if (scrollState == 1)
    {
      if (this.listener != null)
        this.listener.onDragging();
      this.scrolling = true;
    }
    else if (scrollState == 0)
    {
      if (this.listener != null)
        this.listener.onIdle();
      this.scrolling = false;
    }
    else
    {
      this.scrolling = true;
    }
    int firstVisiblePosition = view.getFirstVisiblePosition();
    int childCount = view.getChildCount();
    // At the top of the list, or when the visible rows reach past the item count, scrolling is
    // forced to false whatever the state was.
    if ((firstVisiblePosition == 0) || (firstVisiblePosition + childCount > getCount()))
      this.scrolling = false;
  }
}
