/*
 * Hosts two BookStoreSanJiangView pages in a titled ViewPager with a tab strip, and adds the
 * titles in the same order as the pages. The starting page comes from the stored SettingSiteTypeId
 * setting: 0 opens the first page and any other number opens the second. setMaskVisible then loads
 * that page's section and reports the page view. onResume reinitialises the first view while its
 * reference still exists, and onDestroy clears that reference.
 */
package com.jaltelio.QDReader;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.jaltelio.QDReader.adapter.TitledPagerAdapter;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.view.BookStoreSanJiangView;
import com.jaltelio.QDReader.view.QDViewPager;
import com.jaltelio.QDReader.view.QDViewPagerTabView;

import java.util.ArrayList;

public class BookStoreSanJiangActivity extends BaseActivity {
    private TextView backButton;
    QDViewPager viewPager;
    TitledPagerAdapter pagerAdapter;
    private BookStoreSanJiangView sanJiangView;
    private BookStoreSanJiangView qingyunView;
    private QDViewPagerTabView tabView;
    private ArrayList<View> pages;
    /**
     * These are the section indexes passed to loadSection, and they match each view's position in
     * pages.
     */
    private final int sanJiangIndex = 0;
    private final int qingyunIndex = 1;

    public BookStoreSanJiangActivity() {
        // Touches AntiLazyLoad when class verification is enabled
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bookstoresanjiang_view);
        applyTheme();
    }

    private void applyTheme() {
        backButton = (TextView) findViewById(R.id.backButton);
        backButton.setOnClickListener(backClickListener);

        viewPager = (QDViewPager) findViewById(R.id.sanjiangViewPager);
        sanJiangView = new BookStoreSanJiangView(this);
        qingyunView = new BookStoreSanJiangView(this);

        pages = new ArrayList<>();
        pages.add(sanJiangView);
        pages.add(qingyunView);

        pagerAdapter = new TitledPagerAdapter(pages);

        ArrayList<String> titles = new ArrayList<>();
        titles.add(getString(R.string.bookstore_sanjiang));
        titles.add(getString(R.string.bookstore_qingyun));
        // Titles are matched to pages by position, so this list must keep the same order as pages.
        pagerAdapter.setTitles(titles);

        viewPager.setAdapter(pagerAdapter);

        tabView = (QDViewPagerTabView) findViewById(R.id.tabView);
        tabView.setViewPager(viewPager);
        tabView.setParent(this);

        // The setting is stored as text and parsed here; a value that is not a number makes
        // Integer.valueOf throw NumberFormatException.
        viewPager.setCurrentItem(Integer.valueOf(QDConfig.getInstance().GetSetting("SettingSiteTypeId", "0")));
        // The same stored value picks which view loads its data, so the page shown and the page
        // loaded agree.
        setMaskVisible(Integer.valueOf(QDConfig.getInstance().GetSetting("SettingSiteTypeId", "0")));


    }

    public void setMaskVisible(int sitType){

        // Only the chosen page is loaded here; this method does not load the other page.
        if (sitType == 0) {
            sanJiangView.loadSection(sanJiangIndex);
            StatReporter.reportPage("qd_P_sanjiang", false);
            QDLog.e("显示的三江");
        } else {
            qingyunView.loadSection(qingyunIndex);
            StatReporter.reportPage("qd_P_qingyun", false);
            QDLog.e("显示的青云");
        }
    }

    /**
     * 设置当前是三江还是青云
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }
        @Override
        public void onPageSelected(int position) {

            // Position 0 is the first page, so any other position is reported as the second.
            if (position == 0 ) {

                StatReporter.reportPage("qd_P_sanjiang", false);
                QDLog.e("当前显示的是三江页面");
            }else{

                StatReporter.reportPage("qd_P_qingyun", false);
                QDLog.e("当前显示的是青云页面");
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    View.OnClickListener backClickListener = new View.OnClickListener(){

        @Override
        public void onClick(View v) {

            if (v.getId() == R.id.backButton) {
                finish();
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Only the first page is reinitialised on resume; the null check covers the reference
        // cleared in onDestroy.
        if(sanJiangView!=null){
            sanJiangView.initViews();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(sanJiangView!=null){
            sanJiangView = null;
        }
    }
}
