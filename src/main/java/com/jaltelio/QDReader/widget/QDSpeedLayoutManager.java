/*
 * Grid layout manager that multiplies every vertical and horizontal scroll distance by a factor
 * read once from the recyceview_speed_scroll setting, which defaults to 1.0. A non-numeric setting
 * makes the constructor throw NumberFormatException.
 */
package com.jaltelio.QDReader.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView.Recycler;
import android.support.v7.widget.RecyclerView.State;

import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

public class QDSpeedLayoutManager extends GridLayoutManager {
    private double speedFactor = 1.0;

    public QDSpeedLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
        System.out.print(AntiLazyLoad.class);
        String speedFactorString = QDConfig.getInstance().GetSetting("recyceview_speed_scroll", "1.0");
        QDLog.d("recyceview_speed_scroll: [ " + speedFactorString + " ] ");
        speedFactor = Double.parseDouble(speedFactorString);
    }

    @Override
    public int scrollVerticallyBy(int delta, Recycler recycler, State state) {
        // Example: factor 1.5 and delta 10 give newDelta 15. If the base scrolls all 15, the
        // caller is told 10 was consumed, so it sees its request fully met. At a list edge the
        // real partial amount, such as 6, is returned instead. The int cast truncates, so factor
        // 0.5 turns delta 1 into 0.
        int newDelta = (int) (speedFactor * delta);
        int result = super.scrollVerticallyBy(newDelta, recycler, state);
        return result == newDelta ? delta : result;
    }

    @Override
    public int scrollHorizontallyBy(int delta, Recycler recycler, State state) {
        // Same scaling and return rule as scrollVerticallyBy.
        int newDelta = (int) (speedFactor * delta);
        int result = super.scrollHorizontallyBy(newDelta, recycler, state);
        return result == newDelta ? delta : result;
    }
}
