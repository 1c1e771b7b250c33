/*
 * Feeds LocalChapterListView's chapters, a list of title strings, to a SectionedAdapter. Every
 * position sits in section 0, and the header and item binders are empty, so all row content is set
 * in createItemView. Each row shows a title cut to 16 characters, coloured differently when its
 * position equals the view's chapterIndex. The list is read on every call, so titles the progress
 * handler appends show after notifyDataSetChanged.
 */
package com.jaltelio.QDReader.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.adapter.SectionedAdapter;

class ChapterListAdapter
  extends SectionedAdapter
{
  final LocalChapterListView chapterView;
  
  ChapterListAdapter(LocalChapterListView paramLocalChapterListView)
  {
    this.chapterView = paramLocalChapterListView;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void bindHeaderView(View paramView, int position, int section) {}
  
  @Override
  protected void bindItemView(View paramView, int position, boolean isSectionStart) {}
  
  @Override
  public View createItemView(int position, View paramView, ViewGroup paramViewGroup)
  {
    ChapterViewHolder localChapterViewHolder;
    if (paramView == null)
    {
      paramView = LayoutInflater.from(this.chapterView.context).inflate(2130903402, null);
      localChapterViewHolder = new ChapterViewHolder();
      localChapterViewHolder.container = ((LinearLayout)paramView.findViewById(2131361957));
      localChapterViewHolder.titleView = ((TextView)paramView.findViewById(2131363630));
      localChapterViewHolder.statusView = ((TextView)paramView.findViewById(2131363636));
      localChapterViewHolder.badgeView = ((TextView)paramView.findViewById(2131361958));
      localChapterViewHolder.lockLayout = ((RelativeLayout)paramView.findViewById(2131363629));
      paramView.setTag(localChapterViewHolder);
    }
    else
    {
      localChapterViewHolder = (ChapterViewHolder)paramView.getTag();
    }
    // Container and status view are hidden on every bind, so recycled rows never keep them
    // visible.
    localChapterViewHolder.container.setVisibility(View.GONE);
    String chapterTitle = getChapterTitle(position);
    TextView localTextView = localChapterViewHolder.titleView;
    // Example: a 20-character title shows its first 16 characters then "..."; a title of 16 or
    // fewer shows whole.
    localTextView.setText(chapterTitle.length() > 16 ? chapterTitle.substring(0, 16) + "..." : chapterTitle);
    localChapterViewHolder.statusView.setVisibility(View.GONE);
    // The comparison uses the raw position, so chapterIndex must be a zero-based index into
    // chapters for the current row to get the highlight colour. Every other row takes the theme
    // colour, which also resets recycled rows.
    if (position == this.chapterView.chapterIndex) {
      localChapterViewHolder.titleView.setTextColor(this.chapterView.getColor2(2131296461));
    } else {
      localChapterViewHolder.titleView.setTextColor(this.chapterView.getThemeColor(2130771983));
    }
    return paramView;
  }
  
  @Override
  public int getCount()
  {
    return this.chapterView.chapters.size();
  }
  
  public String getChapterTitle(int position)
  {
    return this.chapterView.chapters.get(position);
  }
  
  @Override
  public Object getItem(int position)
  {
    return getChapterTitle(position);
  }
  
  @Override
  public long getItemId(int position)
  {
    return position;
  }
  
  @Override
  public int getSectionForPosition(int position)
  {
    // Single section: every position maps to section 0.
    return 0;
  }
  
  @Override
  public int getSectionPosition(int section)
  {
    // Section 0 starts at position 0.
    return 0;
  }
}
