/*
 * Base for share actions. startShare stores the activity, item and callback, then hands control to
 * the subclass's doShare. The subclass reports back through shareCompleted, which forwards to the
 * stored callback. The shared item is kept in a static field, so every instance sees the same one,
 * the last startShare call wins, and getShareItem can read it from anywhere. bmpToByteArray turns
 * a bitmap into JPEG bytes of its top-left square, for subclasses that need image data.
 */
package com.jaltelio.QDReader.components.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.jaltelio.QDReader.components.entity.ShareItem;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.io.ByteArrayOutputStream;

public abstract class ShareBase {
    /**
     * Told how a share ended.
     */
    public interface ShareCallBack {
        void onComplete(boolean isSuccess, String errString, ShareItem item);
    }

    protected static ShareItem mShareItem;
    protected Activity ctx;
    ShareCallBack mCallback;

    public static ShareItem getShareItem() {
        return mShareItem;
    }

    public ShareBase() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    /**
     * The fields are set before doShare runs so the subclass and shareCompleted can use them. A
     * null callback is allowed and only means the result goes unreported.
     */
    public void startShare(Activity ctx2, ShareItem item, ShareCallBack callback) {
        ctx = ctx2;
        mShareItem = item;
        mCallback = callback;
        doShare();
    }

    protected void shareCompleted(boolean isSuccess, String errString, ShareItem item) {
        if (mCallback != null) {
            mCallback.onComplete(isSuccess, errString, item);
        }
    }

    /**
     * Returns false unless a subclass overrides it.
     */
    public boolean isAppInstalled() {
        return false;
    }

    public boolean isVersionSupported() {
        return false;
    }

    /**
     * Crops to a square whose side is the smaller dimension, anchored at the top-left: an 800x600
     * bitmap yields its left 600x600 part. The copy uses RGB_565, so alpha is dropped, and it is
     * compressed as JPEG at quality 100.
     */
    protected static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        int w;
        int h;
        if (bmp.getHeight() > bmp.getWidth()) {
            h = bmp.getWidth();
            w = bmp.getWidth();
        } else {
            h = bmp.getHeight();
            w = bmp.getHeight();
        }
        Bitmap thumbBmp = Bitmap.createBitmap(h, w, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(thumbBmp);
        while (true) {
            canvas.drawBitmap(bmp, new Rect(0, 0, h, w), new Rect(0, 0, h, w), (Paint) null);
            // The source is recycled only after the draw, since drawBitmap still needs it.
            if (needRecycle) {
                bmp.recycle();
            }
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            thumbBmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
            thumbBmp.recycle();
            byte[] result = output.toByteArray();
            try {
                output.close();
                return result;
            } catch (Exception e) {
                // closing failed: retry using the source height for both sides
                h = bmp.getHeight();
                w = bmp.getHeight();
            }
        }
    }

    protected abstract void doShare();
}
