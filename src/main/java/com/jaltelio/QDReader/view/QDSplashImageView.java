/*
 * Splash image that stretches its drawable to fill its bounds. When the offered height exceeds the
 * height given to setimgH by more than 106 dp, its measured height gives up 106 dp.
 */
package com.jaltelio.QDReader.view;

import android.content.Context;
import android.util.AttributeSet;

import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.widget.QDImageView;

public class QDSplashImageView extends QDImageView {

    /**
     * Set through setimgH and 0 until then; onMeasure compares the offered height against it.
     */
    private int imageHeight;

    public QDSplashImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.FIT_XY);
    }

    public QDSplashImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_XY);
    }

    public void setimgH(int h) {
        imageHeight = h;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        // Example at 3x density: 106 dp is 318 px. With h 1920 and imageHeight 1500, the gap of
        // 420 exceeds 318, so h becomes 1602. The spec mode is ignored and the width is kept as
        // offered.
        if (h - imageHeight > DensityUtil.dipToPx(getContext(), 106F))
            h = h - DensityUtil.dipToPx(getContext(), 106F);
        setMeasuredDimension(w, h);
    }
}
