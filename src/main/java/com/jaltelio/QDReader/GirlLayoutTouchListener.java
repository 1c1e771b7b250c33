/*
 * Touch handler for a two-image choice layout. Pressing nudges two check images sideways.
 * Releasing over activity.maleImage commits choice 0 and reports the page; releasing anywhere else
 * slides the images back. isLoading blocks the press animation once a choice is committed.
 */
package com.jaltelio.QDReader;

import android.view.MotionEvent;
import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.core.text.DensityUtil;

class GirlLayoutTouchListener implements View.OnTouchListener {
    final ActiveGuideActivity activity;

    GirlLayoutTouchListener(ActiveGuideActivity paramActiveGuideActivity) {
        this.activity = paramActiveGuideActivity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        switch (paramMotionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                QDLog.e("girlLayout ACTION_DOWN");
                // Once a choice is being applied, the images stay where they are.
                if (activity.isLoading)
                    break;
                // Offsets are female -23dp and male +18dp; ACTION_UP reverses them with +23dp and
                // -18dp, so a press followed by an ordinary release nets zero movement.
                activity.slideView(activity.femaleCheckImage,
                        DensityUtil.dp2px(this.activity.getBaseContext(), -23.0F), 100L);
                activity.slideView(activity.maleCheckImage,
                        DensityUtil.dp2px(activity.getBaseContext(), 18.0F), 100L);
                break;
            case MotionEvent.ACTION_UP:
                QDLog.e("girlLayout ACTION_UP");
                // Raw coordinates are screen-relative, so getViewRect must give maleImage's bounds
                // in screen coordinates for this hit test to match.
                float f1 = paramMotionEvent.getRawX();
                float f2 = paramMotionEvent.getRawY();
                if (this.activity.getViewRect(activity.maleImage).contains(f1, f2)) {
                    this.activity.isLoading = true;
                    this.activity.gender = 0;
                    this.activity.applyGenderChoice(0);
                    StatReporter.reportPage("qd_A02", false);
                } else if (!this.activity.isLoading) {
                    // Same guard as ACTION_DOWN, so each press slide has its matching release
                    // slide.
                    this.activity.isLoading = false;
                    activity.slideView(activity.femaleCheckImage,
                            DensityUtil.dp2px(activity.getBaseContext(), 23.0F), 100L);
                    activity.slideView(activity.maleCheckImage,
                            DensityUtil.dp2px(activity.getBaseContext(), -18.0F), 100L);
                }
                break;
            default:
                break;
        }
        // Returning true keeps the event stream coming; a listener that returns false for
        // ACTION_DOWN receives no later ACTION_UP.
        return true;
    }
}
