/*
 * Scroll view that leaves mostly horizontal drags alone. It remembers where each gesture went
 * down, and on a move whose horizontal distance from that point exceeds the vertical one it
 * returns false instead of scrolling. Down, up and other events, and moves that are mostly
 * vertical, go to the QDScrollView handling, and intercepting is left unchanged.
 */
package com.jaltelio.QDReader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.QDScrollView;

public class QDLastPageScrollView extends QDScrollView
{
  private float downX = 0.0F;
  private float downY = 0.0F;
  private GestureDetector gestureDetector;

  public QDLastPageScrollView(Context context)
  {
    super(context);
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
    this.gestureDetector = new GestureDetector(context, new LastPageScrollGestureListener(this));
  }

  public QDLastPageScrollView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.gestureDetector = new GestureDetector(context, new LastPageScrollGestureListener(this));
  }

  public QDLastPageScrollView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    this.gestureDetector = new GestureDetector(context, new LastPageScrollGestureListener(this));
  }

  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    int action = event.getAction();
    float x = event.getX();
    float y = event.getY();
    switch (action)
    {
    case MotionEvent.ACTION_DOWN:
      // The down point is the reference for every later move of the gesture, not the previous
      // move.
      this.downX = x;
      this.downY = y;
      break;
    case MotionEvent.ACTION_MOVE:
    {
      // Distances are truncated to whole pixels. Example: down at (0,0) and a move to (30,10) give
      // deltaX 30 > deltaY 10, so the move is dropped; an equal split goes to the scroll view.
      int deltaX = (int)Math.abs(x - this.downX);
      int deltaY = (int)Math.abs(y - this.downY);
      // Mostly horizontal moves are not consumed here
      if (deltaY < deltaX)
        return false;
      break;
    }
    default:
      break;
    }
    return super.onTouchEvent(event);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event)
  {
    return super.onInterceptTouchEvent(event);
  }
}
