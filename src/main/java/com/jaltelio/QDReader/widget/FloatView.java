package com.jaltelio.QDReader.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * Content of an overlay window. Given the window's params (setParams), it can be dragged to another
 * place on the screen.
 */
public class FloatView extends FrameLayout
{
  private final WindowManager windowManager;
  private WindowManager.LayoutParams params;
  private float lastX;
  private float lastY;

  public FloatView(Context context)
  {
    super(context);
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
    windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
  }

  public void setParams(WindowManager.LayoutParams params)
  {
    this.params = params;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    if (params == null)
      return super.onTouchEvent(event);
    switch (event.getActionMasked())
    {
      case MotionEvent.ACTION_DOWN:
        lastX = event.getRawX();
        lastY = event.getRawY();
        return true;
      case MotionEvent.ACTION_MOVE:
        params.x += (int) (event.getRawX() - lastX);
        params.y += (int) (event.getRawY() - lastY);
        lastX = event.getRawX();
        lastY = event.getRawY();
        if (getParent() != null)
          windowManager.updateViewLayout(this, params);
        return true;
    }
    return super.onTouchEvent(event);
  }
}
