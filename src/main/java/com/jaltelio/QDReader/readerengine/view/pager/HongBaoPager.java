/*
 * Renders a normal content page through a ContentView. An optional book-name header, a footer with
 * battery, page count and percent, and an optional hongbao overlay sit on top. Selection, page
 * index, chapter content and TTS state are passed straight to the content view. initView adds the
 * children in order: content, header, hongbao, footer, so each later view draws above the earlier
 * ones. Most setters check their child view for null first, so they do nothing when the header and
 * footer are hidden or the hongbao is off.
 */
package com.jaltelio.QDReader.readerengine.view.pager;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.jaltelio.QDReader.components.entity.BookMark;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.readerengine.entity.PageExtra;
import com.jaltelio.QDReader.readerengine.entity.QDPageCategory;
import com.jaltelio.QDReader.readerengine.entity.qd.PageEntity;
import com.jaltelio.QDReader.readerengine.view.content.BookNameView;
import com.jaltelio.QDReader.readerengine.view.content.ContentView;
import com.jaltelio.QDReader.readerengine.view.content.FooterView;
import com.jaltelio.QDReader.readerengine.view.content.HongBaoView;
import com.jaltelio.QDReader.readerengine.view.content.QDBaseContentView;

public class HongBaoPager extends BasePager {

    private QDBaseContentView contentView;
    private FooterView batteryView;
    private BookNameView bookNameView;
    private HongBaoView hongBaoView;
    /**
     * Read only in initHongBaoView, so setHongBaoEnabled must be called before initView to have
     * any effect.
     */
    private boolean hongBaoEnabled;

    public HongBaoPager(Context context, int pageWidth, int pageHeigth) {
        super(context, pageWidth, pageHeigth);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void initView() {
        // Content goes first so the overlays added after it draw on top.
        initContentView();
        initBookNameView();
        initHongBaoView();
        initBatteryView();
    }

    @Override
    public void startSelection(float x, float y, BookMark mark) {
        if (contentView != null) {
            contentView.startSelection(x, y, mark);
        }
    }

    @Override
    public void finishSelection() {
        if (contentView != null) {
            contentView.finishSelection();
        }

    }

    @Override
    public void cancelSelection() {
        if (contentView != null) {
            contentView.cancelSelection();
        }
    }

    private void initContentView() {
        contentView = new ContentView(this.getContext(), pageWidth, pageHeight, drawSetting);
        // The content view gets the same tag as this pager.
        contentView.setTag(getTag());
        contentView.setQDBookId(bookId);
        addView(contentView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    }

    private void initBatteryView() {

        // With headers and footers hidden, batteryView stays null and every footer setter below
        // becomes a no-op.
        if (hideHeaderFooter) {
            return;
        }
        
        int viewHeight = dpToPx(30.0F);
        float mView = drawSetting.getMarginPx();
        float mViewBottom = drawSetting.getBottomPadding();

        batteryView = new FooterView(getContext(), pageWidth, viewHeight);
        batteryView.setPaint(drawSetting.getFooterPaint());
        batteryView.setMarginLeft(mView);
        batteryView.setMarginBottom(mViewBottom);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, viewHeight);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.addView(batteryView, lp);
    }

    private void initBookNameView() {

        if (hideHeaderFooter) {
            return;
        }
        
        int viewHeight = dpToPx(30.0F);
        float mView = drawSetting.getMarginPx();
        float mViewTop = drawSetting.getTopPadding();

        bookNameView = new BookNameView(getContext());
        bookNameView.setPaint(drawSetting.getHeaderPaint());
        bookNameView.setMarginLeft(mView);
        bookNameView.setMarginTop(mViewTop);
        bookNameView.setBookName(this.bookName);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, viewHeight);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        addView(bookNameView, lp);
    }

    /**
     * Builds a 40 dp strip pinned to the top. It is placed by the view's own 12 dp top margin and
     * page-margin right margin, so the layout margins stay at zero.
     */
    protected void initHongBaoView() {
        if (hongBaoEnabled) {
            final int hongBaoHeight = dpToPx(40.0F);
            final float marginTop = dpToPx(12.0F);
            final float marginRight = drawSetting.getMarginPx();

            hongBaoView = new HongBaoView(getContext(), pageWidth, drawSetting);
            hongBaoView.setMarginTop(marginTop);
            hongBaoView.setMarginRight(marginRight);

            RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, hongBaoHeight);
            rllp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            rllp.setMargins(0, 0, 0, 0);
            addView(hongBaoView, rllp);
        }
    }

    @Override
    public void setPageItem(PageEntity pageItem) {
        this.pageItem = pageItem;

        // The item goes to the content view and to the header, which gets the chapter name and
        // page index. A null item is stored but not forwarded.
        if (contentView != null && this.pageItem != null) {
            contentView.setPagerItem(this.pageItem);
        }

        if (bookNameView != null && this.pageItem != null) {
            bookNameView.setChapterName(this.pageItem.getChapterName());
            bookNameView.setPagerIndex(this.pageItem.getPageIndex());
        }
    }

    @Override
    public void setCurrentPageIndex(int pageIndex) {
        if (contentView != null) {
            contentView.setCurrentPageIndex(pageIndex);
        }
    }

    @Override
    public void setBatterPercent(float pet) {
        if (batteryView != null) {
            batteryView.setBatteryPercent(pet);
        }
    }

    @Override
    public void setPageCount(int pagerCount) {
        if (batteryView != null && pageItem != null) {
            // The page count appears only for PAGE_CATEGORY_QD pages, shown 1-based: index 4 of 12
            // shows "5/12". Pages of any other category hide the count.
            if (pageItem.getPageCategory() == QDPageCategory.PAGE_CATEGORY_QD) {
                int pageIndex = pageItem.getPageIndex() + 1;

                String pagerCountStr = pageIndex + "/" + pagerCount;
                batteryView.setPagerCountStr(pagerCountStr);
                batteryView.setIsShowPageCount(true);
            } else {
                batteryView.setIsShowPageCount(false);
            }
        }
    }

    @Override
    public void setPagePercent(float percent) {
        if (batteryView != null) {
            batteryView.setPercent(percent);
        }
    }

    @Override
    public void setChapterContent(PageExtra pageExtra) {
        if (contentView != null) {
            contentView.setChapterContent(pageExtra);
        }
    }

    @Override
    public void moveSelection(float x, float y, BookMark mark) {
        if (contentView != null) {
            contentView.moveSelection(x, y, mark);
        }
    }

    @Override
    public void setIsStartTTS(boolean isStartTTS) {
        if (contentView != null) {
            contentView.setIsStartTTS(isStartTTS);
        }
    }

    @Override
    public void setFooterVisible(boolean show) {
        if (batteryView != null) {
            // INVISIBLE hides the footer but keeps its layout space, so the content does not
            // shift.
            batteryView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void setHongBaoEnabled(boolean open) {
        this.hongBaoEnabled = open;
    }

    public void updateHongBao(int x, int y) {
        if (hongBaoView != null) {
            hongBaoView.update(x, y);
        }
    }

    /**
     * Both center getters assume the hongbao view exists, which requires it to be enabled before
     * initView.
     */
    public int getHongBaoViewCenterX() {
        return hongBaoView.getCenterX();
    }

    public int getHongBaoViewCenterY() {
        return hongBaoView.getCenterY();
    }

    @Override
    public void destroy() {
        // The content view is destroyed after the base class teardown.
        super.destroy();
        if (contentView != null) {
            contentView.destroy();
        }
    }
}
