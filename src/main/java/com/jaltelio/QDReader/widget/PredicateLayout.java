/*
 * Flows its visible children left to right and starts a new row when the next child would pass the
 * available width, like wrapped text. onMeasure measures every child without limits, counts the
 * rows and stores one row height shared by all rows, which onLayout reuses to place them. When
 * setCount sets a row limit and the layout is not expanded, children past that row are not placed.
 * expand and collapse switch this mode and request a new layout.
 */
package com.jaltelio.QDReader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

public class PredicateLayout extends ViewGroup {

    private int maxLines = -1;
    /**
     * onMeasure sets this and onLayout reads it, so layout depends on the measure pass that ran
     * before it.
     */
    private int lineHeight;
    private boolean expanded = false;

    public PredicateLayout(Context context) {
        super(context);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public PredicateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PredicateLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int count = getChildCount();
        assert (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED);

        final int widthSize = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();

        int lineWidth = getPaddingLeft();
        int height = getPaddingTop();

        int lineHeight = 0;

        int lineCount = 1;

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }

            PredicateLayoutParams lp = (PredicateLayoutParams) child.getLayoutParams();
            // Children get an UNSPECIFIED spec, so each takes its natural size, and a child wider
            // than the row is not shrunk.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // This is a running maximum over all children so far, not a per-row value. Every row
            // therefore gets the height of the tallest child plus its vertical spacing.
            lineHeight = Math.max(lineHeight, childHeight + lp.verticalSpacing);

            // Example with no padding, a width of 300 and children 100 wide with horizontal
            // spacing 10: the first two start at 0 and 110. The third would end at 320, so it
            // starts row 2.
            if (lineWidth + childWidth > widthSize) {
                System.out.println("???????????????");

                lineCount++;

                // Breaking here leaves the remaining children unmeasured and keeps their rows out
                // of the height.
                if (maxLines != -1 && !expanded && lineCount > maxLines) {
                    break;
                }

                lineWidth = getPaddingLeft();

                // The row just finished adds the shared row height; the last row is added after
                // the loop, depending on the height mode.
                height += lineHeight;
            }
            lineWidth += childWidth + lp.horizontalSpacing;
        }

        this.lineHeight = lineHeight;

        // UNSPECIFIED adds the last row. AT_MOST adds it only while the total stays under the
        // limit and otherwise uses the limit. EXACTLY uses the given size.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            height += lineHeight;
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            if (height + lineHeight < heightSize) {
                height += lineHeight;
            } else {
                height = heightSize;
            }
        } else {
            height = heightSize;
        }
        // The measured width is always the spec size minus the horizontal padding.
        setMeasuredDimension(widthSize, height);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Every override returns the same new (1, 1) params, so values from XML attributes or from
        // params passed in are not carried over.
        return new PredicateLayoutParams(1, 1);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new PredicateLayoutParams(1, 1);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new PredicateLayoutParams(1, 1);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Params of any other type fail this check, so ViewGroup converts them through
        // generateLayoutParams(LayoutParams) when the child is added.
        return p instanceof PredicateLayoutParams;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();

        int lineCount = 1;
        // Rows here wrap against the full width given to layout, while onMeasure compared against
        // the width minus padding.
        final int width = r - l;
        int lineWidth = getPaddingLeft();

        int height = getPaddingTop();

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            final int childWidth = child.getMeasuredWidth();
            final int childHeight = child.getMeasuredHeight();

            PredicateLayoutParams lp = (PredicateLayoutParams) child.getLayoutParams();

            if (lineWidth + childWidth > width) {
                lineCount++;
                // Children after the limit row are not laid out and keep whatever position they
                // had before.
                if (maxLines != -1 && !expanded && lineCount > maxLines) {
                    break;
                }
                lineWidth = getPaddingLeft();

                height += lineHeight;

            }
            // Each child is placed at its measured size at the top of its row. A shorter child is
            // not centered vertically.
            child.layout(lineWidth, height, lineWidth + childWidth, height + childHeight);
            lineWidth += childWidth + lp.horizontalSpacing;
        }
    }

    public void expand() {
        expanded = true;
        requestLayout();
    }

    public void collapse() {
        expanded = false;
        requestLayout();
    }

    // Maximum number of rows shown while collapsed; -1 means no limit.
    public void setCount(int count) {
        this.maxLines = count;
    }

    public boolean isExpanded() {
        return expanded;
    }
}
