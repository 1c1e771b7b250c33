/*
 * Slide-panel listener for a BaseActivity that ignores progress, start and end events. When the
 * panel settles, it shifts the activity's status bar tint view sideways to the settled position.
 */
package com.jaltelio.QDReader;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.slidr.SlidrPanelListener;

class BaseSwipeListener implements SlidrPanelListener {

    final BaseActivity activity;

    BaseSwipeListener(BaseActivity activity) {
        this.activity = activity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onSlideProgress(int px) {
    }

    @Override
    public void onSlideStart() {
    }

    @Override
    public void onSlideEnd() {
    }

    @Override
    public void onSlideSettle(int currentPosition) {
        // The tint helper and its view may both be absent; if either is null, nothing moves.
        if (activity.statusBarTint != null) {
            View view = activity.statusBarTint.getTintView();
            if (view != null) {
                // currentPosition becomes the translation in pixels, e.g. settling at 120 puts the
                // tint view 120 pixels to the right.
                com.nineoldandroids.view.ViewHelper.setTranslationX(view, currentPosition);
            }
        }
    }
}
