/*
 * Applies translation and X position straight through the View's own setters and getter, with
 * nothing in between.
 */
package com.nineoldandroids.b;

import android.view.View;

final class b_2
{
  static void a(View view, float value)
  {
    view.setTranslationX(value);
  }

  static void b(View view, float value)
  {
    view.setTranslationY(value);
  }

  static float a(View view)
  {
    return view.getX();
  }

  static void c(View view, float value)
  {
    view.setX(value);
  }
}
