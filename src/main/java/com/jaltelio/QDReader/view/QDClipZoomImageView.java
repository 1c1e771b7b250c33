package com.jaltelio.QDReader.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * Image the user pinches, drags and double-taps under the square clip frame of
 * QDClipImageLayout. The image always covers the frame: it never zooms below the scale that
 * fills the frame, and it cannot be dragged so that an edge enters the frame.
 */
public class QDClipZoomImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener,
        View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {
    static float midScale = 2.0F;
    static float maxScale = 4.0F;
    /**
     * The scale at which the image just covers the clip frame.
     */
    float initScale = 1.0F;
    boolean isAutoScale;
    final Matrix scaleMatrix = new Matrix();
    private final float[] matrixValues = new float[9];
    private boolean once = true;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private final int touchSlop;
    /**
     * Distance in px between the view's sides and the clip frame; the frame is a square.
     */
    int horizontalPadding;
    private float lastX;
    private float lastY;
    private int lastPointerCount;
    private boolean dragging;

    public QDClipZoomImageView(Context context) {
        this(context, null);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public QDClipZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, this);
        gestureDetector = new GestureDetector(context, new ClipZoomDoubleTapListener(this));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setOnTouchListener(this);
    }

    public void setHorizontalPadding(int padding) {
        horizontalPadding = padding;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        once = true;
        if (getWidth() > 0) {
            onGlobalLayout();
        }
    }

    final float getScale() {
        scaleMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    private int getClipSize() {
        return getWidth() - 2 * horizontalPadding;
    }

    private int getVerticalPadding() {
        return (getHeight() - getClipSize()) / 2;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    /**
     * On the first layout with an image, scales it to cover the clip frame and centres it.
     */
    @Override
    public void onGlobalLayout() {
        Drawable d = getDrawable();
        if (!once || d == null || getWidth() == 0) {
            return;
        }
        int dw = d.getIntrinsicWidth();
        int dh = d.getIntrinsicHeight();
        if (dw <= 0 || dh <= 0) {
            return;
        }
        int clip = getClipSize();
        // For example a 400 x 800 image and a 1000 px frame give scale 2.5.
        initScale = Math.max(clip * 1.0F / dw, clip * 1.0F / dh);
        scaleMatrix.reset();
        scaleMatrix.postTranslate((getWidth() - dw) / 2.0F, (getHeight() - dh) / 2.0F);
        scaleMatrix.postScale(initScale, initScale, getWidth() / 2.0F, getHeight() / 2.0F);
        setImageMatrix(scaleMatrix);
        once = false;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (getDrawable() == null) {
            return true;
        }
        float scale = getScale();
        float factor = detector.getScaleFactor();
        if ((scale < maxScale && factor > 1.0F) || (scale > initScale && factor < 1.0F)) {
            if (factor * scale < initScale) {
                factor = initScale / scale;
            }
            if (factor * scale > maxScale) {
                factor = maxScale / scale;
            }
            scaleMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
            checkBorder();
            setImageMatrix(scaleMatrix);
        }
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        scaleDetector.onTouchEvent(event);
        float x = 0;
        float y = 0;
        int pointerCount = event.getPointerCount();
        for (int i = 0; i < pointerCount; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= pointerCount;
        y /= pointerCount;
        // A change in the number of fingers restarts the drag from the new centre.
        if (pointerCount != lastPointerCount) {
            dragging = false;
            lastX = x;
            lastY = y;
        }
        lastPointerCount = pointerCount;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float dx = x - lastX;
                float dy = y - lastY;
                if (!dragging) {
                    dragging = Math.sqrt(dx * dx + dy * dy) >= touchSlop;
                }
                if (dragging && getDrawable() != null) {
                    scaleMatrix.postTranslate(dx, dy);
                    checkBorder();
                    setImageMatrix(scaleMatrix);
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastPointerCount = 0;
                break;
            default:
                break;
        }
        return true;
    }

    private RectF getMatrixRect() {
        RectF rect = new RectF();
        Drawable d = getDrawable();
        if (d != null) {
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            scaleMatrix.mapRect(rect);
        }
        return rect;
    }

    /**
     * Moves the image back so that it covers the clip frame on every side.
     */
    final void checkBorder() {
        RectF rect = getMatrixRect();
        float dx = 0;
        float dy = 0;
        int left = horizontalPadding;
        int right = getWidth() - horizontalPadding;
        int top = getVerticalPadding();
        int bottom = getHeight() - top;
        if (rect.width() >= right - left) {
            if (rect.left > left) {
                dx = left - rect.left;
            }
            if (rect.right < right) {
                dx = right - rect.right;
            }
        }
        if (rect.height() >= bottom - top) {
            if (rect.top > top) {
                dy = top - rect.top;
            }
            if (rect.bottom < bottom) {
                dy = bottom - rect.bottom;
            }
        }
        scaleMatrix.postTranslate(dx, dy);
    }

    /**
     * The part of the image inside the clip frame, at screen size.
     */
    public Bitmap clip() {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return Bitmap.createBitmap(bitmap, horizontalPadding, getVerticalPadding(), getClipSize(), getClipSize());
    }
}
