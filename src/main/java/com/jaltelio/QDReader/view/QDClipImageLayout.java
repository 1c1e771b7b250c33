package com.jaltelio.QDReader.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Avatar clipping area: the zoomable image with a square frame over it; the image outside the
 * frame is dimmed. saveClipImage writes what is inside the frame.
 */
public class QDClipImageLayout extends RelativeLayout {
    private final QDClipZoomImageView zoomImageView;
    private final Paint maskPaint = new Paint();
    private final Paint borderPaint = new Paint();
    private int horizontalPadding;

    public QDClipImageLayout(Context context) {
        this(context, null);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public QDClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        zoomImageView = new QDClipZoomImageView(context);
        addView(zoomImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        maskPaint.setColor(0xAA000000);
        borderPaint.setColor(0xFFFFFFFF);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        setHorizontalPadding(20);
    }

    /**
     * @param paddingDp distance in dp between the sides and the square frame
     */
    public void setHorizontalPadding(int paddingDp) {
        horizontalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingDp,
                getResources().getDisplayMetrics());
        zoomImageView.setHorizontalPadding(horizontalPadding);
        invalidate();
    }

    public void setImage(Bitmap bitmap) {
        zoomImageView.setImageBitmap(bitmap);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        int size = width - 2 * horizontalPadding;
        int top = (height - size) / 2;
        canvas.drawRect(0, 0, width, top, maskPaint);
        canvas.drawRect(0, top + size, width, height, maskPaint);
        canvas.drawRect(0, top, horizontalPadding, top + size, maskPaint);
        canvas.drawRect(width - horizontalPadding, top, width, top + size, maskPaint);
        canvas.drawRect(horizontalPadding, top, width - horizontalPadding, top + size, borderPaint);
    }

    /**
     * Writes the clipped square as a JPEG to path; false when it could not be written.
     */
    public boolean saveClipImage(String path) {
        FileOutputStream out = null;
        try {
            Bitmap bitmap = zoomImageView.clip();
            out = new FileOutputStream(path);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            QDLog.exception(e);
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    QDLog.exception(e);
                }
            }
        }
    }
}
