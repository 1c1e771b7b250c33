package com.jaltelio.QDReader.widget.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * Gives a PhotoView its gestures: pinch to zoom (1x to the view's max scale), drag to move a
 * zoomed picture, double tap to zoom in or back out, single tap to the OnViewTapListener.
 */
public class PhotoViewAttacher implements View.OnTouchListener
{
  private PhotoView photoView;
  private OnViewTapListener viewTapListener;
  private final Matrix baseMatrix = new Matrix();
  private final Matrix suppMatrix = new Matrix();
  private final Matrix drawMatrix = new Matrix();
  private final float[] values = new float[9];
  private final GestureDetector gestureDetector;
  private final ScaleGestureDetector scaleDetector;

  public PhotoViewAttacher(PhotoView photoView)
  {
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
    this.photoView = photoView;
    photoView.attacher = this;
    photoView.setOnTouchListener(this);
    gestureDetector = new GestureDetector(photoView.getContext(), new GestureDetector.SimpleOnGestureListener()
    {
      @Override
      public boolean onSingleTapConfirmed(MotionEvent e)
      {
        if (viewTapListener != null && PhotoViewAttacher.this.photoView != null)
          viewTapListener.onViewTap(PhotoViewAttacher.this.photoView, e.getX(), e.getY());
        return true;
      }

      @Override
      public boolean onDoubleTap(MotionEvent e)
      {
        float target = getScale() > 1.01F ? 1.0F : Math.min(2.0F, getMaxScale());
        scaleBy(target / getScale(), e.getX(), e.getY());
        return true;
      }

      @Override
      public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy)
      {
        if (scaleDetector.isInProgress())
          return false;
        suppMatrix.postTranslate(-dx, -dy);
        apply();
        return true;
      }
    });
    scaleDetector = new ScaleGestureDetector(photoView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener()
    {
      @Override
      public boolean onScale(ScaleGestureDetector detector)
      {
        float scale = getScale();
        float factor = detector.getScaleFactor();
        float target = Math.max(1.0F, Math.min(scale * factor, getMaxScale()));
        scaleBy(target / scale, detector.getFocusX(), detector.getFocusY());
        return true;
      }
    });
    update();
  }

  public void setOnViewTapListener(OnViewTapListener listener)
  {
    viewTapListener = listener;
  }

  /** Detaches from the view; the attacher does nothing afterwards. */
  public void cleanup()
  {
    if (photoView != null)
    {
      photoView.setOnTouchListener(null);
      photoView.attacher = null;
    }
    photoView = null;
    viewTapListener = null;
  }

  /** The zoom over the fitted picture (1 = fitted). */
  public float getScale()
  {
    suppMatrix.getValues(values);
    return values[Matrix.MSCALE_X];
  }

  private float getMaxScale()
  {
    return photoView == null ? 1.0F : Math.max(1.0F, photoView.getMaxScale());
  }

  private void scaleBy(float factor, float focusX, float focusY)
  {
    suppMatrix.postScale(factor, factor, focusX, focusY);
    apply();
  }

  /** Fits the current picture into the view again and drops the zoom. */
  void update()
  {
    if (photoView == null)
      return;
    Drawable drawable = photoView.getDrawable();
    int viewWidth = photoView.getWidth() - photoView.getPaddingLeft() - photoView.getPaddingRight();
    int viewHeight = photoView.getHeight() - photoView.getPaddingTop() - photoView.getPaddingBottom();
    baseMatrix.reset();
    suppMatrix.reset();
    if (drawable != null && viewWidth > 0 && viewHeight > 0 && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0)
    {
      RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
      RectF dst = new RectF(0, 0, viewWidth, viewHeight);
      baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
    }
    apply();
  }

  /** Keeps the zoomed picture over the view (centred where it is smaller) and shows it. */
  private void apply()
  {
    if (photoView == null)
      return;
    Drawable drawable = photoView.getDrawable();
    if (drawable != null)
    {
      drawMatrix.set(baseMatrix);
      drawMatrix.postConcat(suppMatrix);
      RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
      drawMatrix.mapRect(rect);
      float width = photoView.getWidth() - photoView.getPaddingLeft() - photoView.getPaddingRight();
      float height = photoView.getHeight() - photoView.getPaddingTop() - photoView.getPaddingBottom();
      float dx = 0;
      float dy = 0;
      if (rect.width() <= width)
        dx = (width - rect.width()) / 2 - rect.left;
      else if (rect.left > 0)
        dx = -rect.left;
      else if (rect.right < width)
        dx = width - rect.right;
      if (rect.height() <= height)
        dy = (height - rect.height()) / 2 - rect.top;
      else if (rect.top > 0)
        dy = -rect.top;
      else if (rect.bottom < height)
        dy = height - rect.bottom;
      suppMatrix.postTranslate(dx, dy);
    }
    drawMatrix.set(baseMatrix);
    drawMatrix.postConcat(suppMatrix);
    photoView.setImageMatrix(drawMatrix);
  }

  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    if (photoView == null)
      return false;
    scaleDetector.onTouchEvent(event);
    gestureDetector.onTouchEvent(event);
    return true;
  }
}
