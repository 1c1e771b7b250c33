/*
 * A RecyclerView that scales its vertical fling speed by a configured factor and routes scroll
 * events through one internal listener. setOnScrollListener only stores the caller's listener.
 * Both it and setImageViewOnQDScrollListener make sure a single RecyclerViewScrollListener, built
 * around this view, is installed with the superclass. ActionCallback listeners are kept in a list
 * and called through notifyQDScrollListeners.
 */
package com.jaltelio.QDReader.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

import java.util.ArrayList;

public class QDBaseRecyclerView extends RecyclerView {
    private RecyclerView.OnScrollListener internalScrollListener;
    /**
     * This listener is held rather than installed; the internal listener is the one registered
     * with RecyclerView.
     */
    RecyclerView.OnScrollListener userScrollListener;
    private ArrayList<ActionCallback> qdScrollListeners;
    private double flingScale = 1.0d;

    public QDBaseRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        qdScrollListeners = new ArrayList<ActionCallback>();
        loadFlingScale();
    }

    public QDBaseRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        qdScrollListeners = new ArrayList<ActionCallback>();
        loadFlingScale();
    }

    public QDBaseRecyclerView(Context context) {
        super(context);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        qdScrollListeners = new ArrayList<ActionCallback>();
        loadFlingScale();
    }

    public void setImageViewOnQDScrollListener(ActionCallback l) {
        // The same callback is added only once; calling again just re-checks the internal
        // listener.
        if (!qdScrollListeners.contains(l)) {
            qdScrollListeners.add(l);
        }
        ensureScrollListener();
    }

    @Override
    public void setOnScrollListener(RecyclerView.OnScrollListener l) {
        userScrollListener = l;
        ensureScrollListener();
    }

    public void removeQDScrollListener(ActionCallback l) {
        // The internal listener stays installed even after the last callback is removed.
        qdScrollListeners.remove(l);
    }

    public void notifyQDScrollListeners() {
        // Callbacks run in the order they were added. One that adds or removes a callback from
        // onAction changes the list during this loop, which throws
        // ConcurrentModificationException.
        for (ActionCallback l : qdScrollListeners) {
            l.onAction();
        }
    }

    public void ensureScrollListener() {
        // Installing only when none exists keeps a single internal listener however many times
        // this runs.
        if (internalScrollListener == null) {
            internalScrollListener = new RecyclerViewScrollListener(this);
            super.setOnScrollListener(internalScrollListener);
        }
    }

    public boolean isScrolling() {
        return getScrollState() != SCROLL_STATE_IDLE;
    }

    public void setflingScale(double flingScale) {
        this.flingScale = flingScale;
    }

    private void loadFlingScale() {
        String strScale = QDConfig.getInstance().GetSetting("recyceview_speed_start", "1.0");
        QDLog.d("recyceview_speed_start : [ " + strScale + " ] ");

        // The setting is parsed as a float and widened to double. A non-numeric value throws
        // NumberFormatException during construction.
        flingScale = Float.parseFloat(strScale);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // Only the vertical velocity is scaled and then truncated to int: a factor of 0.5 turns
        // 8000 into 4000. Horizontal flings are left as they are.
        return super.fling(velocityX, (int) (velocityY * flingScale));
    }

}
