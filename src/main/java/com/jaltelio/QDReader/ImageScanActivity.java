/*
 * Shows an image picker as three pages in a paging view: ImageScanView, ImageScanGridPanel and
 * ImageClipPanel, at indices 0, 1 and 2. The launching intent can supply the starting page, a
 * selected image path and a type. Public getters and setters hold the folder title, the selected
 * image path and the image URL list for other classes. setMaskVisible and showPage move between
 * pages with animation.
 */
package com.jaltelio.QDReader;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jaltelio.QDReader.adapter.TitledPagerAdapter;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.view.ImageClipPanel;
import com.jaltelio.QDReader.view.ImageScanGridPanel;
import com.jaltelio.QDReader.view.ImageScanView;
import com.jaltelio.QDReader.view.QDNoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class ImageScanActivity extends BaseActivity {
    static {
        // Loads the webp native library when the class is first loaded; a missing library is
        // logged instead of thrown, so the activity still opens.
        try {
            com.facebook.common.soloader.SoLoaderShim.loadLibrary("webp");
        } catch (UnsatisfiedLinkError e) {
            QDLog.exception(e);
        }
    }

    private TitledPagerAdapter pagerAdapter;
    ArrayList<View> pageViews;
    private ImageScanView scanView;
    private ImageScanGridPanel firstPage;
    private ImageClipPanel secondPage;
    private QDNoScrollViewPager viewPager;
    private String pageTitle;
    private String imagePath;
    private List<String> imageUrls;
    private int pageIndex = 0;
    private String filePath = "";
    /**
     * Set from the Type extra, and 0 when that extra is absent.
     */
    public int fileType = 0;

    public ImageScanActivity() {
        // Dalvik class verification workaround
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_catalog_data);
        this.viewPager = (QDNoScrollViewPager) findViewById(R.id.newpager);
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("PageIndex")) {
            this.pageIndex = intent.getIntExtra("PageIndex", 0);
        }
        if (intent != null && intent.hasExtra("FilePath")) {
            this.filePath = intent.getStringExtra("FilePath");
        }
        if (intent != null && intent.hasExtra("Type")) {
            this.fileType = intent.getIntExtra("Type", 0);
        }
        // imagePath is set from the FilePath extra before the pages are constructed.
        if (!TextUtils.isEmpty(this.filePath)) {
            setSelectedImage(this.filePath);
        }
        initPages();
        // Runs after initPages because setCurrentItem has no effect until the pager has an
        // adapter; a PageIndex of 0, the default, opens ImageScanView.
        setMaskVisible(this.pageIndex);
    }

    private void initPages() {
        this.pageViews = new ArrayList<>();
        this.scanView = new ImageScanView(this);
        this.scanView.onComplete();
        // The order pages are added to pageViews fixes the indices that PageIndex and
        // setMaskVisible refer to.
        this.pageViews.add(this.scanView);
        this.firstPage = new ImageScanGridPanel(this);
        this.pageViews.add(this.firstPage);
        this.secondPage = new ImageClipPanel(this);
        this.pageViews.add(this.secondPage);
        this.pagerAdapter = new TitledPagerAdapter(this.pageViews);
        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.setOnPageChangeListener(new ImageScanPageListener(this));
    }

    /**
     * Returns the title set by setFolderName, or null before any call.
     */
    public String applyTheme() {
        return this.pageTitle;
    }

    @Override
    protected boolean isSlidrEnabled() {
        return false;
    }

    public void setFolderName(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public String getImagePath() {
        return this.imagePath;
    }

    public void setSelectedImage(String imagePath) {
        this.imagePath = imagePath;
    }

    public List<String> getImageUrls() {
        return this.imageUrls;
    }

    public void setImageList(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public void setMaskVisible(int currentPage) {
        // Animated move; showPage makes the same call under another name.
        this.viewPager.setCurrentItem(currentPage, true);
    }

    public void showPage(int currentPage) {
        setMaskVisible(currentPage);
    }
}
