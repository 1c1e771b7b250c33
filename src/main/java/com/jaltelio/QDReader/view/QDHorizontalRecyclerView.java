/*
 * Horizontal list that calls setSlidrEnabled(true) on the hosting BaseActivity each time it is
 * asked whether to intercept a touch, before the normal RecyclerView handling. Each constructor
 * casts the context to BaseActivity, so creating it under any other context throws
 * ClassCastException.
 */
package com.jaltelio.QDReader.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

public class QDHorizontalRecyclerView extends RecyclerView {
    BaseActivity activity;

    public QDHorizontalRecyclerView(Context context) {
        super(context);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        activity = (BaseActivity) context;
    }

    public QDHorizontalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (BaseActivity) context;
    }

    public QDHorizontalRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        activity = (BaseActivity) context;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Runs on every intercept check, not only on down events.
        activity.setSlidrEnabled(true);
        return super.onInterceptTouchEvent(e);
    }
}
