/*
 * Wraps a click listener and passes a click on only when more than 1000 ms have passed since the
 * last click it passed on.
 */
package com.jaltelio.QDReader.util;

import android.view.View;

/**
 * <p>Listener用来进行按钮防抖点击.</p>
 */
public class DebouncedClickListener implements View.OnClickListener {

    private long mLastClickTime = 0L;
    private View.OnClickListener delegate;

    public DebouncedClickListener(View.OnClickListener listener) {
        this.delegate = listener;
    }

    @Override
    public void onClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        long duration = currentTimeMillis - mLastClickTime;
        // Dropped clicks do not restart the wait, and the first click always passes because the
        // start time is 0.
        if (duration > 1000L) {
            mLastClickTime = currentTimeMillis;
            if (delegate != null) {
                delegate.onClick(view);
            }
        }
    }
}
