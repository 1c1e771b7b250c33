package com.jaltelio.QDReader.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * Round progress indicator: a ring in the circle colour, covered clockwise from the top by the
 * progress colour (an arc, or a filled sector in FILL style), with a text in the middle: the
 * progress text when one is set, else the percentage.
 */
public class QDCircleProgressBar extends View
{
  private static final int STROKE = 0;

  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final RectF oval = new RectF();
  private int circleColor;
  private int circleProgressColor;
  private int textColor;
  private float textSize;
  private float roundWidth;
  private int max;
  private int progress;
  private boolean textIsDisplayable;
  private int style;
  private String progressText;

  public QDCircleProgressBar(Context context)
  {
    this(context, null);
  }

  public QDCircleProgressBar(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
    float density = getResources().getDisplayMetrics().density;
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
    try
    {
      circleColor = a.getColor(R.styleable.RoundProgressBar_roundColor, 0xFFE0E0E0);
      circleProgressColor = a.getColor(R.styleable.RoundProgressBar_roundProgressColor, 0xFFED424B);
      roundWidth = a.getDimension(R.styleable.RoundProgressBar_roundWidth, 2 * density);
      textColor = a.getColor(R.styleable.RoundProgressBar_textColor, 0xFF999999);
      textSize = a.getDimension(R.styleable.RoundProgressBar_textSize, 10 * density);
      max = a.getInteger(R.styleable.RoundProgressBar_max, 100);
      textIsDisplayable = a.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, true);
      style = a.getInt(R.styleable.RoundProgressBar_style, STROKE);
    }
    finally
    {
      a.recycle();
    }
  }

  public void setCricleColor(int color)
  {
    circleColor = color;
    invalidate();
  }

  public void setCricleProgressColor(int color)
  {
    circleProgressColor = color;
    invalidate();
  }

  /** Progress from 0 to max (values outside are clamped); the middle shows the percentage again. */
  public void setProgress(int progress)
  {
    this.progress = Math.max(0, Math.min(progress, max));
    progressText = null;
    postInvalidate();
  }

  public int getProgress()
  {
    return progress;
  }

  /** Text shown in the middle instead of the percentage, until the next setProgress. */
  public void setProgressText(String text)
  {
    progressText = text;
    postInvalidate();
  }

  @Override
  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    float cx = getWidth() / 2f;
    float cy = getHeight() / 2f;
    float radius = Math.min(cx, cy) - roundWidth / 2f;
    if (radius <= 0)
      return;
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(roundWidth);
    paint.setColor(circleColor);
    canvas.drawCircle(cx, cy, radius, paint);

    oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
    paint.setColor(circleProgressColor);
    float sweep = max > 0 ? 360f * progress / max : 0f;
    if (style == STROKE)
    {
      canvas.drawArc(oval, -90f, sweep, false, paint);
    }
    else if (progress != 0)
    {
      paint.setStyle(Paint.Style.FILL_AND_STROKE);
      canvas.drawArc(oval, -90f, sweep, true, paint);
    }

    String text = progressText != null ? progressText : (textIsDisplayable && style == STROKE ? (max > 0 ? 100 * progress / max : 0) + "%" : null);
    if (text != null)
    {
      paint.setStyle(Paint.Style.FILL);
      paint.setStrokeWidth(0);
      paint.setColor(textColor);
      paint.setTextSize(textSize);
      paint.setTextAlign(Paint.Align.CENTER);
      canvas.drawText(text, cx, cy - (paint.descent() + paint.ascent()) / 2f, paint);
    }
  }
}
