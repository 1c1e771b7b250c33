package com.jaltelio.QDReader.view;

import android.content.Context;
import android.util.AttributeSet;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.QDImageView;

/**
 * Image view that, once told the picture's size, fills its width and takes the height that keeps
 * the picture's proportions (an ad banner of any shape).
 */
public class QDScaleImageView extends QDImageView {
    private int imageWidth;
    private int imageHeight;

    public QDScaleImageView(Context context) {
        super(context);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public QDScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageSize(int width, int height) {
        imageWidth = width;
        imageHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (imageWidth > 0 && imageHeight > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // For example a 600 x 150 picture in a 1080 px wide view is 270 px high.
            setMeasuredDimension(width, (int) ((long) width * imageHeight / imageWidth));
        }
    }
}
