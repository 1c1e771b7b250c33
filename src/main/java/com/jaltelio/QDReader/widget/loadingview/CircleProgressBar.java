package com.jaltelio.QDReader.widget.loadingview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * Round loading indicator: a spinning arc on a light disc that takes the next colour of its scheme
 * at each turn, with an optional arrow head at the arc's end and an optional progress text
 * ("42%") in the middle. It spins while it is attached and visible.
 */
public class CircleProgressBar extends View
{
  private static final int DEFAULT_SIZE_DP = 40;
  private static final int CIRCLE_BG_COLOR = 0xFFFAFAFA;

  private int[] colors = new int[] { 0xFF000000 };
  private int colorIndex;
  private boolean showArrow;
  private boolean circleBackgroundEnabled = true;
  private boolean showProgressText;
  private int progress;
  private float rotation;
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final RectF arcRect = new RectF();
  private final Path arrow = new Path();
  private ValueAnimator spinAnimator;

  public CircleProgressBar(Context context)
  {
    this(context, null);
  }

  public CircleProgressBar(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
    paint.setTextAlign(Paint.Align.CENTER);
  }

  /** The arc's colours, one per turn, given as colour resource ids. */
  public void setColorSchemeResources(int... colorResIds)
  {
    int[] scheme = new int[colorResIds.length];
    for (int i = 0; i < colorResIds.length; i++) {
      scheme[i] = getResources().getColor(colorResIds[i]);
    }
    if (scheme.length > 0)
    {
      colors = scheme;
      colorIndex = 0;
      invalidate();
    }
  }

  public void setShowArrow(boolean showArrow)
  {
    this.showArrow = showArrow;
    invalidate();
  }

  public void setCircleBackgroundEnabled(boolean enabled)
  {
    circleBackgroundEnabled = enabled;
    invalidate();
  }

  public void setShowProgressText(boolean show)
  {
    showProgressText = show;
    invalidate();
  }

  public void setProgress(int progress)
  {
    this.progress = progress;
    invalidate();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    int size = (int) (DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
    setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
  }

  @Override
  protected void onAttachedToWindow()
  {
    super.onAttachedToWindow();
    updateSpin();
  }

  @Override
  protected void onDetachedFromWindow()
  {
    if (spinAnimator != null) {
      spinAnimator.cancel();
    }
    super.onDetachedFromWindow();
  }

  @Override
  protected void onVisibilityChanged(View changedView, int visibility)
  {
    super.onVisibilityChanged(changedView, visibility);
    updateSpin();
  }

  private void updateSpin()
  {
    boolean spin = getVisibility() == View.VISIBLE && getWindowToken() != null;
    if (!spin)
    {
      if (spinAnimator != null) {
        spinAnimator.cancel();
      }
      return;
    }
    if (spinAnimator == null)
    {
      spinAnimator = ValueAnimator.ofFloat(0f, 360f);
      spinAnimator.setDuration(1200L);
      spinAnimator.setRepeatCount(ValueAnimator.INFINITE);
      spinAnimator.setInterpolator(new LinearInterpolator());
      spinAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
      {
        @Override
        public void onAnimationUpdate(ValueAnimator animation)
        {
          rotation = (Float) animation.getAnimatedValue();
          invalidate();
        }
      });
      spinAnimator.addListener(new android.animation.AnimatorListenerAdapter()
      {
        @Override
        public void onAnimationRepeat(android.animation.Animator animation)
        {
          colorIndex = (colorIndex + 1) % colors.length;
        }
      });
    }
    if (!spinAnimator.isStarted()) {
      spinAnimator.start();
    }
  }

  @Override
  protected void onDraw(Canvas canvas)
  {
    float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
    if (size <= 0f) {
      return;
    }
    float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
    float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
    float radius = size / 2f;
    if (circleBackgroundEnabled)
    {
      paint.setStyle(Paint.Style.FILL);
      paint.setColor(CIRCLE_BG_COLOR);
      canvas.drawCircle(cx, cy, radius, paint);
    }
    float stroke = size / 12f;
    float arcRadius = radius * 0.6f;
    arcRect.set(cx - arcRadius, cy - arcRadius, cx + arcRadius, cy + arcRadius);
    int color = colors[colorIndex % colors.length];
    paint.setColor(color);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(stroke);
    float sweep = 270f;
    canvas.drawArc(arcRect, rotation, sweep, false, paint);
    if (showArrow)
    {
      double end = Math.toRadians(rotation + sweep);
      float ex = cx + (float) (arcRadius * Math.cos(end));
      float ey = cy + (float) (arcRadius * Math.sin(end));
      float half = stroke * 1.5f;
      arrow.reset();
      arrow.moveTo(ex - half * (float) Math.cos(end), ey - half * (float) Math.sin(end));
      arrow.lineTo(ex + half * (float) Math.cos(end), ey + half * (float) Math.sin(end));
      arrow.lineTo(ex + stroke * 1.5f * (float) -Math.sin(end), ey + stroke * 1.5f * (float) Math.cos(end));
      arrow.close();
      paint.setStyle(Paint.Style.FILL);
      canvas.drawPath(arrow, paint);
    }
    if (showProgressText)
    {
      paint.setStyle(Paint.Style.FILL);
      paint.setTextSize(size / 4f);
      canvas.drawText(progress + "%", cx, cy - (paint.descent() + paint.ascent()) / 2f, paint);
    }
  }
}
