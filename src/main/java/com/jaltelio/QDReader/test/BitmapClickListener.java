package com.jaltelio.QDReader.test;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

/**
 * Decodes the test image and logs its size and how long decoding took.
 */
class BitmapClickListener implements View.OnClickListener {
    final BitmapTestActivity activity;

    BitmapClickListener(BitmapTestActivity activity) {
        this.activity = activity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(View v) {
        long start = System.currentTimeMillis();
        Bitmap bitmap = BitmapFactory.decodeFile(activity.imagePath);
        long cost = System.currentTimeMillis() - start;
        if (bitmap == null) {
            QDLog.d("BitmapTest: no image at " + activity.imagePath);
        } else {
            QDLog.d("BitmapTest: " + bitmap.getWidth() + "x" + bitmap.getHeight() + " in " + cost + " ms");
        }
    }
}
