package com.nineoldandroids.b;

import android.view.View;

/**
 * When the flag in com.nineoldandroids.b.a.a_2 is set, values go through the object it returns for
 * the view. Otherwise b_2 calls the View directly.
 */
public final class a_2
{
  public static void a(View view, float value)
  {
    if (com.nineoldandroids.b.a.a_2.a)
    {
      com.nineoldandroids.b.a.a_2.a(view).i(value);
      return;
    }
    b_2.a(view, value);
  }

  public static void b(View view, float value)
  {
    if (com.nineoldandroids.b.a.a_2.a)
    {
      com.nineoldandroids.b.a.a_2.a(view).j(value);
      return;
    }
    b_2.b(view, value);
  }

  public static float a(View view)
  {
    if (com.nineoldandroids.b.a.a_2.a)
      return com.nineoldandroids.b.a.a_2.a(view).m();
    return b_2.a(view);
  }

  public static void c(View view, float value)
  {
    if (com.nineoldandroids.b.a.a_2.a)
    {
      com.nineoldandroids.b.a.a_2.a(view).k(value);
      return;
    }
    b_2.c(view, value);
  }
}
