/*
 * Animates the clip-zoom image view toward a target scale around a focus point, one step per run.
 * Each run multiplies the view's scaleMatrix by a fixed factor, applies checkBorder and the
 * matrix, and reposts itself every 16 ms until the target is reached or passed. It then corrects
 * to the exact target and clears isAutoScale.
 */
package com.jaltelio.QDReader.view;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class ClipZoomAnimator implements Runnable {
    private float focusX;
    private float focusY;
    private float scaleStep;
    private float zoomScale;
    final QDClipZoomImageView view;

    public ClipZoomAnimator(QDClipZoomImageView paramQDClipZoomImageView, float zoomScale,
            float focusX, float focusY) {
        this.view = paramQDClipZoomImageView;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        this.zoomScale = zoomScale;
        this.focusX = focusX;
        this.focusY = focusY;
        // The direction is fixed once: a current scale below the target grows by 1.07 per frame,
        // and an equal or larger scale shrinks by 0.93.
        if (view.getScale() < this.zoomScale) {
            this.scaleStep = 1.07F;
            return;
        }
        this.scaleStep = 0.93F;
    }

    @Override
    public void run() {
        view.scaleMatrix.postScale(this.scaleStep, this.scaleStep, this.focusX, this.focusY);
        view.checkBorder();
        view.setImageMatrix(view.scaleMatrix);
        float f = view.getScale();
        // Example, ignoring any effect of checkBorder: growing from 1.0 toward 2.0 gives about
        // 1.967 after 10 steps, which reposts, and about 2.105 after 11 steps, which stops.
        if (((this.scaleStep > 1.0F) && (f < this.zoomScale)) || ((this.scaleStep < 1.0F) && (this.zoomScale < f))) {
            view.postDelayed(this, 16L);
            return;
        }
        // Snap exactly to the target scale once the stepping has overshot it.
        f = this.zoomScale / f;
        view.scaleMatrix.postScale(f, f, this.focusX, this.focusY);
        view.checkBorder();
        view.setImageMatrix(view.scaleMatrix);
        // Clearing the flag lets ClipZoomDoubleTapListener start the next animation.
        view.isAutoScale = false;
    }
}
