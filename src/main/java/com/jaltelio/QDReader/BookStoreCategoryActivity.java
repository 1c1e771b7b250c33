/*
 * Loads the book store's category lists and shows them in two grids. onCreate binds views, shows
 * the loading bar and starts a cached HTTP GET whose result goes to CategoryListCallback.
 * applyTheme lays out from the fields firstList, secondList, firstCount and secondCount, so they
 * must hold the loaded data before it runs. siteType is re-read from SettingSiteTypeId on each
 * load and decides which list is placed in the top grid.
 */
package com.jaltelio.QDReader;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.adapter.CategoryAdapter;
import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttp;
import com.jaltelio.QDReader.widget.GridViewForScrollview;
import com.jaltelio.QDReader.widget.loadingview.CircleProgressBar;

import org.json.JSONArray;
import org.json.JSONObject;

public class BookStoreCategoryActivity extends BaseActivity {

  /**
   * None of these data fields is assigned in this class; applyTheme reads them.
   */
  JSONObject responseJson;
  JSONArray firstList;
  JSONArray secondList;

  int firstCount, secondCount;
  CategoryAdapter firstGridAdapter;
  CategoryAdapter secondGridAdapter;
  /**
   * 0 puts firstList on top; applyTheme treats every other value like 1.
   */
  int siteType = 0;

  // views
  GridViewForScrollview firstGrid;
  GridViewForScrollview secondGrid;
  TextView countText;
  TextView firstGridTitle;
  TextView moreButton;
  CircleProgressBar loadingBar;
  LinearLayout contentLayout;
  LinearLayout errorLayout;
  private TextView errorText;
  private TextView emptyStateButton;
  TextView retryButton;


  public BookStoreCategoryActivity() {
    super();
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_qd_bookstore_category);
    bindViews();
    loadCategories();
    trackEvent("qd_P_Classify", false);
  }

  private void bindViews() {
    errorLayout = (LinearLayout) findViewById(R.id.errorLayout);
    errorText = (TextView) findViewById(R.id.empty_text);
    emptyStateButton = (TextView) findViewById(R.id.empty_button);
    retryButton = (TextView) findViewById(R.id.retrymain);
    retryButton.setOnClickListener(new RetryClickListener(this));
    // The error text is set once here from ErrorCode, not per failure.
    errorText.setText(ErrorCode.getResultMessage(-10004));
    emptyStateButton.setOnClickListener(new EmptyStateClickListener(this));

    loadingBar = (CircleProgressBar) findViewById(R.id.loadingBar);
    contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
    moreButton = (TextView) findViewById(R.id.pulishTextView);
    firstGrid = (GridViewForScrollview) findViewById(R.id.firstGrid);
    secondGrid = (GridViewForScrollview) findViewById(R.id.secondGrid);
    countText = (TextView) findViewById(R.id.countText);
    firstGridTitle = (TextView) findViewById(R.id.firstGridTitle);

    moreButton.setOnClickListener(new MoreClickListener(this));

    // Focus is taken off both grids and put on countText.
    firstGrid.setFocusable(false);
    secondGrid.setFocusable(false);

    countText.requestFocus();
    // Starts with only the loading bar shown; the content layout stays hidden until applyTheme
    // makes it visible.
    loadingBar.setVisibility(View.VISIBLE);
    contentLayout.setVisibility(View.GONE);
  }

  final void loadCategories() {
    loadingBar.setVisibility(View.VISIBLE);
    // Integer.parseInt throws NumberFormatException if the stored setting is not numeric.
    siteType = Integer.parseInt(QDConfig.getInstance()
                                            .GetSetting("SettingSiteTypeId",
                                              "0"));
    QDHttp mHttp = new QDHttp();
    // Caching is turned on for this request, and the response is handled by CategoryListCallback.
    mHttp.setCacheEnabled(true);
    mHttp.get(this,
      Urls.getBookStoreCategoryUrl(-1),
      new CategoryListCallback(this));
  }

  /**
   * Site type 0 puts firstList (tag 0) on top; type 1 swaps in secondList (tag 1) and the girls'
   * title. Other values use the type 1 layout; the count line always shows firstCount then
   * secondCount in that fixed order.
   */
  protected void applyTheme() {
    contentLayout.setVisibility(View.VISIBLE);
    // Example: firstCount 12 and secondCount 8 fill the format with 12 then 8 for every siteType.
    String count = String.format(getString(R.string.category_top),
      firstCount,
      secondCount);
    countText.setText(count);
    // Both adapters are created once and reused, so a second call only swaps the arrays and tags
    // they show.
    if (firstGridAdapter == null)
      firstGridAdapter = new CategoryAdapter(this, null);
    if (secondGridAdapter == null)
      secondGridAdapter = new CategoryAdapter(this, null);
    switch (siteType) {
      case 0:
        firstGrid.setAdapter(firstGridAdapter);
        firstGridAdapter.setCategories(firstList, 0);
        secondGrid.setAdapter(secondGridAdapter);
        secondGridAdapter.setCategories(secondList, 1);
        firstGridTitle.setText(getString(R.string.bod_category));
        break;
      case 1:
      default:
        firstGrid.setAdapter(firstGridAdapter);
        firstGridAdapter.setCategories(secondList, 1);
        secondGrid.setAdapter(secondGridAdapter);
        secondGridAdapter.setCategories(firstList, 0);
        firstGridTitle.setText(getString(R.string.gril_category));
        break;
    }
  }

}
