/*
 * A refreshable list of recommended books for one section, loaded page by page through
 * BookRequests, with a floating header over the list that shows the remark of the item at the top.
 * When scrolling brings in an item whose book differs from the current anchor and whose relevant
 * item is flagged checked, handleSwipeUp or handleSwipeDown records the starting scrollY, shows a
 * second "phantom" title beside the first and starts syncing. updateHeaderOffset then moves the
 * header with the scroll until it has gone 42dp up or back past zero, and ends syncing.
 * currentView, anchorView, the two holders, scrollY and the drag offsets are shared between these
 * three methods. The handlers must run before updateHeaderOffset, which reads the holders they
 * set.
 */
package com.jaltelio.QDReader.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;
import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.adapter.RecommendBookAdapter;
import com.jaltelio.QDReader.bookitem.RecommendHolder;
import com.jaltelio.QDReader.components.api.BookRequests;
import com.jaltelio.QDReader.components.entity.RecommendBook;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.text.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class BookStoreSanJiangView extends QDRefreshRecyclerView
{
  /**
   * Text of leftTitle as last given to setTitle.
   */
  private String title;
  BaseActivity ownerActivity;
  RecommendBookAdapter sanJiangAdapter;
  private String bottomTitle;
  View currentView;
  /**
   * Set by showItems once the adapter has the list; initViews only refreshes after that.
   */
  private boolean dataLoaded;
  android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener refreshListener5;
  /**
   * Header translation at the start of a syncing gesture: 0 when swiping up, -42dp when swiping
   * down.
   */
  private int dragOffset;
  /**
   * scrollY captured when syncing starts; updateHeaderOffset subtracts the current scrollY from
   * it.
   */
  private int dragStartOffset;
  /**
   * Makes loadSection act only on its first call.
   */
  private boolean firstLoad;
  View headerView;
  /**
   * Holder of anchorView, the item the header is attached to.
   */
  RecommendHolder anchorBottomItem;
  /**
   * Holder of currentView, the item found under the probe point.
   */
  RecommendHolder anchorTopItem;
  List<RecommendBook> items;
  OnRefreshListener loadMoreListener2;
  private TextView leftTitle;
  private View shadowView;
  OnRecyclerScrollListener scrollListener3;
  /**
   * Starts at 1; any page above 1 is fetched without the refresh spinner.
   */
  int pageIndex;
  private TextView rightTitle;
  private View phantomView;
  private View phantomShadowView;
  /**
   * Null until the first swipe adopts currentView; updateHeaderOffset replaces it when a
   * transition completes in the direction that started it.
   */
  View anchorView;
  /**
   * 0 after handleSwipeUp, 1 after handleSwipeDown; updateHeaderOffset uses it to decide when the
   * anchor moves.
   */
  private int scrollDirection;
  private String topTitle;
  /**
   * True while the phantom title, its view and shadow are visible.
   */
  boolean syncing;
  private int sectionId;
  private int scrollDistance;
  /**
   * Scroll position read by the handlers and updateHeaderOffset; within this file it is only set
   * to 0 in the constructors.
   */
  int scrollY;

  public BookStoreSanJiangView(Context paramContext)
  {
    super(paramContext);if (NotDoVerifyClasses.DO_VERIFY_CLASSES) System.out.print(AntiLazyLoad.class);
    this.pageIndex = 1;this.sectionId = 0;this.items = new ArrayList();
    this.dataLoaded = false;this.title = "";this.anchorView = null;this.currentView = null;this.topTitle = "";this.bottomTitle = "";this.syncing = false;this.dragStartOffset = 0;this.dragOffset = 0;this.scrollY = 0;this.scrollDistance = 0;this.firstLoad = true;
    this.scrollListener3 = new SanJiangScrollListener(this);this.refreshListener5 = new SanJiangRefreshListener(this);this.loadMoreListener2 = new SanJiangLoadMoreListener(this);this.ownerActivity = 
      ((BaseActivity)paramContext);
    // Runs last because it uses ownerActivity and the three listeners set just above.
    initScrollListener();
  }

  public BookStoreSanJiangView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    this.pageIndex = 1;this.sectionId = 0;this.items = new ArrayList();
    this.dataLoaded = false;this.title = "";this.anchorView = null;this.currentView = null;this.topTitle = "";
    this.bottomTitle = "";this.syncing = false;this.dragStartOffset = 0;this.dragOffset = 0;this.scrollY = 0;this.scrollDistance = 0;this.firstLoad = true;
    this.scrollListener3 = new SanJiangScrollListener(this);
    this.refreshListener5 = new SanJiangRefreshListener(this);
    this.loadMoreListener2 = new SanJiangLoadMoreListener(this);
    this.ownerActivity = ((BaseActivity)paramContext);
    initScrollListener();
  }

  /**
   * Wires the listeners, inflates the header into the frame layout and attaches the adapter; the
   * header starts hidden with its shadow and phantom parts GONE.
   */
  private void initScrollListener()
  {
    removeDivider();
    setBackgroundColor(getResources().getColor(2131296534));
    setOnRefreshListener(this.refreshListener5);
    setLoadMoreListener(this.loadMoreListener2);
    setOnQDScrollListener(this.scrollListener3);
    this.headerView = View.inflate(this.ownerActivity, 2130903332, null);
    this.leftTitle = ((TextView)this.headerView.findViewById(2131362266));
    this.rightTitle = ((TextView)this.headerView.findViewById(2131363298));
    this.phantomView = this.headerView.findViewById(2131363299);
    this.shadowView = this.headerView.findViewById(2131362576);
    this.phantomShadowView = this.headerView.findViewById(2131363300);
    setShadowtVisibility(View.GONE);
    setPhantomLayoutVisibility(View.GONE);
    FrameLayout localFrameLayout = getFrameLayout();
    // With no frame layout the header is never attached, but its child views are still held and
    // updated.
    if (localFrameLayout != null)
      localFrameLayout.addView(this.headerView);
    this.headerView.setVisibility(View.GONE);
    initAdapter();
  }

  /**
   * Only the first call stores the section and requests a page with useCache false; later calls
   * are ignored even with another sectionId.
   */
  public void loadSection(int sectionId)
  {
    if (this.firstLoad)
    {
      this.sectionId = sectionId;
      setRefreshingInternal(false);
      this.firstLoad = false;
    }
  }

  /**
   * Compares first so an unchanged visibility causes no setVisibility call.
   */
  final void setShadowtVisibility(int visibility)
  {
    if (visibility != this.shadowView.getVisibility())
      this.shadowView.setVisibility(visibility);
  }

  final void setPhantomShadowtVisibility(int visibility)
  {
    if (visibility != this.phantomShadowView.getVisibility())
      this.phantomShadowView.setVisibility(visibility);
  }

  /**
   * The right title, phantom view and phantom shadow always toggle together.
   */
  private void setPhantomLayoutVisibility(int visibility)
  {
    this.rightTitle.setVisibility(visibility);
    this.phantomView.setVisibility(visibility);
    setPhantomShadowtVisibility(visibility);
  }

  void setTitle(String title)
  {
    this.title = title;
    this.leftTitle.setText(this.title);
  }

  private void set_time_title_y_syncing_handler(boolean syncing)
  {
    this.syncing = syncing;
    if (this.syncing)
      setPhantomLayoutVisibility(View.VISIBLE);
    else
      setPhantomLayoutVisibility(View.GONE);
  }

  private void setDirection(int direction)
  {
    this.scrollDirection = direction;
  }

  /**
   * Probes at x=100px and y=42dp, the same 42dp the header travels in updateHeaderOffset. All
   * children are cast to RecommendHolder.
   */
  void handleSwipeUp(RecyclerView paramRecyclerView)
  {
    setDirection(0);
    this.currentView = paramRecyclerView.findChildViewUnder(100.0F, DensityUtil.dip2px(this.ownerActivity, 42.0F));
    if (this.currentView != null)
    {
      // On the first call the anchor becomes the probed item itself, so the book ids match and no
      // transition starts.
      if (this.anchorView == null)
        this.anchorView = this.currentView;
      this.anchorTopItem = ((RecommendHolder)getViewHolder(this.currentView));
      this.anchorBottomItem = ((RecommendHolder)getViewHolder(this.anchorView));
      // Starts a transition only when the probed item is a different book and that new item is
      // checked; its background is reset and the header sits at 0.
      if ((this.anchorBottomItem.bookItem.bookId != this.anchorTopItem.bookItem.bookId) && (this.anchorTopItem.bookItem.checked))
      {
        this.anchorTopItem.setBackgroundColor(getResources().getColor(2131296534));
        this.topTitle = this.anchorBottomItem.bookItem.remark;
        this.bottomTitle = this.anchorTopItem.bookItem.remark;
        this.dragStartOffset = this.scrollY;
        ViewHelper.setTranslationY(this.headerView, 0.0F);
        this.leftTitle.setText(this.anchorBottomItem.bookItem.remark);
        this.rightTitle.setText(this.anchorTopItem.bookItem.remark);
        this.dragOffset = 0;
        set_time_title_y_syncing_handler(true);
      }
    }
  }

  /**
   * Mirror of handleSwipeUp for scrolling back: probes the top edge, requires the anchor rather
   * than the new item to be checked, and starts the header at -42dp so it slides back down.
   */
  void handleSwipeDown(RecyclerView paramRecyclerView)
  {
    setDirection(1);
    this.currentView = paramRecyclerView.findChildViewUnder(100.0F, 0.0F);
    if (this.currentView != null)
    {
      if (this.anchorView == null)
        this.anchorView = this.currentView;
      this.anchorTopItem = ((RecommendHolder)getViewHolder(this.currentView));
      this.anchorBottomItem = ((RecommendHolder)getViewHolder(this.anchorView));if ((this.anchorBottomItem.bookItem.bookId == this.anchorTopItem.bookItem.bookId) || (!this.anchorBottomItem.bookItem.checked))
        return;
      this.anchorBottomItem.setBackgroundColor(getResources().getColor(2131296534));
      this.dragStartOffset = this.scrollY;
      ViewHelper.setTranslationY(this.headerView, DensityUtil.dip2px(this.ownerActivity, -42.0F));
      this.leftTitle.setText(this.anchorTopItem.bookItem.remark);
      // Titles are swapped against handleSwipeUp: left is the new item, right the anchor.
      this.rightTitle.setText(this.anchorBottomItem.bookItem.remark);
      this.dragOffset = DensityUtil.dip2px(this.ownerActivity, -42.0F);
      set_time_title_y_syncing_handler(true);
    }
  }

  /**
   * scrollDistance = dragOffset + (dragStartOffset - scrollY). With 42dp = 126px, swiping up from
   * dragStartOffset 500: scrollY 560 gives -60 and the header moves up 60px; scrollY 630 gives
   * -130, below -126, and syncing ends. Swiping down from dragOffset -126, start 500: scrollY 440
   * gives -66; scrollY 370 gives 4, above 0, and syncing ends. Exactly -126 or 0 still takes the
   * translate branch.
   */
  final void updateHeaderOffset()
  {
    this.scrollDistance = (this.dragOffset + (this.dragStartOffset - this.scrollY));
    // header pushed fully out or fully back: end syncing; otherwise it follows the scroll
    if (this.scrollDistance < DensityUtil.dip2px(this.ownerActivity, -42.0F))
    {
      this.anchorBottomItem.setBackgroundColor(getResources().getColor(2131296300));
      this.anchorTopItem.setBackgroundColor(getResources().getColor(2131296300));
      set_time_title_y_syncing_handler(false);
      ViewHelper.setTranslationY(this.headerView, 0.0F);
      // bottomTitle is only assigned in handleSwipeUp.
      this.leftTitle.setText(this.bottomTitle);
      // The anchor moves only if the push finished in the swipe-up direction; finishing the other
      // way leaves the old anchor.
      if (this.scrollDirection == 0)
        this.anchorView = this.currentView;
    }
    else if (this.scrollDistance > 0)
    {
      this.anchorBottomItem.setBackgroundColor(getResources().getColor(2131296300));
      this.anchorTopItem.setBackgroundColor(getResources().getColor(2131296300));
      set_time_title_y_syncing_handler(false);
      ViewHelper.setTranslationY(this.headerView, 0.0F);
      // Likewise the anchor moves here only when a swipe-down transition completes.
      if (this.scrollDirection == 1)
        this.anchorView = this.currentView;
    }
    else
    {
      ViewHelper.setTranslationY(this.headerView, this.scrollDistance);
    }
  }

  /**
   * The spinner shows only for page 1; the request receives !useCache and a callback holding this
   * view.
   */
  void setRefreshingInternal(boolean useCache)
  {
    if (this.pageIndex > 1)
      setRefreshing(false);
    else
      setRefreshing(true);
    BookRequests.getBookStoreSanJiangList(this.ownerActivity, this.sectionId, this.pageIndex, !useCache, new SanJiangHttpCallback(this));
  }

  /**
   * Splits each string on "-" and uses parts 1 and 2; for "A-B-C" and "D-E-F" the result is B,
   * string 2131166569, C, string 2131166199, " - ", then E and F in the same pattern. Each input
   * needs at least three parts.
   */
  String formatDateRange(String startTime, String endTime)
  {
    String[] arrayOfString1 = startTime.split("-");
    String[] arrayOfString2 = endTime.split("-");
    return arrayOfString1[1] + this.ownerActivity.getString(2131166569) + arrayOfString1[2] + this.ownerActivity.getString(2131166199) + " - " + arrayOfString2[1] + this.ownerActivity.getString(2131166569) + arrayOfString2[2] + this.ownerActivity.getString(2131166199);
  }

  /**
   * Reuses an existing adapter so repeated calls keep its state.
   */
  private void initAdapter()
  {
    if (this.sanJiangAdapter == null)
      this.sanJiangAdapter = new RecommendBookAdapter(this.ownerActivity);
    setAdapter(this.sanJiangAdapter);
  }

  /**
   * items is always the ArrayList created in the constructor, so the cast holds. Background
   * depends on whether the list is empty; any exception is logged and the rest of the steps
   * skipped.
   */
  final void showItems()
  {
    try {
      this.sanJiangAdapter.setItems((ArrayList)this.items);
      this.dataLoaded = true;
      this.sanJiangAdapter.notifyDataSetChanged();
      this.sanJiangAdapter.setSourceType(this.sectionId);
      if (this.items.size() > 0)
        setBackgroundColor(getResources().getColor(2131296498));
      else
        setBackgroundColor(getResources().getColor(2131296534));
    }
    catch (Exception localException) {
      QDLog.exception(localException);
    }
  }

  /**
   * Does nothing until showItems has run once.
   */
  public void initViews()
  {
    if ((this.sanJiangAdapter != null) && (this.dataLoaded))
      this.sanJiangAdapter.notifyDataSetChanged();
  }
}
