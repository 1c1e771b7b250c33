/*
 * Drawable that strokes a rounded rectangle with a separate radius for each corner, and runs a
 * fill pass only when fillColor is non-zero. onBoundsChange caps the stroke width and computes the
 * inset rectangle that draw strokes, so bounds must be set before the first draw. The same Paint
 * and Path are reset and reused on every draw, and setAlpha and setColorFilter apply to that
 * Paint.
 */
package com.jaltelio.QDReader.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

public class RoundRectDrawable
  extends Drawable
{
  private RectF bounds;
  /**
   * Eight values, an x and a y radius for each corner in clockwise order from top-left, as
   * Path.addRoundRect expects.
   */
  private float[] radii;
  private RectF fillBounds;
  /**
   * Zero means no fill pass.
   */
  private int fillColor = 0;
  private int strokeColor = -16777216;
  private float strokeWidth = 1.0F;
  private Paint strokePaint = new Paint();
  private Path path = new Path();
  private float paddingLeft = 0.0F;
  private float paddingTop = 0.0F;
  
  public RoundRectDrawable()
  {
    // Defaults to stroke color -16777216, stroke width 1 and radius 5 on every corner, with no
    // fill.
    this(-16777216, 1.0F, 5.0F);
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  public RoundRectDrawable(int strokeColor, float strokeWidth, float radius)
  {
    this(strokeColor, strokeWidth, 0, radius, radius, radius, radius);
  }
  
  public RoundRectDrawable(int strokeColor, float strokeWidth, int fillColor, float radius)
  {
    this(strokeColor, strokeWidth, fillColor, radius, radius, radius, radius);
  }
  
  public RoundRectDrawable(int strokeColor, float strokeWidth, int fillColor, float topLeftRadius, float topRightRadius, float bottomRightRadius, float bottomLeftRadius)
  {
    this.strokeColor = strokeColor;
    this.strokeWidth = strokeWidth;
    this.fillColor = fillColor;
    this.radii = new float[] { topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius };
    this.fillBounds = new RectF();
  }
  
  public void draw(Canvas paramCanvas)
  {
    // Paint and Path are reset first because the same objects are reused across draws, and the
    // fill pass changes the paint's style and color.
    this.strokePaint.reset();
    this.path.reset();
    this.strokePaint.setAntiAlias(true);
    this.strokePaint.setStyle(Paint.Style.STROKE);
    this.strokePaint.setColor(this.strokeColor);
    this.strokePaint.setStrokeWidth(this.strokeWidth);
    this.path.addRoundRect(this.bounds, this.radii, Path.Direction.CW);
    paramCanvas.drawPath(this.path, this.strokePaint);
    if (this.fillColor != 0)
    {
      this.strokePaint.setStyle(Paint.Style.FILL);
      this.strokePaint.setColor(this.fillColor);
      this.fillBounds.set((this.bounds.left + this.bounds.right) / 2.0F, (this.bounds.top + this.bounds.bottom) / 2.0F, (this.bounds.left + this.bounds.right) / 2.0F, (this.bounds.top + this.bounds.bottom) / 2.0F);
      if ((this.fillBounds.width() < getBounds().right - getBounds().left) && (this.fillBounds.height() < getBounds().bottom - getBounds().top))
      {
        this.path.addRoundRect(this.fillBounds, this.radii, Path.Direction.CCW);
        paramCanvas.drawPath(this.path, this.strokePaint);
      }
    }
  }
  
  public int getOpacity()
  {
    // Reported as translucent because the area outside the stroke is left unpainted.
    return PixelFormat.TRANSLUCENT;
  }
  
  protected void onBoundsChange(Rect paramRect)
  {
    super.onBoundsChange(paramRect);
    if (this.bounds == null) {
      this.bounds = new RectF();
    }
    float width = paramRect.right - paramRect.left;
    float height = paramRect.bottom - paramRect.top;
    float maxStrokeWidth;
    // The stroke is capped at half the shorter side, so on 40 x 20 bounds a stroke of 15 becomes
    // 10. The capped value is written back to strokeWidth and stays in effect for later bounds
    // changes.
    if (width < height) {
      maxStrokeWidth = width / 2.0F;
    } else {
      maxStrokeWidth = height / 2.0F;
    }
    if (this.strokeWidth > maxStrokeWidth) {
      this.strokeWidth = maxStrokeWidth;
    }
    // The stroke is inset by half its width so it stays inside the bounds
    float left = this.strokeWidth / 2.0F + 0.0F + this.paddingLeft;
    float halfStroke = this.strokeWidth / 2.0F + 0.0F;
    float top = this.paddingTop + halfStroke;
    // Coordinates are measured from 0 rather than from paramRect.left and top; for example, width
    // 100 and stroke 4 give left 2 and right 98.
    float right = width - this.strokeWidth / 2.0F - this.paddingLeft;
    float bottom = height - this.strokeWidth / 2.0F - this.paddingTop;
    // Each pair is ordered so that left <= right and top <= bottom even when large padding makes
    // them cross; for example, left 60 and right 40 become 40 and 60.
    this.bounds.set(left < right ? left : right, top < bottom ? top : bottom, !(right > left) ? left : right, !(bottom > top) ? top : bottom);
  }
  
  public void setAlpha(int alpha)
  {
    this.strokePaint.setAlpha(alpha);
  }
  
  public void setColorFilter(ColorFilter paramColorFilter)
  {
    this.strokePaint.setColorFilter(paramColorFilter);
  }
}
