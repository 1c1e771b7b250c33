package com.jaltelio.QDReader.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.adapter.SectionedAdapter;

/**
 * List of rows grouped in sections by a SectionedAdapter. The adapter hears the list's scrolling
 * beside the listener set with setOnScrollListener; a pinned header view, when one is set, shows
 * the section of the first visible row at the top and is pushed up (and faded) by the next
 * section.
 */
public class QDGroupListView extends ListView
{
  private SectionedAdapter sectionedAdapter;
  private OnScrollListener scrollListener;
  private View pinnedHeader;
  private boolean pinnedHeaderVisible;

  private final OnScrollListener scrollRelay = new OnScrollListener()
  {
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
      if (sectionedAdapter != null)
        sectionedAdapter.onScrollStateChanged(view, scrollState);
      if (scrollListener != null)
        scrollListener.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
      if (sectionedAdapter != null)
        sectionedAdapter.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
      if (scrollListener != null)
        scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }
  };

  public QDGroupListView(Context context)
  {
    this(context, null);
  }

  public QDGroupListView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
    super.setOnScrollListener(scrollRelay);
  }

  @Override
  public void setAdapter(ListAdapter adapter)
  {
    sectionedAdapter = adapter instanceof SectionedAdapter ? (SectionedAdapter) adapter : null;
    super.setAdapter(adapter);
  }

  @Override
  public void setOnScrollListener(OnScrollListener listener)
  {
    scrollListener = listener;
  }

  public void setPinnedHeaderView(View header)
  {
    pinnedHeader = header;
    requestLayout();
  }

  /** Sets up the pinned header for the row now first on screen. */
  public void onFirstVisibleItemChanged(int position)
  {
    if (pinnedHeader == null || sectionedAdapter == null)
      return;
    switch (sectionedAdapter.getRowType(position))
    {
      case 1:
        sectionedAdapter.bindHeaderView(pinnedHeader, position, 255);
        layoutPinnedHeader(0);
        pinnedHeaderVisible = true;
        break;
      case 2:
        View first = getChildAt(0);
        int height = pinnedHeader.getHeight();
        int y = 0;
        int alpha = 255;
        if (first != null && height > 0 && first.getBottom() < height)
        {
          y = first.getBottom() - height;
          alpha = 255 * (height + y) / height;
        }
        sectionedAdapter.bindHeaderView(pinnedHeader, position, alpha);
        layoutPinnedHeader(y);
        pinnedHeaderVisible = true;
        break;
      default:
        pinnedHeaderVisible = false;
        break;
    }
    invalidate();
  }

  private void layoutPinnedHeader(int top)
  {
    pinnedHeader.layout(0, top, pinnedHeader.getMeasuredWidth(), top + pinnedHeader.getMeasuredHeight());
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    if (pinnedHeader != null)
      pinnedHeader.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b)
  {
    super.onLayout(changed, l, t, r, b);
    if (pinnedHeader != null)
    {
      pinnedHeader.layout(0, 0, pinnedHeader.getMeasuredWidth(), pinnedHeader.getMeasuredHeight());
      onFirstVisibleItemChanged(getFirstVisiblePosition());
    }
  }

  @Override
  protected void dispatchDraw(Canvas canvas)
  {
    super.dispatchDraw(canvas);
    if (pinnedHeaderVisible)
      drawChild(canvas, pinnedHeader, getDrawingTime());
  }
}
