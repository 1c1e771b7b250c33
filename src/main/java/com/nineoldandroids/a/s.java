/*
 * Holds an ordered list of keyframes and maps an animation fraction to a value. It does this by
 * finding the two keyframes around the fraction and passing the local fraction and their values to
 * the evaluator f. Static factories build sets from int arrays, float arrays or keyframes,
 * returning o or m when the input types allow it. The evaluator must be set through a(am) before
 * a(float) is called, because a(float) dereferences f.
 */
package com.nineoldandroids.a;

import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.Arrays;

class s
{
  am f;
  p b;
  Interpolator d;
  p c;
  int a;
  ArrayList<p> e;

  /**
   * Needs at least one keyframe. Field b is the first keyframe, c is the last, and d is the last
   * keyframe's interpolator, which a(float) uses when there are exactly two.
   */
  public s(p... keyframes)
  {
    this.a = keyframes.length;
    this.e = new ArrayList();
    this.e.addAll(Arrays.asList(keyframes));
    this.b = ((p)this.e.get(0));
    this.c = ((p)this.e.get(-1 + this.a));
    this.d = this.c.d();
  }

  /**
   * Spaces the values evenly from 0 to 1, so {10, 20, 30} gives positions 0, 0.5 and 1. A single
   * value gets a start keyframe at 0 with no value and the value itself at 1.
   */
  public static s a(int... values)
  {
    r[] keyframes = new r[Math.max(values.length, 2)];
    if (values.length == 1)
    {
      keyframes[0] = ((r)p.a(0.0F));
      keyframes[1] = ((r)p.a(1.0F, values[0]));
    }
    else
    {
      keyframes[0] = ((r)p.a(0.0F, values[0]));
      for (int i = 1; i < values.length; i++)
        keyframes[i] = ((r)p.a((float)i / (-1 + values.length), values[i]));
    }
    return new o(keyframes);
  }

  /**
   * The flags record whether q, r or other keyframes occur; mixed input falls back to a plain s.
   */
  public static s a(p... keyframes)
  {
    int count = keyframes.length;
    int hasOther = 0;
    int hasFloat = 0;
    int hasInt = 0;
    for (int i = 0; i < count; i++)
    {
      if ((keyframes[i] instanceof q))
        hasFloat = 1;
      else if ((keyframes[i] instanceof r))
        hasInt = 1;
      else
        hasOther = 1;
    }
    // Use the specialised set only when every keyframe has the same type
    if ((hasFloat != 0) && (hasInt == 0) && (hasOther == 0))
    {
      q[] floatKeyframes = new q[count];
      for (int i = 0; i < count; i++)
        floatKeyframes[i] = ((q)keyframes[i]);
      return new m(floatKeyframes);
    }
    if ((hasInt != 0) && (hasFloat == 0) && (hasOther == 0))
    {
      r[] intKeyframes = new r[count];
      for (int i = 0; i < count; i++)
        intKeyframes[i] = ((r)keyframes[i]);
      return new o(intKeyframes);
    }
    return new s(keyframes);
  }

  public static s a(float... values)
  {
    q[] keyframes = new q[Math.max(values.length, 2)];
    if (values.length == 1)
    {
      keyframes[0] = ((q)p.b(0.0F));
      keyframes[1] = ((q)p.a(1.0F, values[0]));
    }
    else
    {
      keyframes[0] = ((q)p.a(0.0F, values[0]));
      for (int i = 1; i < values.length; i++)
        keyframes[i] = ((q)p.a((float)i / (-1 + values.length), values[i]));
    }
    return new m(keyframes);
  }

  /**
   * Builds a new set from the f() result of each keyframe, in the same order.
   */
  public s b()
  {
    ArrayList list = this.e;
    int size = this.e.size();
    p[] copies = new p[size];
    for (int i = 0; i < size; i++)
      copies[i] = ((p)list.get(i)).f();
    return new s(copies);
  }

  @Override
  public Object clone()
  {
    return b();
  }

  public void a(am evaluator)
  {
    this.f = evaluator;
  }

  public Object a(float fraction)
  {
    Object result;
    // With exactly two keyframes the whole range is one interval, eased by the last keyframe's
    // interpolator.
    if (this.a == 2)
    {
      if (this.d != null)
        fraction = this.d.getInterpolation(fraction);
      result = this.f.a(fraction, this.b.b(), this.c.b());
    }
    else if (fraction <= 0.0F)
    {
      // Fractions at or below 0 extrapolate along the first interval. With the next keyframe at
      // 0.5, a fraction of -0.2 passes -0.4 to the evaluator.
      p next = (p)this.e.get(1);
      Interpolator nextInterpolator = next.d();
      if (nextInterpolator != null)
        fraction = nextInterpolator.getInterpolation(fraction);
      float start = this.b.c();
      float intervalFraction = (fraction - start) / (next.c() - start);
      result = this.f.a(intervalFraction, this.b.b(), next.b());
    }
    else if (fraction >= 1.0F)
    {
      // Fractions at or above 1 extrapolate along the last interval, between the second-to-last
      // and last keyframes.
      p previous = (p)this.e.get(-2 + this.a);
      Interpolator lastInterpolator = this.c.d();
      if (lastInterpolator != null)
        fraction = lastInterpolator.getInterpolation(fraction);
      float start = previous.c();
      result = this.f.a((fraction - start) / (this.c.c() - start), previous.b(), this.c.b());
    }
    else
    {
      // Find the interval that contains the fraction and evaluate inside it
      p previous = this.b;
      // For example, with keyframes at 0, 0.5 and 1 and a fraction of 0.75, the loop stops at the
      // keyframe at 1. It passes (0.75 - 0.5) / (1 - 0.5) = 0.5 between the last two values.
      for (int i = 1; i < this.a; i++)
      {
        p next = (p)this.e.get(i);
        if (fraction < next.c())
        {
          Interpolator nextInterpolator = next.d();
          float interpolated = nextInterpolator != null ? nextInterpolator.getInterpolation(fraction) : fraction;
          float start = previous.c();
          float intervalFraction = (interpolated - start) / (next.c() - start);
          return this.f.a(intervalFraction, previous.b(), next.b());
        }
        previous = next;
      }
      // Reached only when no keyframe after the first lies above the fraction; the last keyframe's
      // value is returned.
      result = this.c.b();
    }
    return result;
  }

  @Override
  public String toString()
  {
    // The output begins with a space and follows each value with two spaces.
    String text = " ";
    for (int i = 0; i < this.a; i++)
      text = text + ((p)this.e.get(i)).b() + "  ";
    return text;
  }
}
