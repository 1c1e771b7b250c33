package com.jaltelio.QDReader.widget.loadbutton;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.Button;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * Button that turns into a loading state (a spinning arc beside a loading text, clicks ignored),
 * and into a success state that runs a LoadButtonListener once it has been shown, then goes back
 * to idle.
 */
public class CircularProgressButton extends Button
{
  public static final int STATE_IDLE = 0;
  public static final int STATE_PROGRESS = 1;
  public static final int STATE_COMPLETE = 2;
  /** How long the success state stays before the listener runs. */
  static final long SUCCESS_DURATION = 800L;

  private int state = STATE_IDLE;
  private CharSequence idleText;
  private Drawable idleBackground;
  private Drawable completeBackground;
  private int colorProgress;
  private int colorIndicator;
  private int colorIndicatorBackground;
  private int iconComplete;
  private float cornerRadius;
  private float paddingProgress;
  private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final RectF arcRect = new RectF();
  private float arcStart;
  private ValueAnimator spinAnimator;
  private LoadButtonListener successListener;
  private final Runnable successRunnable = new Runnable()
  {
    @Override
    public void run()
    {
      LoadButtonListener listener = successListener;
      successListener = null;
      if (listener != null) {
        listener.onAnimationEnd();
      }
      if (state == STATE_COMPLETE) {
        reset();
      }
    }
  };

  public CircularProgressButton(Context context)
  {
    this(context, null);
  }

  public CircularProgressButton(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircularProgressButton);
    try
    {
      Drawable idle = a.getDrawable(R.styleable.CircularProgressButton_cpb_selectorIdle);
      if (idle != null) {
        setBackgroundDrawable(idle);
      }
      completeBackground = a.getDrawable(R.styleable.CircularProgressButton_cpb_selectorComplete);
      colorProgress = a.getColor(R.styleable.CircularProgressButton_cpb_colorProgress, 0);
      colorIndicator = a.getColor(R.styleable.CircularProgressButton_cpb_colorIndicator, getCurrentTextColor());
      colorIndicatorBackground = a.getColor(R.styleable.CircularProgressButton_cpb_colorIndicatorBackground, 0);
      iconComplete = a.getResourceId(R.styleable.CircularProgressButton_cpb_iconComplete, 0);
      cornerRadius = a.getDimension(R.styleable.CircularProgressButton_cpb_cornerRadius, 0f);
      paddingProgress = a.getDimension(R.styleable.CircularProgressButton_cpb_paddingProgress, 4f * getResources().getDisplayMetrics().density);
    }
    finally
    {
      a.recycle();
    }
    arcPaint.setStyle(Paint.Style.STROKE);
    arcPaint.setStrokeCap(Paint.Cap.ROUND);
  }

  public int getState()
  {
    return state;
  }

  /**
   * Shows the text of textId with the spinning arc and ignores clicks until stopLoading, reset or
   * setButtonSuccess.
   */
  public void startLoading(int textId)
  {
    if (state == STATE_IDLE)
    {
      idleText = getText();
      idleBackground = getBackground();
    }
    removeCallbacks(successRunnable);
    successListener = null;
    state = STATE_PROGRESS;
    if (colorProgress != 0) {
      setBackgroundDrawable(roundRect(colorProgress));
    }
    setText(textId);
    if (spinAnimator == null)
    {
      spinAnimator = ValueAnimator.ofFloat(0f, 360f);
      spinAnimator.setDuration(1000L);
      spinAnimator.setRepeatCount(ValueAnimator.INFINITE);
      spinAnimator.setInterpolator(new LinearInterpolator());
      spinAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
      {
        @Override
        public void onAnimationUpdate(ValueAnimator animation)
        {
          arcStart = (Float) animation.getAnimatedValue();
          invalidate();
        }
      });
    }
    spinAnimator.start();
  }

  /** Ends the loading state; a shown success state is left to run its listener. */
  public void stopLoading()
  {
    if (state == STATE_PROGRESS) {
      reset();
    }
  }

  /** Back to idle from any state: idle text and background, no pending success listener. */
  public void reset()
  {
    removeCallbacks(successRunnable);
    successListener = null;
    stopSpin();
    if (state != STATE_IDLE)
    {
      state = STATE_IDLE;
      setBackgroundDrawable(idleBackground);
      setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
      setText(idleText);
    }
  }

  /**
   * Shows the success state, then runs listener.onAnimationEnd() and goes back to idle.
   */
  public void setButtonSuccess(LoadButtonListener listener)
  {
    if (state == STATE_IDLE)
    {
      idleText = getText();
      idleBackground = getBackground();
    }
    stopSpin();
    removeCallbacks(successRunnable);
    state = STATE_COMPLETE;
    successListener = listener;
    if (completeBackground != null) {
      setBackgroundDrawable(completeBackground);
    }
    if (iconComplete != 0) {
      setCompoundDrawablesWithIntrinsicBounds(iconComplete, 0, 0, 0);
    }
    setText(idleText);
    postDelayed(successRunnable, SUCCESS_DURATION);
  }

  @Override
  public boolean performClick()
  {
    if (state != STATE_IDLE) {
      return false;
    }
    return super.performClick();
  }

  @Override
  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    if (state != STATE_PROGRESS) {
      return;
    }
    float size = getHeight() - 2f * paddingProgress;
    if (size <= 0f) {
      return;
    }
    float stroke = Math.max(2f, size / 10f);
    float textWidth = getPaint().measureText(getText().toString());
    float right = (getWidth() - textWidth) / 2f - paddingProgress;
    float left = Math.max(paddingProgress, right - size);
    arcRect.set(left + stroke / 2f, paddingProgress + stroke / 2f, left + size - stroke / 2f, paddingProgress + size - stroke / 2f);
    arcPaint.setStrokeWidth(stroke);
    if (colorIndicatorBackground != 0)
    {
      arcPaint.setColor(colorIndicatorBackground);
      canvas.drawArc(arcRect, 0f, 360f, false, arcPaint);
    }
    arcPaint.setColor(colorIndicator);
    canvas.drawArc(arcRect, arcStart, 270f, false, arcPaint);
  }

  @Override
  protected void onDetachedFromWindow()
  {
    stopSpin();
    super.onDetachedFromWindow();
  }

  private void stopSpin()
  {
    if (spinAnimator != null) {
      spinAnimator.cancel();
    }
  }

  private Drawable roundRect(int color)
  {
    GradientDrawable drawable = new GradientDrawable();
    drawable.setColor(color);
    drawable.setCornerRadius(cornerRadius);
    return drawable;
  }
}
