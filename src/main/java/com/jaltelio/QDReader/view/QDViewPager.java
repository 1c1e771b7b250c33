/*
 * ViewPager that grows to its tallest child when its layout height is wrap_content. It can be
 * frozen so that it neither intercepts nor handles touches. While unlocked, each intercept check
 * on any page other than the one set by setNotInterceptIndex calls setSlidrEnabled(true) on the
 * hosting BaseActivity.
 */
package com.jaltelio.QDReader.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

public class QDViewPager extends ViewPager {

    BaseActivity activity;
    boolean touchLocked;

    public QDViewPager(Context context) {
        super(context);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        activity = (BaseActivity) context;
    }

    public QDViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (BaseActivity) context;
    }

    public void lockTouch() {
        touchLocked = true;
    }

    public void unlockTouch() {
        touchLocked = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A height of -2 is WRAP_CONTENT. Each child is measured with unbounded height and the
        // largest result becomes an exact spec; for example, children of 300 and 450 px give 450
        // px.
        if (getLayoutParams().height == -2) {

            int eachHeight = 0;

            for (int i = 0, j = getChildCount(); i < j; i++) {
                View view = getChildAt(i);
                view.measure(widthMeasureSpec,
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                int h = view.getMeasuredHeight();
                if (h > eachHeight)
                    eachHeight = h;
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(eachHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean isInter = false;

        if (!touchLocked) {
            // This only ever enables, never disables. notInterceptIndex starts at 0, so by default
            // the first page is the one excluded.
            if (getCurrentItem() != notInterceptIndex) {
                activity.setSlidrEnabled(true);
            }
            try {
                isInter = super.onInterceptTouchEvent(ev);
            } catch (IllegalArgumentException e) {
                QDLog.exception(e);
            }
        }

        return isInter;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // Returning false while locked stops the pager from consuming the gesture.
        return touchLocked ? false : super.onTouchEvent(ev);
    }

    int notInterceptIndex;

    public void setNotInterceptIndex(int index) {
        notInterceptIndex = index;
    }
}
