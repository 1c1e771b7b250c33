package com.jaltelio.QDReader.widget.toggbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * On/off switch drawn as a rounded track with a round knob. A click flips it and reports the new
 * state to the listener; setToggleOn/setToggleOff only set the state and report nothing.
 */
public class ToggleButton extends View
{
  /** Listener given to setOnToggleChanged under the name onToggle. */
  public interface OnToggleChanged extends ToggleListener
  {
    public void onToggle(boolean on);

    @Override
    public default void onToggled(boolean on)
    {
      onToggle(on);
    }
  }

  private boolean toggleOn;
  private ToggleListener listener;
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final RectF rect = new RectF();
  private final int onColor;
  private final int offColor;

  public ToggleButton(Context context)
  {
    this(context, null);
  }

  public ToggleButton(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
    onColor = context.getResources().getColor(R.color.app_system);
    offColor = context.getResources().getColor(R.color.line);
    setClickable(true);
  }

  public void setOnToggleChanged(ToggleListener listener)
  {
    this.listener = listener;
  }

  public boolean isToggleOn()
  {
    return toggleOn;
  }

  public void setToggleOn()
  {
    toggleOn = true;
    invalidate();
  }

  public void setToggleOff()
  {
    toggleOn = false;
    invalidate();
  }

  /** Flips the state and reports it. */
  public void toggle()
  {
    toggleOn = !toggleOn;
    invalidate();
    if (listener != null) {
      listener.onToggled(toggleOn);
    }
  }

  @Override
  public boolean performClick()
  {
    toggle();
    return super.performClick();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    float density = getResources().getDisplayMetrics().density;
    setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec), resolveSize((int) (30 * density), heightMeasureSpec));
  }

  @Override
  protected void onDraw(Canvas canvas)
  {
    float w = getWidth() - getPaddingLeft() - getPaddingRight();
    float h = getHeight() - getPaddingTop() - getPaddingBottom();
    if (w <= 0 || h <= 0) {
      return;
    }
    float radius = h / 2f;
    rect.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + w, getPaddingTop() + h);
    paint.setColor(toggleOn ? onColor : offColor);
    canvas.drawRoundRect(rect, radius, radius, paint);
    float knob = radius - Math.max(1f, h / 15f);
    float cx = toggleOn ? rect.right - radius : rect.left + radius;
    paint.setColor(0xffffffff);
    canvas.drawCircle(cx, rect.centerY(), knob, paint);
  }
}
