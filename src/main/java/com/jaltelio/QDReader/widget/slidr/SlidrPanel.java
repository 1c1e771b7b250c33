package com.jaltelio.QDReader.widget.slidr;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * Holds the page and moves it sideways with the finger. Released past a third of the width (or
 * flung that way) the page slides out and onClose runs; otherwise it slides back.
 */
class SlidrPanel extends FrameLayout implements SlidrStateListener
{
  private final SlidrConfig config;
  private final Runnable onClose;
  private final int minFlingVelocity;
  private boolean unlocked = true;
  private boolean dragging;
  private boolean tracking;
  private float downX;
  private float downY;
  private VelocityTracker velocityTracker;
  private ValueAnimator settleAnimator;

  SlidrPanel(Context context, SlidrConfig config, Runnable onClose)
  {
    super(context);
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
    this.config = config;
    this.onClose = onClose;
    this.minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity() * 4;
  }

  @Override
  public void onStateChanged(boolean unlocked)
  {
    this.unlocked = unlocked;
  }

  private int direction()
  {
    return config.position == SlidrPosition.RIGHT ? -1 : 1;
  }

  private View page()
  {
    return getChildCount() > 0 ? getChildAt(0) : null;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event)
  {
    if (!unlocked || page() == null || (settleAnimator != null && settleAnimator.isRunning()))
      return false;
    switch (event.getActionMasked())
    {
      case MotionEvent.ACTION_DOWN:
        downX = event.getX();
        downY = event.getY();
        float fromEdge = direction() > 0 ? downX : getWidth() - downX;
        tracking = fromEdge <= config.edgeSize * getWidth();
        dragging = false;
        break;
      case MotionEvent.ACTION_MOVE:
        if (tracking)
        {
          float dx = (event.getX() - downX) * direction();
          float dy = Math.abs(event.getY() - downY);
          if (dx > Math.max(config.sensitivity, 1f) && dx > dy)
          {
            startDrag(event);
          }
          else if (dy > Math.max(config.sensitivity, 1f))
          {
            tracking = false;
          }
        }
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        tracking = false;
        break;
    }
    return dragging;
  }

  private void startDrag(MotionEvent event)
  {
    dragging = true;
    downX = event.getX();
    if (velocityTracker == null)
      velocityTracker = VelocityTracker.obtain();
    velocityTracker.clear();
    getParent().requestDisallowInterceptTouchEvent(true);
    if (config.listener != null)
      config.listener.onSlideStart();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    if (!dragging)
    {
      // Touches no child took come here directly: look for the swipe the same way.
      onInterceptTouchEvent(event);
      return tracking;
    }
    velocityTracker.addMovement(event);
    switch (event.getActionMasked())
    {
      case MotionEvent.ACTION_MOVE:
        float offset = (event.getX() - downX) * direction();
        moveTo(Math.max(0f, Math.min(offset, getWidth())));
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        dragging = false;
        velocityTracker.computeCurrentVelocity(1000);
        float velocity = velocityTracker.getXVelocity() * direction();
        float moved = Math.abs(page().getTranslationX());
        boolean close = event.getActionMasked() == MotionEvent.ACTION_UP
            && (moved > getWidth() / 3f || velocity > minFlingVelocity);
        settle(close);
        break;
    }
    return true;
  }

  private void moveTo(float offset)
  {
    page().setTranslationX(offset * direction());
    if (config.listener != null)
    {
      int position = (int) (offset * direction());
      config.listener.onSlideProgress(getWidth() == 0 ? 0 : (int) (100 * offset / getWidth()));
      config.listener.onSlideSettle(position);
    }
  }

  private void settle(final boolean close)
  {
    float from = Math.abs(page().getTranslationX());
    settleAnimator = ValueAnimator.ofFloat(from, close ? getWidth() : 0f);
    settleAnimator.setDuration(200L);
    settleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
    {
      @Override
      public void onAnimationUpdate(ValueAnimator animation)
      {
        moveTo((Float) animation.getAnimatedValue());
      }
    });
    settleAnimator.addListener(new AnimatorListenerAdapter()
    {
      @Override
      public void onAnimationEnd(Animator animation)
      {
        if (close)
        {
          if (config.listener != null)
            config.listener.onSlideEnd();
          onClose.run();
        }
      }
    });
    settleAnimator.start();
  }
}
