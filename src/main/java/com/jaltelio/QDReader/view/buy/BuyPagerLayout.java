/*
 * Hosts the buy screen: a title, a tab bar and a pager whose pages come from TitledPagerAdapter
 * over pageViews. The constructor wires these together and requests the book's buy info at once,
 * and BuyInfoCallback handles the reply. refreshTabs creates the chapter BuyView page on first
 * need when currentTab is 1. loadPage requests each unit page at most once, keyed by its index as
 * a string. Load errors appear in a panel that is inflated on first use, and its retry button goes
 * to BuyPanelClickListener.
 */
package com.jaltelio.QDReader.view.buy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.BuyActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.adapter.TitledPagerAdapter;
import com.jaltelio.QDReader.components.api.ChapterBuyApi;
import com.jaltelio.QDReader.view.QDTabView;
import com.jaltelio.QDReader.view.QDViewPager;

import java.util.ArrayList;

import org.json.JSONArray;

public class BuyPagerLayout extends LinearLayout implements View.OnClickListener
{
  QDTabView tabView;
  private RelativeLayout contentLayout;
  private TextView titleView;
  BuyView chapterPage;
  QDViewPager viewPager;
  private ViewStub viewStub;
  private View errorView;
  private TextView errorMessageView;
  private TextView retryView;
  private ArrayList<View> pageViews;
  private TitledPagerAdapter pagerAdapter;
  protected int currentTab;
  protected int tabCount;
  public JSONArray tabData;
  /**
   * Per-key JSON arrays of tab data; LongSparseArray maps long keys without boxing.
   */
  public android.support.v4.util.LongSparseArray<JSONArray> tabCache = new android.support.v4.util.LongSparseArray<>();
  public String bookId;
  public String bookName;
  public int pageCount;
  public long userId;
  public ArrayList<String> loadedPages = new ArrayList();
  BuyActivity activity;
  
  public BuyPagerLayout(Context context)
  {
    super(context);
    setOrientation(LinearLayout.VERTICAL);
    this.pageViews = new ArrayList();
    this.activity = ((BuyActivity)context);
    LayoutInflater.from(context).inflate(R.layout.buy_pager_view, this, true);
    // The ViewStub is built in code and added to contentLayout only when the first error is shown.
    this.viewStub = new ViewStub(context);
    this.viewStub.setLayoutResource(R.layout.loading_error_panel);
    findViewById(R.id.back).setOnClickListener(this);
    this.titleView = ((TextView)findViewById(R.id.title));
    this.viewPager = ((QDViewPager)findViewById(R.id.view_pager));
    this.pagerAdapter = new TitledPagerAdapter(this.pageViews);
    this.contentLayout = ((RelativeLayout)findViewById(R.id.content_panel));
    this.viewPager.setAdapter(this.pagerAdapter);
    this.viewPager.setOnPageChangeListener(new BuyPageChangeListener(this));
    this.tabView = ((QDTabView)findViewById(R.id.detail_title));
    this.tabView.setVerticalPadding(R.dimen.buy_tab_layout_top_padding);
    this.tabView.setTabText(new String[] { getResources().getString(R.string.tab_chapter_buy), getResources().getString(R.string.tab_charge_book) });
    this.tabView.setOnTabViewClickListener(new BuyTabClickListener(this));
    loadData();
  }
  
  @Override
  public void onClick(View v)
  {
    switch (v.getId())
    {
    // Back is the only click handled, and it closes the activity.
    case R.id.back: 
      this.activity.finish();
      return;
    }
  }
  
  public void setLoadingError(String msg)
  {
    // the error panel is inflated lazily on first use
    if (this.errorView == null)
    {
      // Inflates the panel once. Later calls reuse it and only change its text. The null checks
      // cover layouts that lack a hint or retry view.
      RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
      this.contentLayout.addView(this.viewStub, lp);
      this.errorView = this.viewStub.inflate();
      this.errorMessageView = ((TextView)this.errorView.findViewById(R.id.hint));
      this.retryView = ((TextView)this.errorView.findViewById(R.id.btn_retry));
      if (this.retryView != null) {
        this.retryView.setOnClickListener(new BuyPanelClickListener(this));
      }
    }
    if (this.errorMessageView != null) {
      this.errorMessageView.setText(msg);
    }
    this.errorView.setVisibility(View.VISIBLE);
  }
  
  public void loadPage(int index)
  {
    // The index is recorded before the request goes out, so repeated calls send nothing, both
    // while the request is in flight and after it ends.
    if (!this.loadedPages.contains("" + index))
    {
      this.loadedPages.add("" + index);
      ChapterBuyApi.getUnitChapters(getContext(), this.activity.bookId, index, new UnitBuyCallback(this, index));
    }
  }
  
  /**
   * When currentTab is 1, it creates the chapter page once and adds it to pageViews, then
   * refreshes it. After notifying the adapter it always hides the tab bar.
   */
  final void refreshTabs()
  {
    if (this.currentTab == 1)
    {
      if (this.chapterPage == null)
      {
        this.chapterPage = new BuyView(this, this.activity);
        this.pageViews.add(this.chapterPage);
      }
      this.chapterPage.refreshView();
    }
    this.pagerAdapter.notifyDataSetChanged();
    this.tabView.setVisibility(View.GONE);
    if (this.currentTab == 1) {
      this.titleView.setText(R.string.tab_chapter_buy);
    }
  }
  
  /**
   * Hides an error panel from an earlier failure before asking again for the book's buy info.
   */
  public void loadData()
  {
    if (this.errorView != null) {
      this.errorView.setVisibility(View.GONE);
    }
    ChapterBuyApi.getBookBuyInfo(getContext(), this.activity.bookId, new BuyInfoCallback(this));
  }
}
