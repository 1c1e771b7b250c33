/*
 * Shows a list of strings in a ListView whose rows come from a BarrageAdapter built around this
 * view, and can scroll itself on a timer. setData hands the strings in: the first call creates and
 * attaches the adapter, and later calls only notify it. Scrolling needs a UiHandler from
 * setHandler before startScroll, which posts scrollTask after one second; stopScroll removes it
 * again. The adapter and the AutoScrollTask both receive this view, and the row settings such as
 * showItemNum, scrollLimit and hasItemBackground sit in package fields next to them.
 */
package com.jaltelio.QDReader.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.jaltelio.QDReader.core.UiHandler;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.ArrayList;

public class BarrageView extends ListView {

    ArrayList<String> data;
    ArrayList<BarrageViewHolder> textViews;

    private BarrageAdapter adapter;
    UiHandler handler;
    private boolean running;
    Runnable scrollTask;
    int showType;
    public int scrollOffset;
    int showItemNum;
    int scrollLimit;
    private boolean countFixed;
    LayoutInflater inflater;
    boolean hasItemBackground;

    public BarrageView(Context context) {
        super(context);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        data = new ArrayList<String>();
        showItemNum = 3;
        // While the count is fixed, the limit sits showItemNum below Integer.MAX_VALUE, so with 3
        // items it is 2147483644. setShowItemNum recomputes the same value.
        scrollLimit = (Integer.MAX_VALUE - showItemNum);
        countFixed = true;
        hasItemBackground = true;
        scrollTask = new AutoScrollTask(this);
        init();
    }

    public BarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        data = new ArrayList<String>();
        showItemNum = 3;
        scrollLimit = (Integer.MAX_VALUE - showItemNum);
        countFixed = true;
        hasItemBackground = true;
        scrollTask = new AutoScrollTask(this);
        init();
    }

    public BarrageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        data = new ArrayList<String>();
        showItemNum = 3;
        scrollLimit = (Integer.MAX_VALUE - showItemNum);
        countFixed = true;
        hasItemBackground = true;
        scrollTask = new AutoScrollTask(this);
        init();
    }

    private void init() {
        textViews = new ArrayList<BarrageViewHolder>();
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Rows are drawn with no divider and no fading edge.
        setDividerHeight(0);
        setDivider(null);
        setFadingEdgeLength(0);
    }

    public void setHandler(UiHandler handler) {
        this.handler = handler;
    }

    public void setData(ArrayList<String> data) {
        applyData(data, true);
    }

    private void applyData(ArrayList<String> data, boolean isAutoScroll) {
        // The caller's list is kept by reference, so later changes to it appear once the adapter
        // is notified again.
        this.data = data;
        // The first call creates and attaches the adapter; later calls keep that adapter and only
        // notify it.
        if (adapter == null) {
            adapter = new BarrageAdapter(this);
            setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        // With isAutoScroll true, the limit keeps its large fixed value. With false, it becomes
        // the item count, so 5 strings give 5. setData always passes true.
        countFixed = isAutoScroll;
        if (!countFixed) {
            scrollLimit = data.size();
        }
    }

    public void setHasItemBackground(boolean hasItemBackground) {
        this.hasItemBackground = hasItemBackground;
        if (adapter != null) {
            // Setting the same adapter again makes the list rebuild its rows, so the new
            // background flag reaches the rows already shown.
            setAdapter(adapter);
        }
    }

    public void startScroll() {
        // The running flag stops a second post while one is pending. Without a handler nothing is
        // posted and running stays false.
        if (handler != null && !running) {
            handler.postDelayed(scrollTask, 1000);
            running = true;
        }
    }

    public void stopScroll() {
        if (handler != null) {
            // This removes any pending run of the task. When no handler was set, stopScroll does
            // nothing and leaves running unchanged.
            handler.removeCallbacks(scrollTask);
            running = false;
        }
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setShowItemNum(int showItemNum) {
        this.showItemNum = showItemNum;
        // In data-size mode the limit stays equal to the item count.
        if (countFixed) {
            scrollLimit = (Integer.MAX_VALUE - this.showItemNum);
        }
    }

    public void setAllTextColor(String textColor) {
        if (textViews != null && textViews.size() > 0) {
            int size = textViews.size();
            for (int i = 0; i < size; i++) {
                // Color.parseColor runs once for each holder and throws IllegalArgumentException
                // for an unknown color string. Only holders already in textViews change color.
                textViews.get(i).textView.setTextColor(Color.parseColor(textColor));
            }
        }
    }
}
