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

/**
 * A flat chapter list on a sectioned adapter. Every row is in section 0, and the header and bind
 * hooks do nothing.
 */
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
  public void bindHeaderView(View paramView, int paramInt1, int paramInt2) {}
  
  @Override
  protected void bindItemView(View paramView, int paramInt, boolean paramBoolean) {}
  
  /**
   * Rows are recycled, so the hidden container, the hidden status and the title colour are set on
   * every call.
   */
  @Override
  public View createItemView(int paramInt, View paramView, ViewGroup paramViewGroup)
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
    localChapterViewHolder.container.setVisibility(View.GONE);
    String str = getChapterTitle(paramInt);
    TextView localTextView = localChapterViewHolder.titleView;
    // Titles over 16 characters keep 16 and gain "...", so a 20-character title shows as 19
    // characters.
    localTextView.setText(str.length() > 16 ? str.substring(0, 16) + "..." : str);
    localChapterViewHolder.statusView.setVisibility(View.GONE);
    // chapterIndex is compared with the raw list position, so it must be 0-based.
    if (paramInt == this.chapterView.chapterIndex) {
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
  
  public String getChapterTitle(int paramInt)
  {
    return this.chapterView.chapters.get(paramInt);
  }
  
  @Override
  public Object getItem(int position)
  {
    return getChapterTitle(position);
  }
  
  @Override
  public long getItemId(int position)
  {
    // Ids are list positions, so they are not stable across list changes.
    return position;
  }
  
  @Override
  public int getSectionForPosition(int paramInt)
  {
    return 0;
  }
  
  @Override
  public int getSectionPosition(int paramInt)
  {
    return 0;
  }
}
