/*
 * Shows the book list for one store category passed in by Intent extras. onCreate inflates the
 * layout, then applyTheme reads the extras, fills the title, configures the book list and toolbar,
 * and starts the first load through loadUrl. Only after that is the page view tracked, because the
 * tracking string uses the name and site id that applyTheme sets. Each time the screen resumes,
 * two shared QDConfig flags are reset to "0".
 */
package com.jaltelio.QDReader;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.util.HashUtil;
import com.jaltelio.QDReader.view.BookItemView;
import com.jaltelio.QDReader.view.BookStoreCategoryDetailToolbar;

public class BookStoreCategoryDetailActivity extends BaseActivity implements View.OnClickListener {
    TextView categoryNameText;
    BookItemView bookItemView;
    BookStoreCategoryDetailToolbar toolbar;
    private String categoryName;
    private int categoryId;
    private String addFrom;
    private int siteId;

    public BookStoreCategoryDetailActivity() {
        // Touches AntiLazyLoad when class verification is enabled
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bookstorecategorydetail_view);
        applyTheme();
        // This runs after applyTheme, so categoryName and siteId already hold the Intent values.
        // The event name joins the encoded name with the label for siteId.
        trackEvent("qd_P_Classify_" +HashUtil.encode(categoryName) + "_" + getGenderLabel(siteId), false);
    }


    private void applyTheme() {
        categoryNameText = (TextView) findViewById(R.id.titleView);

        Intent intent = getIntent();
        if (intent.hasExtra("CategoryName")) {
            categoryName = intent.getStringExtra("CategoryName");
        }

        if (intent.hasExtra("CategoryId")) {
            // If the extra is absent, categoryId stays 0, and that 0 is used for both the toolbar
            // and the search query.
            categoryId = intent.getIntExtra("CategoryId", 0);
        }

        if (intent.hasExtra("addfrom")) {
            addFrom = intent.getStringExtra("addfrom");
        }

        // Unlike the other extras, siteId is read whether or not the extra is present, and it
        // defaults to 0.
        siteId = intent.getIntExtra("siteId", 0);

        if (categoryName != null) {
            categoryNameText.setVisibility(View.VISIBLE);
            categoryNameText.setText(categoryName);
        } else {
            categoryNameText.setVisibility(View.GONE);
        }

        findViewById(R.id.backButton).setOnClickListener(this);

        bookItemView = (BookItemView) findViewById(R.id.bookItemView);
        // An empty addfrom string is treated like a missing one and is not passed on to the view.
        if (addFrom != null && !addFrom.equals("")) {
            bookItemView.setAddfrom(addFrom);
        }
        bookItemView.setIsShowSubTag(false);
        bookItemView.setOnBookItemLoadListener(new BookItemLoadListener(this));

        toolbar = (BookStoreCategoryDetailToolbar) findViewById(R.id.toolbar);
        toolbar.setCategoryId(categoryId);
        toolbar.setCategoryType(0);
        toolbar.setEnabled(false);
        toolbar.setOnChangedListener(new ToolbarChangeListener(this));

        // The first load queries the search URL with a channel filter; for example, id 21 gives
        // "channel=21".
        loadUrl(Urls.getBookStoreSearchUrl("channel=" + categoryId));
    }

    public void loadUrl(String url) {
        // Any caller can reload the list with a new URL this way; the URL is stored before
        // initViews is called.
        bookItemView.setUrl(url);
        bookItemView.initViews();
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
        QDConfig.getInstance().SetSetting("BookItemIsRefreshOrLoadMore", "0");// 刷新加载更多
        QDConfig.getInstance().SetSetting("IsClickRefresh", "0");
    }
}
