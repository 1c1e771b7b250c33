/*
 * Segmented control of two or three equal-width text tabs drawn over a rounded, stroked
 * background. setTabText fixes the labels and builds the tabs. Once labels exist, every styling
 * setter stores its value and rebuilds all tabs, which resets the selection to the first tab.
 * Three TextViews always exist; with two labels the middle one is hidden and the last shows the
 * second label. Clicks go to FirstTabClickListener, MiddleTabClickListener and
 * LastTabClickListener, each given this view.
 */
package com.jaltelio.QDReader.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

public class QDTabView extends LinearLayout {

    TextView firstTab;
    TextView middleTab;
    TextView lastTab;
    TabViewClickListener tabClickListener;

    private int horizontalPadding;
    private int verticalPadding;
    private float strokeWidth;
    private int selectedColor;
    private int unSelectedColor;
    private float cornerRadius;
    /**
     * Both text colours start as the same resource id. getTextColor treats that shared default as
     * meaning no custom text colours were given.
     */
    private int selectedTextColor = R.color.common_color_gray100;
    private int unselectedTextColor = R.color.common_color_gray100;
    private float tabTextSize;

    /**
     * Set once setTabBackground installs caller drawables, so later rebuilds skip the default tab
     * background.
     */
    private boolean customBackground = false;
    /**
     * Null until setTabText. The setters use that null to skip rebuilding before labels exist.
     */
    String[] tabTexts;

    public QDTabView(Context context) {
        super(context);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        initDefaults();
    }

    public QDTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDefaults();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public QDTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDefaults();
    }

    private void initDefaults() {
        // Each size is read as a pixel size from a dimension resource, so the values follow screen
        // density.
        horizontalPadding = getResources().getDimensionPixelSize(R.dimen.distance_12_dp);
        verticalPadding = getResources().getDimensionPixelSize(R.dimen.distance_16_dp);
        strokeWidth = getResources().getDimensionPixelSize(R.dimen.qd_list_divider_width);
        cornerRadius = getResources().getDimensionPixelSize(R.dimen.distance_16_dp);
        tabTextSize = getResources().getDimensionPixelSize(R.dimen.font_14_sp);

        if (getContext() instanceof Activity) {
            unSelectedColor = getStyledColor(R.attr.page_title_bg);
        }
        selectedColor = getContext().getResources().getColor(R.color.common_color_red500);
        unSelectedColor = getContext().getResources().getColor(R.color.common_color_gray10);
    }

    /**
     * Resolves a colour attribute against the context's theme and returns 0 when the theme does
     * not set it. The typed array is recycled even if reading throws.
     */
    public int getStyledColor(int name) {
        TypedArray tintArray = getContext().obtainStyledAttributes(new int[]{name});
        try {
            return tintArray.getColor(0, 0);
        } finally {
            tintArray.recycle();
        }
    }

    public void setOnTabViewClickListener(TabViewClickListener listener) {
        tabClickListener = listener;
    }


    // 0/1/2 or 0/1
    public int getSelectedTab() {
        // Requires the tabs to be built by setTabText first, because firstTab is null before that.
        // With two labels, setSelectedTab(1) selects both the hidden middle tab and the last one,
        // so this returns 1.
        return firstTab.isSelected() ? 0 : middleTab.isSelected() ? 1 : 2;
    }

    // 0/1/2 or 0/1
    public void setSelectedTab(int index) {
        if (firstTab != null) firstTab.setSelected(index == 0);
        if (middleTab != null) middleTab.setSelected(index == 1);
        // The last tab matches the last label's index, so with two labels index 1 selects it and
        // with three labels index 2 does.
        if (lastTab != null) lastTab.setSelected(index == tabTexts.length - 1);
    }

    public void setTabText(String[] texts) {
        // Only two or three labels are accepted. Any other count throws before any state changes,
        // so a failed call leaves the old labels in place.
        if (texts.length > 3 || texts.length < 2) {
            throw new IllegalStateException("tab页只允许有2项或3项");
        }
        tabTexts = texts;
        rebuildTabs();
    }

    public void setTabTextSize(int dimenId) {
        tabTextSize = getResources().getDimensionPixelSize(dimenId);
        if (tabTexts != null) rebuildTabs();
    }

    public void setSelectedTextColor(int colorId) {
        this.selectedTextColor = colorId;
        if (tabTexts != null) rebuildTabs();
    }

    public void setUnselectedTextColor(int colorId) {
        this.unselectedTextColor = colorId;
        if (tabTexts != null) rebuildTabs();
    }

    public void setTabBackground(Drawable listBtnBg) {
        // Ignored until labels are set, since the tab views do not exist before that.
        if (tabTexts != null) {
            // Each tab gets its own drawable created from the shared constant state, so the three
            // views hold separate drawable state rather than one shared instance.
            Drawable second = listBtnBg.getConstantState().newDrawable();
            Drawable third = listBtnBg.getConstantState().newDrawable();
            firstTab.setBackgroundDrawable(listBtnBg);
            middleTab.setBackgroundDrawable(second);
            lastTab.setBackgroundDrawable(third);
            customBackground = true;
            rebuildTabs();
        }
    }

    public void setSelectedColor(int colorId) {
        selectedColor = colorId;
        if (tabTexts != null) rebuildTabs();
    }

    public void setUnSelectedColor(int colorId) {
        unSelectedColor = colorId;
        if (tabTexts != null) rebuildTabs();
    }

    public void setHorizontalPadding(int padding) {
        // Takes a dimension resource id, not a pixel value; it is resolved to pixels here.
        horizontalPadding = getResources().getDimensionPixelSize(padding);
        if (tabTexts != null) rebuildTabs();
    }

    public void setVerticalPadding(int padding) {
        verticalPadding = getResources().getDimensionPixelSize(padding);
        if (tabTexts != null) rebuildTabs();
    }


    private void rebuildTabs() {
        try {
            //tablayout的背景
            setBackgroundDrawable(getBackGround());

            // Tabs are created once and reused, so listeners and custom backgrounds set earlier
            // stay on the same views across rebuilds.
            if (firstTab == null) {
                firstTab = new TextView(getContext());
            }

            if (middleTab == null) {
                middleTab = new TextView(getContext());
            }

            if (lastTab == null) {
                lastTab = new TextView(getContext());
            }

            // A width of 0 with weight 1 splits the bar's width equally among the visible tabs; a
            // GONE middle tab takes no share.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            firstTab.setLayoutParams(lp);
            middleTab.setLayoutParams(lp);
            lastTab.setLayoutParams(lp);

            firstTab.setSingleLine();

            middleTab.setSingleLine();

            lastTab.setSingleLine();

            //三个tab button的文字
            firstTab.setText(tabTexts[0]);
            middleTab.setText(tabTexts[1]);
            // Indexing with length - 1 puts the second label on the last tab when there are only
            // two labels.
            lastTab.setText(tabTexts[tabTexts.length - 1]);

            //三个tab button的文字颜色
            firstTab.setTextColor(getTextColor());
            middleTab.setTextColor(getTextColor());
            lastTab.setTextColor(getTextColor());

            firstTab.setGravity(Gravity.CENTER);
            middleTab.setGravity(Gravity.CENTER);
            lastTab.setGravity(Gravity.CENTER);

            //三个tab button的padding
            firstTab.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            middleTab.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            lastTab.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);

            //三个tab button的字体大小
            firstTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
            lastTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
            middleTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);

            // Tabs get the default background resource only when no custom background was set;
            // otherwise the drawables from setTabBackground are kept.
            if (!customBackground) {
                firstTab.setBackgroundResource(R.drawable.qd_progress_bar_bg);
                middleTab.setBackgroundResource(R.drawable.qd_progress_bar_bg);
                lastTab.setBackgroundResource(R.drawable.qd_progress_bar_bg);
            }

            // Every rebuild resets the selection to the first tab, so callers must apply
            // setSelectedTab again after changing a style.
            firstTab.setSelected(true);
            lastTab.setSelected(false);
            middleTab.setSelected(false);

            // Removing all children first keeps the order first, middle, last. It also avoids
            // adding a view that already has this parent, which would throw.
            removeAllViews();
            addView(firstTab);
            addView(middleTab);

            if (tabTexts.length == 2) {
                middleTab.setVisibility(View.GONE);
            } else {
                middleTab.setVisibility(View.VISIBLE);
            }

            addView(lastTab);

            invalidate();

            firstTab.setOnClickListener(new FirstTabClickListener(this));

            middleTab.setOnClickListener(new MiddleTabClickListener(this));

            lastTab.setOnClickListener(new LastTabClickListener(this));
        } catch (Exception e) {
            QDLog.exception(e);
        }
    }

    private GradientDrawable getBackGround() {
        GradientDrawable defaultDrawable = new GradientDrawable();
        // Example: with three labels the fill is the unselected colour inside a stroke of the
        // selected colour. With two labels both the fill and the stroke use the selected colour.
        defaultDrawable.setStroke((int) strokeWidth, selectedColor);
        defaultDrawable.setColor(tabTexts.length == 3 ? unSelectedColor : selectedColor);
        defaultDrawable.setCornerRadius(cornerRadius);
        return defaultDrawable;
    }

    private ColorStateList getTextColor() {
        // States are matched in order, so a selected tab takes the first colour even though it is
        // also enabled.
        int[][] states = new int[][]{new int[]{android.R.attr.state_selected}, new int[]{android.R.attr.state_enabled}};
        int[] colors;
        // Unless both text colours were changed from their shared default, selected text uses the
        // unselected fill colour and other enabled text uses the selected colour.
        if (!(selectedTextColor != R.color.common_color_gray100 && unselectedTextColor != R.color.common_color_gray100)) {
            colors = new int[]{unSelectedColor, selectedColor};
        } else {
            colors = new int[]{selectedTextColor, unselectedTextColor};
        }
        return new ColorStateList(states, colors);
    }
}
