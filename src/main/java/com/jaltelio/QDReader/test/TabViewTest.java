/*
 * Demo of two QDTabView widgets from the tab view test layout. One is a two-tab view. The other is
 * a three-tab page view with its own selected and unselected colours, text size, horizontal
 * padding and a preselected tab. Both share one TabClickListener built with this activity.
 */
package com.jaltelio.QDReader.test;

import android.graphics.Color;
import android.os.Bundle;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.view.QDTabView;

public class TabViewTest extends BaseActivity{

    QDTabView leftTabView;
    QDTabView pageTabView;

    public TabViewTest() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabview_test);

        leftTabView = (QDTabView)findViewById(R.id.left_tab_view);
        leftTabView.setTabText(new String[]{"左边","右边"});
        pageTabView = (QDTabView)findViewById(R.id.page_tab_view);
        // The selected colour is parsed from a hex string, while the unselected one is passed
        // directly as the ARGB int for opaque white.
        pageTabView.setSelectedColor(Color.parseColor("#10c1b8"));
        pageTabView.setUnSelectedColor(0xFFFFFFFF);
        pageTabView.setTabTextSize(R.dimen.qd_textsize_l);//设置字号大小
        pageTabView.setHorizontalPadding(R.dimen.qd_length_m);//设置每一个Item左右padding
        pageTabView.setTabText(new String[]{"第一页","第二页","第三页"});
        pageTabView.setSelectedTab(1); //设置默认选择
        // One listener instance serves both tab views, so any handling that differs per view has
        // to come from what the callback receives.
        TabClickListener tabClickListener = new TabClickListener(this);
        leftTabView.setOnTabViewClickListener(tabClickListener);
        pageTabView.setOnTabViewClickListener(tabClickListener);
    }
}
