/*
 * Passes size changes from a grid cell's image view to its ImageGridAdapter by setting the
 * adapter's imageSize point. Every cell's listener writes the same point, so it keeps the latest
 * reported size.
 */
package com.jaltelio.QDReader.adapter;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.OnSizeChangedListener;

class MeasureListener implements OnSizeChangedListener {
    final ImageGridAdapter adapter;

    MeasureListener(ImageGridAdapter adapter) {
        this.adapter = adapter;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onSizeChanged(int width, int height) {
        this.adapter.imageSize.set(width, height);
    }
}
