package com.nineoldandroids.b;

import android.view.View;

/**
 * When the flag in com.nineoldandroids.view.animation.AnimatorProxy is set, values go through the object it returns for
 * the view. Otherwise b_2 calls the View directly.
 */
public final class a_2
{
  public static void a(View view, float value)
  {
    if (com.nineoldandroids.view.animation.AnimatorProxy.NEEDS_PROXY)
    {
      com.nineoldandroids.view.animation.AnimatorProxy.wrap(view).setTranslationX(value);
      return;
    }
    b_2.a(view, value);
  }

  public static void b(View view, float value)
  {
    if (com.nineoldandroids.view.animation.AnimatorProxy.NEEDS_PROXY)
    {
      com.nineoldandroids.view.animation.AnimatorProxy.wrap(view).setTranslationY(value);
      return;
    }
    b_2.b(view, value);
  }

  public static float a(View view)
  {
    if (com.nineoldandroids.view.animation.AnimatorProxy.NEEDS_PROXY)
      return com.nineoldandroids.view.animation.AnimatorProxy.wrap(view).getX();
    return b_2.a(view);
  }

  public static void c(View view, float value)
  {
    if (com.nineoldandroids.view.animation.AnimatorProxy.NEEDS_PROXY)
    {
      com.nineoldandroids.view.animation.AnimatorProxy.wrap(view).setX(value);
      return;
    }
    b_2.c(view, value);
  }
}
