/*
 * Horizontally scrolling tab strip bound to a ViewPager. setViewPager requires an adapter,
 * attaches the page listener and inflates one tab per adapter title. The listener copies the
 * pager's position and fractional offset into selectedIndex and positionOffset, then redraws and
 * scrolls the strip. draw() derives an indicator rectangle interpolated between the current and
 * next tab and paints the indicator drawable there. It then repaints the text of up to three tabs
 * around the selection through TextLayoutDrawable, clipped to that rectangle.
 */
package com.jaltelio.QDReader.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.DensityUtil;

/**
 * Tab strip for a ViewPager that shows the page titles and draws an indicator under the current tab.
 */
public class QDViewPagerTabView extends HorizontalScrollView {

    BaseActivity activity;

    private Drawable indicatorDrawable;

    private LayoutInflater inflater;

    ViewPager viewPager;
    private final TabPageChangeListener pageChangeListener = new TabPageChangeListener(this);
    LinearLayout tabContainer;

    int selectedIndex = 0;
    /**
     * Fraction from 0 to 1 of the way from selectedIndex toward the next page, as reported by the
     * pager.
     */
    float positionOffset = 0;
    int tabCount;

    /**
     * Three reusable text drawables, one per slot: the previous, selected and next tab.
     */
    private TextLayoutDrawable[] textDrawables;
    private Rect indicatorRect;
    /**
     * Given in dp and converted to pixels in the constructor. Scrolling keeps the indicator at
     * least this far from either visible edge.
     */
    private int edgeMargin = 100;

    private int scrollOffset = 0;

    private LinearLayout.LayoutParams tabLayoutParams;

    public QDViewPagerTabView(Context context) {
        this(context, null);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public QDViewPagerTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QDViewPagerTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflater = LayoutInflater.from(context);
        textDrawables = new TextLayoutDrawable[3];
        for (int i = 0; i < textDrawables.length; i++) {
            textDrawables[i] = new TextLayoutDrawable(getContext());
        }
        indicatorRect = new Rect();
        // Fill viewport lets the tab row stretch to the strip's width when the tabs are narrower.
        // setWillNotDraw(false) makes the container run draw, so the indicator and text overlay
        // get painted.
        setFillViewport(true);
        setWillNotDraw(false);

        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabContainer.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabContainer);

        // Example: at 2x density the 100 dp margin becomes 200 px.
        edgeMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, edgeMargin, getResources().getDisplayMetrics());
        tabLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

        indicatorDrawable = getResources().getDrawable(R.drawable.tabpagerindicatordrawable);
    }

    public void setViewPager(ViewPager view) {
        viewPager = view;
        if (viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        // This replaces any page change listener the pager already had.
        viewPager.setOnPageChangeListener(pageChangeListener);
        populateTabs();
    }

    public void populateTabs() {
        tabContainer.removeAllViews();
        // Rebuilds every tab from scratch. Each page must return a non-null title, since the title
        // is converted with toString.
        tabCount = viewPager.getAdapter().getCount();
        for (int i = 0; i < tabCount; i++) {
            addTab(i, viewPager.getAdapter().getPageTitle(i).toString());
        }
    }

    public void setParent(BaseActivity activity) {
        this.activity = activity;

    }

    private void addTab(final int index, String text) {

        // Inflated without attaching, then added at its index with shared wrap-content params, so
        // each tab is as wide as its content.
        ViewGroup tab = (ViewGroup) inflater.inflate(R.layout.tab_layout, this, false);
        TextView textView = (TextView) tab.findViewById(R.id.tab);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine();
        textView.setFocusable(true);
        tab.setOnClickListener(new TabClickListener(this, index));
        tabContainer.addView(tab, index, tabLayoutParams);
    }

    private void computeIndicatorRect(Rect indicatorRect) {
        ViewGroup childTab = (ViewGroup) tabContainer.getChildAt(selectedIndex);
        TextView tab = (TextView) childTab.findViewById(R.id.tab);

        // Positions are in strip coordinates: the text view's left within its container plus the
        // container's left.
        float l = childTab.getLeft() + tab.getLeft();
        float r = l + tab.getWidth();

        if (positionOffset > 0 && selectedIndex < tabCount - 1) {
            ViewGroup childTabNext = (ViewGroup) tabContainer.getChildAt(selectedIndex + 1);
            TextView nextTab = (TextView) childTabNext.findViewById(R.id.tab);
            float nextL = childTabNext.getLeft() + nextTab.getLeft();
            float nextR = nextL + nextTab.getWidth();
            // Linear interpolation toward the next tab; for example, l 100, nextL 200 and offset
            // 0.25 give 125.
            l = (1.0f - positionOffset) * l + positionOffset * nextL;
            r = (1.0f - positionOffset) * r + positionOffset * nextR;
        }
        // The rectangle is 2 dp high and ends at the text view's bottom edge, shifted by the
        // strip's padding.
        indicatorRect.set((int) l + getPaddingLeft(), childTab.getTop() + getPaddingTop() + tab.getTop() + tab.getHeight() - DensityUtil.dipToPx(getContext(), 2F), (int) r + getPaddingLeft(), childTab.getTop() + getPaddingTop() + tab.getTop() + tab.getHeight());
    }

    final int getScrollRange() {
        // Content width minus viewport width plus horizontal padding, never below 0; the result is
        // 0 when there is no child.
        return getChildCount() > 0 ? Math.max(0, getChildAt(0).getWidth() - getWidth() + getPaddingLeft()+ getPaddingRight()) : 0;
    }

    void scrollToTab(int tabIndex, int positionOffset) {
        if (tabCount == 0) {
            // 如果tab的总数为0就不必移动了
            return;
        }

        computeIndicatorRect(indicatorRect);
        int newScrollX = scrollOffset;
        // If the indicator comes within edgeMargin of the left visible edge, the strip scrolls so
        // it sits exactly edgeMargin in, and likewise on the right. Example: scrollX 0, width
        // 1080, margin 200 and indicator right 1000 give newScrollX 1000 - 1080 + 200 = 120.
        if (indicatorRect.left < getScrollX() + edgeMargin) {
            newScrollX = indicatorRect.left - edgeMargin;
        } else if (indicatorRect.right > getScrollX() + getWidth() - edgeMargin) {
            newScrollX = indicatorRect.right - getWidth() + edgeMargin;
        }
        // scrollOffset remembers the last requested scroll, so scrollTo runs only when the target
        // changes.
        if (newScrollX != scrollOffset) {
            scrollOffset = newScrollX;
            scrollTo(scrollOffset, 0);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (tabCount == 0) {
            return;
        }

        computeIndicatorRect(indicatorRect);
        //画tab组件下面的横线
        if (indicatorDrawable != null) {
            indicatorDrawable.setBounds(indicatorRect);
            indicatorDrawable.draw(canvas);
        }

        // 画tab组件上的字
        for (int i = 0; i < tabContainer.getChildCount(); i++) {

            // Tab i uses the drawable slot i - selectedIndex + 1, so only indices from
            // selectedIndex - 1 to selectedIndex + 1 fit the three drawables.
            if (i < selectedIndex - 1 || i > selectedIndex + 1) {
                continue; // Only render three tabs in total
            }

            ViewGroup tabLayout = (ViewGroup) tabContainer.getChildAt(i);
            TextView textView = (TextView) tabLayout.findViewById(R.id.tab);

            if (textView == null) {
                continue;
            }
            TextLayoutDrawable textDrawable = textDrawables[i - selectedIndex + 1];
            //保存当前的状态
            int count = canvas.save();
            //限制绘制的区域为下面的横线区域
            computeIndicatorRect(indicatorRect);
            canvas.clipRect(indicatorRect);
            textDrawable.setText(textView.getText());
            textDrawable.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize());
            //计算textdrawable的左上角坐标，使其在tab中居中
            int l = tabLayout.getLeft() + textView.getLeft() + (textView.getWidth() - textDrawable.getIntrinsicWidth()) / 2 + getPaddingLeft();
            int t = tabLayout.getTop() + textView.getTop() + (textView.getHeight() - textDrawable.getIntrinsicHeight()) / 2 + getPaddingTop();
            int r = l + textDrawable.getIntrinsicWidth();
            int b = t + textDrawable.getIntrinsicHeight();
            //固定textdrawable的绘制边框，这里的距离是左上角加上居中操作
            textDrawable.setBounds(l, t, r, b);
            //画出tab选项上的字
            textDrawable.draw(canvas);

            //恢复上次保存的状态
            canvas.restoreToCount(count);
        }
    }

    class TabPageChangeListener implements ViewPager.OnPageChangeListener {
        QDViewPagerTabView v;

        public TabPageChangeListener(QDViewPagerTabView tabView) {
            v = tabView;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            // selectedIndex is the enclosing view's field, the same one as v.selectedIndex. The
            // range check below guards the child lookup in scrollToTab.
            selectedIndex = position;
            v.positionOffset = positionOffset;

            // Redraws while the page is moving (offset above 0) or once it has settled (0 pixels),
            // and only for positions that have a tab.
            if (selectedIndex >= 0 && selectedIndex < tabCount &&
                    (positionOffset > 0 || positionOffsetPixels == 0)) {
                v.invalidate();
                v.scrollToTab(position, (int) (positionOffset * v.tabContainer.getChildAt(position).getWidth()));
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Every tab except the one at position is deselected, since onPageScrolled may already
            // have moved selectedIndex before this call.
            for (int i = 0; i < v.tabContainer.getChildCount(); i++) {
                v.tabContainer.getChildAt(i).setSelected(i == position);
            }
            v.viewPager.setCurrentItem(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
