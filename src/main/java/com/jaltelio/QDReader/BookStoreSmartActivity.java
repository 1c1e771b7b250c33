/*
 * Shows one smart book list in two versions, one per site type, on a two-page ViewPager, and picks
 * the page from the shared SettingSiteTypeId setting. onCreate derives pageKey from the page
 * extra, readIntent stores the Intent, group name and base URL, and applyTheme builds the views.
 * showCurrentPage then rewrites the URL for the current site type and hands it, together with
 * pageKey, to the matching view. The pager flips the stored site type whenever a drag starts, and
 * the tab button opens a boy/girl popup whose selection goes to OptionDialogItemListener.
 */
package com.jaltelio.QDReader;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jaltelio.QDReader.adapter.TitledPagerAdapter;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.view.BookStoreSmartView;
import com.jaltelio.QDReader.view.PopupListMenu;
import com.jaltelio.QDReader.view.QDViewPager;

import java.util.ArrayList;

public class BookStoreSmartActivity extends BaseActivity implements View.OnClickListener {
    Button tabButton;
    PopupListMenu optionDialog;
    private View headerView;
    private View backButton;
    TextView titleView;
    QDViewPager viewPager;
    BookStoreSmartView firstView;
    BookStoreSmartView secondView;
    TitledPagerAdapter pagerAdapter;
    private ArrayList<View> pages;
    public String url;
    public String groupName;
    Intent intent;
    String page;
    private String pageKey;

    public BookStoreSmartActivity() {
        // Touches AntiLazyLoad when class verification is enabled
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bookstoresmart_view);
        page = getIntent().getStringExtra("page");
        if (page != null) {
            // On tab 1 of the main screen the qd_P_ tracking prefixes become qd_B_, otherwise
            // qd_C_; for example, "qd_P_todayfree" turns into "qd_B_todayfree" or
            // "qd_C_todayfree". A null page leaves pageKey null.
            if (MainGroupActivity.currentTab == 1) {
                pageKey = page.replace("qd_P_todayfree", "qd_B_todayfree").replace("qd_P_Boutiques", "qd_B_Boutiques");
            } else {
                pageKey = page.replace("qd_P_todayfree", "qd_C_todayfree").replace("qd_P_Boutiques", "qd_C_Boutiques");
            }
        }
        // readIntent must run first, because applyTheme reads the stored intent, groupName and
        // url.
        readIntent();
        applyTheme();
        trackEvent(page, false);
        // showCurrentPage set the tab text from the site setting, so the extra "_boy" event fires
        // when that setting is 0.
        if (tabButton.getText() != null && tabButton.getText().equals(getString(R.string.general_boy))) {
            QDLog.e("mTabView.getText()", tabButton.getText() + "");
            trackEvent(page + "_boy", false);
        }

    }

    private void applyTheme() {
        headerView = findViewById(R.id.headerView);
        backButton = findViewById(R.id.backButton);
        backButton.setOnClickListener(this);

        titleView = (TextView) headerView.findViewById(R.id.titleView);
        tabButton = (Button) headerView.findViewById(R.id.tabButton);

        viewPager = (QDViewPager) findViewById(R.id.viewPager);
        viewPager.lockTouch();
        firstView = new BookStoreSmartView(this);
        secondView = new BookStoreSmartView(this);
        // This needs firstView, secondView and tabButton, so it must come after they are created.
        showCurrentPage();
        pages = new ArrayList<View>();
        pages.add(firstView);
        pages.add(secondView);

        pagerAdapter = new TitledPagerAdapter(pages);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(pageChangeListener);

        // showCurrentPage already selected this item; the call repeats it now that the adapter is
        // set.
        viewPager.setCurrentItem(Integer.valueOf(QDConfig.getInstance().GetSetting("SettingSiteTypeId", "0")));
        // The tab button appears only when the SiteType extra is true; otherwise the plain title
        // is shown.
        if (intent.hasExtra("SiteType") && intent.getBooleanExtra("SiteType", false)) {
            tabButton.setVisibility(View.VISIBLE);
            tabButton.setOnClickListener(tabClickListener);
            updateTabButtonText();
        } else {
            titleView.setVisibility(View.VISIBLE);
            tabButton.setVisibility(View.GONE);
        }

        if (groupName != null) {
            titleView.setText(groupName);
        }

    }

    View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showTabDialog();
            optionDialog.showAtAnchor(v, true);
        }
    };

    final void showTabDialog() {
        {
            // The menu is created once and cleared on later opens, so each click rebuilds exactly
            // the two items instead of appending duplicates.
            if (optionDialog == null) {
                optionDialog = new PopupListMenu(this);
            } else {
                optionDialog.clearItems();
            }

            // Items are added boy then girl, the same texts updateTabButtonText uses for site ids
            // 0 and non-zero.
            optionDialog.addItem(getString(R.string.general_boy));
            optionDialog.addItem(getString(R.string.general_girl));

            optionDialog.setOnItemSelectedListener(new OptionDialogItemListener(this));
        }

    }


    private void updateTabButtonText() {
        // Any nonzero site id is shown as girl.
        int siteId = Integer.valueOf(QDConfig.getInstance().GetSetting("SettingSiteTypeId", "0"));
        if (siteId == 0) {
            tabButton.setText(getString(R.string.general_boy));
        } else {
            tabButton.setText(getString(R.string.general_girl));
        }
    }

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i2) {

        }

        @Override
        public void onPageSelected(int i) {

        }

        @Override
        public void onPageScrollStateChanged(final int i) {
            // State 1 is ViewPager.SCROLL_STATE_DRAGGING, so the site type toggles once per drag
            // start, whatever the direction.
            if(i == 1){

                if (Integer.valueOf(QDConfig.getInstance().GetSetting("SettingSiteTypeId", "0")) == 0) {
                    QDConfig.getInstance().SetSetting("SettingSiteTypeId", "1");
                    QDLog.e("男切换到女");
                } else {
                    QDConfig.getInstance().SetSetting("SettingSiteTypeId", "0");
                    QDLog.e("女切换到男");
                }

                // This reloads the view for the new setting and moves the pager to it.
                showCurrentPage();
            }
        }
    };

    private void readIntent() {
        intent = getIntent();
        if (intent.hasExtra("GroupName")) {
            groupName = intent.getStringExtra("GroupName");
        }
        if (intent.hasExtra("Url")) {
            url = intent.getStringExtra("Url");
        }
    }

    final void showCurrentPage() {
        int siteId = Integer.valueOf(QDConfig.getInstance().GetSetting("SettingSiteTypeId", "0"));
        if (siteId == 0) {
            tabButton.setText(getString(R.string.general_boy));
            viewPager.setCurrentItem(0);
            // Each call passes the rebuilt URL and a fresh SmartLoadListener to the view for the
            // current site type.
            firstView.setUrl(buildUrl(), pageKey);
            bindLoadListener(firstView);
            firstView.setRefreshingInternal(false);
        } else {
            tabButton.setText(getString(R.string.general_girl));
            viewPager.setCurrentItem(1);
            secondView.setUrl(buildUrl(), pageKey);
            bindLoadListener(secondView);
            secondView.setRefreshingInternal(false);
        }
    }

    private String buildUrl() {
        String siteTypeId = QDConfig.getInstance().GetSetting("SettingSiteTypeId", "0");
        String result = "";
        if (!TextUtils.isEmpty(url)) {
            // Both sid=1 and sid=0, in any letter case, become sId plus the current setting; for
            // example, "list?sid=0&p=1" with setting 1 gives "list?sId=1&p=1". A null or empty url
            // yields an empty string.
            result = url.replaceAll("(?i)sid=1", "sId=" + siteTypeId).replaceAll("(?i)sid=0", "sId=" + siteTypeId);
        }

        return result;
    }

    private void bindLoadListener(BookStoreSmartView bookStoreSmartView) {
        bookStoreSmartView.setOnLoadListener(new SmartLoadListener(this));
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backButton) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseViews();
    }

    @Override
    protected void onDestroy() {
        // The views are paused before the superclass teardown runs.
        pauseViews();
        super.onDestroy();
    }

    private void pauseViews() {
        if (secondView != null)
            secondView.initScrollListener();

        if (firstView != null)
            firstView.initScrollListener();
    }

    /**
     * resumeViews and pauseViews act on both views, whichever page is showing.
     */
    private void resumeViews() {
        if (secondView != null) {
            secondView.notifyAdapterStop();
        }
        if (firstView != null)
            firstView.notifyAdapterStop();
    }
}
