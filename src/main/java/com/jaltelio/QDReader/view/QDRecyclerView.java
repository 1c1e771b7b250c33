package com.jaltelio.QDReader.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * The list inside QDRefreshRecyclerView. It keeps its linear layout manager at hand, and when
 * locked in last it goes on showing its last item after it shrinks (the soft keyboard opening).
 */
public class QDRecyclerView extends RecyclerView {
    LinearLayoutManager layoutManager;
    private boolean lockInLast = false;

    public QDRecyclerView(Context context) {
        super(context);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public QDRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QDRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        layoutManager = layout instanceof LinearLayoutManager ? (LinearLayoutManager) layout : null;
    }

    public void setLockInLast(boolean lockInLast) {
        this.lockInLast = lockInLast;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (lockInLast && h < oldh && layoutManager != null) {
            post(new ScrollToEndTask(this));
        }
    }
}
