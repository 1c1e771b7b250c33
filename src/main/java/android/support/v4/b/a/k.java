/*
 * Reports whether a drawable mirrors itself automatically in right-to-left layouts.
 */
package android.support.v4.b.a;

import android.graphics.drawable.Drawable;

class k
{
  public static boolean a(Drawable drawable)
  {
    return drawable.isAutoMirrored();
  }
}
