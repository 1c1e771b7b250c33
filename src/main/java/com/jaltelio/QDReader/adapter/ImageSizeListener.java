/*
 * Resizes a review image view once its bitmap is ready, so that at the view's current width the
 * view's height follows the bitmap's aspect ratio, with padding included.
 */
package com.jaltelio.QDReader.adapter;

import android.graphics.Bitmap;
import android.widget.RelativeLayout.LayoutParams;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.OnBitmapReadyListener;

class ImageSizeListener implements OnBitmapReadyListener {
    final MessageAdapter outer;
    final BookReviewHolder holder;

    ImageSizeListener(MessageAdapter outer, BookReviewHolder holder) {
        this.outer = outer;
        this.holder = holder;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        // The cast requires the image view's parent to be a RelativeLayout.
        LayoutParams layoutParams = (LayoutParams) holder.imageView.getLayoutParams();
        // Example: a width of 300 with 10px left and right padding leaves 280; a 400x200 bitmap
        // gives 280*200/400 = 140, and 5px top and bottom padding make 150. Multiplying before
        // dividing keeps integer precision.
        layoutParams.height = (holder.imageView.getWidth()
                - holder.imageView.getPaddingLeft()
                - holder.imageView.getPaddingRight())
                * bitmap.getHeight()
                / bitmap.getWidth()
                + holder.imageView.getPaddingTop()
                + holder.imageView.getPaddingBottom();
        holder.imageView.setLayoutParams(layoutParams);
    }
}
