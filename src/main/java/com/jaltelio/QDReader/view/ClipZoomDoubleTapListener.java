/*
 * Turns a double tap on the clip-zoom image view into an animated zoom centred on the tap point.
 * Below midScale it zooms in to midScale, and otherwise it zooms back to initScale.
 */
package com.jaltelio.QDReader.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class ClipZoomDoubleTapListener extends GestureDetector.SimpleOnGestureListener {
    final QDClipZoomImageView view;

    ClipZoomDoubleTapListener(QDClipZoomImageView paramQDClipZoomImageView) {
        this.view = paramQDClipZoomImageView;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public boolean onDoubleTap(MotionEvent paramMotionEvent) {
        // isAutoScale stays set while a ClipZoomAnimator runs, so taps during an animation are
        // ignored rather than starting a second animator on the same matrix.
        if (!view.isAutoScale) {
            float f1 = paramMotionEvent.getX();
            float f2 = paramMotionEvent.getY();
            if (view.getScale() < QDClipZoomImageView.midScale) {
                view.postDelayed(new ClipZoomAnimator(view, QDClipZoomImageView.midScale, f1,
                        f2), 16L);
                view.isAutoScale = true;
            } else {
                view.postDelayed(new ClipZoomAnimator(view, view.initScale, f1, f2), 16L);
                view.isAutoScale = true;
            }
        }
        // The tap is reported as consumed even when it was ignored.
        return true;
    }
}
