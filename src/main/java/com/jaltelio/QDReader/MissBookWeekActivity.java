/*
 * Shows two weekly-recommendation pages in a pager under a two-tab header, choosing the page from
 * the stored site type setting. onCreate inflates the layout, and initViews binds the back button
 * and tab header, builds the two MissBookWeekView pages and wires the pager to its adapter and
 * listeners. applyTheme then selects the tab and page for the setting, gives that page its URL and
 * starts its refresh.
 */
package com.jaltelio.QDReader;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jaltelio.QDReader.adapter.TitledPagerAdapter;
import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.view.MissBookWeekView;
import com.jaltelio.QDReader.view.QDTabView;
import com.jaltelio.QDReader.view.QDViewPager;
import com.jaltelio.QDReader.view.TabViewClickListener;

import java.util.ArrayList;

public class MissBookWeekActivity extends BaseActivity
{
  private TextView backButton;
  private TitledPagerAdapter pagerAdapter;
  private ArrayList<View> pageViews;
  private QDTabView tabView;
  private MissBookWeekView firstWeekView;
  private MissBookWeekView secondWeekView;
  QDViewPager weekViewPager;

  View.OnClickListener backClickListener = new MissBookWeekBackListener(this);

  TabViewClickListener tabClickListener = new SiteTypeSelectListener(this);

  android.support.v4.view.ViewPager.OnPageChangeListener pageChangeListener = new SiteTypePageChangeListener(this);

  public MissBookWeekActivity()
  {
    // Class verification hack: touch AntiLazyLoad when enabled
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  private void initViews()
  {
    this.backButton = ((TextView)findViewById(2131361834));
    this.backButton.setOnClickListener(this.backClickListener);
    this.tabView = ((QDTabView)findViewById(2131362259));
    String[] tabTexts = { getString(2131165958), getString(2131166005) };
    this.tabView.setTabText(tabTexts);
    this.tabView.setOnTabViewClickListener(this.tabClickListener);
    this.weekViewPager = ((QDViewPager)findViewById(2131362015));
    this.firstWeekView = new MissBookWeekView(this);
    this.secondWeekView = new MissBookWeekView(this);
    // Runs before the pager has an adapter, so the page choice is made again after setAdapter
    // below.
    applyTheme();
    this.pageViews = new ArrayList<View>();
    this.pageViews.add(this.firstWeekView);
    this.pageViews.add(this.secondWeekView);
    this.pagerAdapter = new TitledPagerAdapter(this.pageViews);
    this.weekViewPager.setAdapter(this.pagerAdapter);
    this.weekViewPager.setOnPageChangeListener(this.pageChangeListener);
    QDConfig config = QDConfig.getInstance();
    // Integer.valueOf throws if the stored setting is not numeric; the raw value is used here,
    // while applyTheme maps it to 0 or 1.
    int i = Integer.valueOf(config.GetSetting("SettingSiteTypeId", "0")).intValue();
    this.weekViewPager.setCurrentItem(i);
  }

  // Selects the page for the current site type and loads its list
  public void applyTheme()
  {
    String globalId = String.valueOf(QDConfig.getInstance().GetSetting("SettingUedasGlobalId", "0"));
    QDConfig config = QDConfig.getInstance();
    int i = Integer.valueOf(config.GetSetting("SettingSiteTypeId", "0")).intValue();
    // Any nonzero site type selects the second page: "2" sets tab 1, page 1 and loads the URL
    // built with 1. Only the selected page gets a URL and a refresh here.
    if (i == 0)
    {
      this.tabView.setSelectedTab(0);
      this.weekViewPager.setCurrentItem(0);
      this.firstWeekView.setUrl(Urls.getWeeklyRecommendUrl(globalId, 0));
      this.firstWeekView.setRefreshingInternal(true);
    }
    else
    {
      this.tabView.setSelectedTab(1);
      this.weekViewPager.setCurrentItem(1);
      this.secondWeekView.setUrl(Urls.getWeeklyRecommendUrl(globalId, 1));
      this.secondWeekView.setRefreshingInternal(true);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(2130903232);
    initViews();
  }
}
