package com.jaltelio.QDReader.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * Colour picker of three bars, hue, saturation and brightness, each with a knob at a position from
 * 0 to 1. Moving a knob reports the colour (onIndexChanged); letting go reports the three positions
 * for the font or the background colour (onStateChanged).
 */
public class QDColorPickerView extends View
{
  private static final float[] DEFAULT_POSITIONS = new float[] { 0.0F, 0.0F, 1.0F };

  private final float[] positions = DEFAULT_POSITIONS.clone();
  private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final RectF bar = new RectF();
  private final float[] hsv = new float[3];
  private final float density;
  private IndexStateListener colorChangedListener;
  private boolean isFontColor;
  private int touchedBar = -1;

  public QDColorPickerView(Context context)
  {
    super(context);
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
    density = context.getResources().getDisplayMetrics().density;
    knobPaint.setStyle(Paint.Style.STROKE);
    knobPaint.setStrokeWidth(2 * density);
    knobPaint.setColor(Color.WHITE);
  }

  public void setColorChangedListener(IndexStateListener listener)
  {
    colorChangedListener = listener;
  }

  public void setIsFontColor(boolean isFontColor)
  {
    this.isFontColor = isFontColor;
  }

  /** Puts the knobs at the three stored positions of the font or the background colour. */
  public void setColorPosition(boolean isFontColor, float[] pos)
  {
    this.isFontColor = isFontColor;
    if (pos == null || pos.length != 3)
      return;
    for (int i = 0; i < 3; i++)
      positions[i] = Math.max(0.0F, Math.min(1.0F, pos[i]));
    invalidate();
  }

  public void reset()
  {
    System.arraycopy(DEFAULT_POSITIONS, 0, positions, 0, 3);
    invalidate();
  }

  public void release()
  {
    colorChangedListener = null;
    barPaint.setShader(null);
  }

  /** The colour the knobs give. */
  public int getColor()
  {
    hsv[0] = positions[0] * 360.0F;
    hsv[1] = positions[1];
    hsv[2] = positions[2];
    return Color.HSVToColor(hsv);
  }

  private float barHeight()
  {
    return getHeight() / 3.0F;
  }

  private float inset()
  {
    return 10 * density;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    setMeasuredDimension(resolveSize((int) (240 * density), widthMeasureSpec), resolveSize((int) (120 * density), heightMeasureSpec));
  }

  @Override
  protected void onDraw(Canvas canvas)
  {
    float left = inset();
    float right = getWidth() - inset();
    if (right <= left)
      return;
    float h = barHeight();
    for (int i = 0; i < 3; i++)
    {
      float top = i * h + h / 4;
      bar.set(left, top, right, top + h / 2);
      barPaint.setShader(new LinearGradient(left, 0, right, 0, barColors(i), null, Shader.TileMode.CLAMP));
      canvas.drawRoundRect(bar, h / 4, h / 4, barPaint);
      float x = left + positions[i] * (right - left);
      canvas.drawCircle(x, bar.centerY(), h / 3, knobPaint);
    }
  }

  private int[] barColors(int index)
  {
    if (index == 0)
    {
      int[] hues = new int[7];
      for (int i = 0; i < hues.length; i++)
        hues[i] = Color.HSVToColor(new float[] { i * 60.0F, 1.0F, 1.0F });
      return hues;
    }
    float hue = positions[0] * 360.0F;
    if (index == 1)
      return new int[] { Color.HSVToColor(new float[] { hue, 0.0F, positions[2] }), Color.HSVToColor(new float[] { hue, 1.0F, positions[2] }) };
    return new int[] { Color.BLACK, Color.HSVToColor(new float[] { hue, positions[1], 1.0F }) };
  }

  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    float left = inset();
    float right = getWidth() - inset();
    if (right <= left)
      return false;
    switch (event.getActionMasked())
    {
      case MotionEvent.ACTION_DOWN:
        touchedBar = Math.max(0, Math.min(2, (int) (event.getY() / barHeight())));
        getParent().requestDisallowInterceptTouchEvent(true);
        // fall through
      case MotionEvent.ACTION_MOVE:
        if (touchedBar < 0)
          return false;
        positions[touchedBar] = Math.max(0.0F, Math.min(1.0F, (event.getX() - left) / (right - left)));
        invalidate();
        if (colorChangedListener != null)
          colorChangedListener.onIndexChanged(getColor());
        return true;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        if (touchedBar >= 0 && colorChangedListener != null)
          colorChangedListener.onStateChanged(isFontColor, positions.clone());
        touchedBar = -1;
        return true;
    }
    return super.onTouchEvent(event);
  }
}
