/*
 * Shows a book-store list screen whose title, data URL and page key come from intent extras.
 * onCreate reads the extras first and binds the views after, because loadContent hands url and
 * page straight to BookStoreSmartView. The title view appears only when a GroupName extra exists.
 * The back view finishes the activity, and pause and restart events are passed on to the smart
 * view.
 */
package com.jaltelio.QDReader;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.view.BookStoreSmartView;

public class SubjectActivity extends BaseActivity
    implements android.view.View.OnClickListener
{

    public String url;
    public String groupName;
    private String page;
    Intent intent;
    TextView titleView;
    private View backButton;
    private BookStoreSmartView smartView;

    public SubjectActivity()
    {
        if(NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(0x7f030143);
        // Read before the view binding, which passes this value to smartView.setUrl.
        page = getIntent().getStringExtra("page");
        readIntentExtras();
        applyTheme();
    }

    private void applyTheme()
    {
        backButton = findViewById(0x7f0a002a);
        backButton.setOnClickListener(this);
        titleView = (TextView)findViewById(0x7f0a002b);
        smartView = (BookStoreSmartView)findViewById(0x7f0a01c0);
        // Runs before the title is set; url is still null here when the Url extra is missing.
        loadContent();
        if(groupName != null)
        {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(groupName);
        } else
        {
            titleView.setVisibility(View.GONE);
        }
    }

    private void readIntentExtras()
    {
        intent = getIntent();
        if(intent.hasExtra("GroupName"))
            groupName = intent.getStringExtra("GroupName");
        if(intent.hasExtra("Url"))
            url = intent.getStringExtra("Url");
    }

    private void loadContent()
    {
        smartView.setUrl(url, page);
        setLoadListener(smartView);
        smartView.setRefreshingInternal(false);
    }

    private void setLoadListener(BookStoreSmartView smartView)
    {
        smartView.setOnLoadListener(new SubjectTitleCallback(this));
    }

    @Override
    public void onClick(View v)
    {
        // Only the back view is handled; other clicks do nothing.
        if(v.getId() == 0x7f0a002a)
            finish();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        if(smartView != null)
            smartView.initScrollListener();
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        if(smartView != null)
            smartView.notifyAdapterStop();
    }
}
