/*
 * Shows recommended book lists in a tabbed pager for the book given by the intent. When the type
 * is "qd" the pager has three `BookItemView` pages and a visible tab strip. Otherwise it has two
 * pages with the tabs hidden, and their list types are shifted by one. `selectPage` colours the
 * tabs, rebuilds the indicator and moves the pager. `loadPageData` gives the page at a position
 * its URL and request mode, then loads it. Both are package-private, and the page-change and
 * tab-click listeners are built with this activity.
 */
package com.jaltelio.QDReader;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.adapter.TitledPagerAdapter;
import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.view.BookItemView;
import com.jaltelio.QDReader.view.QDViewPager;
import com.jaltelio.QDReader.view.SlidingIndicatorView;
import com.jaltelio.QDReader.widget.QDImageView;

import java.util.ArrayList;

public class BookLastPageBookShortageActivity extends BaseActivity
{
  private ArrayList<View> pageViews;
  private TitledPagerAdapter pagerAdapter;
  private BookItemView firstItemView;
  private BookItemView secondItemView;
  private BookItemView thirdItemView;
  private int bookId;
  /**
   * Stays "-1" unless the intent carries `QDBookId`, which selects the two-page layout. An intent
   * with `QDBookId` must also carry `BookType`, because every branch below calls `equals` on
   * `bookType`.
   */
  String bookType = "-1";
  SlidingIndicatorView indicator;
  private QDViewPager viewPager;

  /**
   * Both listeners are created during field initialization with this activity, before `onCreate`
   * runs.
   */
  android.support.v4.view.ViewPager.OnPageChangeListener pageChangeListener = new BookLastPageChangeListener(this);

  View.OnClickListener tabClickListener = new BookLastPageClickListener(this);
  private LinearLayout tabContainer;
  private TextView backButton;
  private TextView titleText;
  private TextView tabOne;
  private TextView tabTwo;
  private TextView tabThree;
  private QDImageView coverImage;
  private Intent intent;

  public BookLastPageBookShortageActivity()
  {
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  /**
   * Must run before `initViews`, which chooses the page set and tab visibility from `bookType`.
   */
  private void readIntentExtras()
  {
    this.intent = getIntent();
    if (this.intent.hasExtra("QDBookId"))
    {
      this.bookId = this.intent.getIntExtra("QDBookId", 0);
      this.bookType = this.intent.getStringExtra("BookType");
    }
  }

  private void initViews()
  {
    this.backButton = ((TextView)findViewById(2131361834));
    this.titleText = ((TextView)findViewById(2131361835));
    this.tabContainer = ((LinearLayout)findViewById(2131362010));
    this.tabOne = ((TextView)findViewById(2131362011));
    this.tabTwo = ((TextView)findViewById(2131362012));
    this.tabThree = ((TextView)findViewById(2131362013));
    this.coverImage = ((QDImageView)findViewById(2131362014));
    // The indicator is built here and built again in every `selectPage` call, with the current
    // position as its last argument.
    this.indicator = new SlidingIndicatorView(this, this.coverImage, 3, 0);
    this.viewPager = ((QDViewPager)findViewById(2131362015));
    this.backButton.setOnClickListener(this.tabClickListener);
    this.tabOne.setOnClickListener(this.tabClickListener);
    this.tabTwo.setOnClickListener(this.tabClickListener);
    this.tabThree.setOnClickListener(this.tabClickListener);
    this.titleText.setText(getResources().getString(2131166309));
    this.firstItemView = new BookItemView(this);
    this.secondItemView = new BookItemView(this);
    this.thirdItemView = new BookItemView(this);
    this.pageViews = new ArrayList<>();
    // For "qd", positions 0, 1 and 2 are the first, second and third item views. Otherwise
    // position 0 is the second view and position 1 the third.
    if (this.bookType.equals("qd"))
    {
      this.tabContainer.setVisibility(View.VISIBLE);
      this.pageViews.add(this.firstItemView);
      this.pageViews.add(this.secondItemView);
      this.pageViews.add(this.thirdItemView);
    }
    else
    {
      this.tabContainer.setVisibility(View.GONE);
      this.pageViews.add(this.secondItemView);
      this.pageViews.add(this.thirdItemView);
    }
    this.pagerAdapter = new TitledPagerAdapter(this.pageViews);
    this.viewPager.setAdapter(this.pagerAdapter);
    this.viewPager.setOnPageChangeListener(this.pageChangeListener);
    // Only page 0 is loaded at start; another page loads when `loadPageData` is called with its
    // position.
    selectPage(0);
    loadPageData(0);
  }

  /**
   * In the two-page layout, position 0 highlights `tabTwo` and position 1 highlights `tabThree`,
   * matching the shifted pages. The chosen page's item view gets this activity and class as its
   * origin. Any other position changes nothing.
   */
  private void highlightTabOther(int position)
  {
    if (position == 0)
    {
      this.tabTwo.setTextColor(getResources().getColor(2131296257));
      this.tabThree.setTextColor(getResources().getColor(2131296298));
      this.tabOne.setTextColor(getResources().getColor(2131296298));
      this.secondItemView.setFromClass(BookLastPageBookShortageActivity.class);
      this.secondItemView.setParentCtx(this);
    }
    else if (position == 1)
    {
      this.tabThree.setTextColor(getResources().getColor(2131296257));
      this.tabTwo.setTextColor(getResources().getColor(2131296298));
      this.tabOne.setTextColor(getResources().getColor(2131296298));
      this.thirdItemView.setFromClass(BookLastPageBookShortageActivity.class);
      this.thirdItemView.setParentCtx(this);
    }
  }

  /**
   * Position n highlights tab n+1 and gives that page's item view this activity and class as its
   * origin; positions outside 0–2 change nothing.
   */
  private void highlightTabQd(int position)
  {
    if (position == 0)
    {
      this.tabOne.setTextColor(getResources().getColor(2131296257));
      this.tabTwo.setTextColor(getResources().getColor(2131296298));
      this.tabThree.setTextColor(getResources().getColor(2131296298));
      this.firstItemView.setFromClass(BookLastPageBookShortageActivity.class);
      this.firstItemView.setParentCtx(this);
    }
    else if (position == 1)
    {
      this.tabTwo.setTextColor(getResources().getColor(2131296257));
      this.tabThree.setTextColor(getResources().getColor(2131296298));
      this.tabOne.setTextColor(getResources().getColor(2131296298));
      this.secondItemView.setFromClass(BookLastPageBookShortageActivity.class);
      this.secondItemView.setParentCtx(this);
    }
    else if (position == 2)
    {
      this.tabThree.setTextColor(getResources().getColor(2131296257));
      this.tabTwo.setTextColor(getResources().getColor(2131296298));
      this.tabOne.setTextColor(getResources().getColor(2131296298));
      this.thirdItemView.setFromClass(BookLastPageBookShortageActivity.class);
      this.thirdItemView.setParentCtx(this);
    }
  }

  /**
   * Tab colours are updated first, then a new indicator is built for the position, then the pager
   * scrolls there with animation.
   */
  final void selectPage(int position)
  {
    if (this.bookType.equals("qd"))
      highlightTabQd(position);
    else
      highlightTabOther(position);
    this.indicator = new SlidingIndicatorView(this, this.coverImage, 3, position);
    this.viewPager.setCurrentItem(position, true);
  }

  /**
   * Login is checked on every call, so a user who logged in since the last call gets the POST URL.
   * Example: "qd", position 2, logged in gives `thirdItemView` a POST request to
   * `getLastPageBookListPostUrl(2, bookId)`. Logged out, it gets `getLastPageBookListUrl(2,
   * bookId)` without POST.
   */
  final void loadPageData(int position)
  {
    if (this.bookType.equals("qd"))
    {
      if (position == 0)
      {
        if (checkLoginState())
        {
          this.firstItemView.setIsPost(true);
          this.firstItemView.setUrl(Urls.getLastPageBookListPostUrl(position, this.bookId));
        }
        else
        {
          this.firstItemView.setIsPost(false);
          this.firstItemView.setUrl(Urls.getLastPageBookListUrl(position, this.bookId));
        }
        this.firstItemView.initViews();
      }
      else if (position == 1)
      {
        if (checkLoginState())
        {
          this.secondItemView.setIsPost(true);
          this.secondItemView.setUrl(Urls.getLastPageBookListPostUrl(position, this.bookId));
        }
        else
        {
          this.secondItemView.setIsPost(false);
          this.secondItemView.setUrl(Urls.getLastPageBookListUrl(position, this.bookId));
        }
        this.secondItemView.initViews();
      }
      else if (position == 2)
      {
        if (checkLoginState())
        {
          this.thirdItemView.setIsPost(true);
          this.thirdItemView.setUrl(Urls.getLastPageBookListPostUrl(position, this.bookId));
        }
        else
        {
          this.thirdItemView.setIsPost(false);
          this.thirdItemView.setUrl(Urls.getLastPageBookListUrl(position, this.bookId));
        }
        this.thirdItemView.initViews();
      }
    }
    // Without the first tab, page positions map to list types shifted by one.
    else if (position == 0)
    {
      this.secondItemView.setIsPost(false);
      this.secondItemView.setUrl(Urls.getLastPageBookListUrl(position + 1, this.bookId));
      this.secondItemView.initViews();
    }
    else if (position == 1)
    {
      this.thirdItemView.setIsPost(false);
      this.thirdItemView.setUrl(Urls.getLastPageBookListUrl(position + 1, this.bookId));
      this.thirdItemView.initViews();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // The layout must be set first, and the extras read before `initViews` looks up views and
    // branches on `bookType`.
    setContentView(2130903070);
    readIntentExtras();
    initViews();
  }
}
