/*
 * Draws a horizontal divider line along the bottom edge of each visible RecyclerView child, in a
 * colour fixed at construction. The line is drawn in onDrawOver, after the children, so it sits on
 * top of their content. onDraw and getItemOffsets only defer to the base class, so no extra space
 * is reserved between items.
 */
package com.jaltelio.QDReader.view;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

@SuppressLint({"ResourceAsColor"})
public class ListDividerDecoration extends RecyclerView.ItemDecoration
{
  private int dividerColor;
  Paint paint;
  
  public ListDividerDecoration(int color)
  {
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
    this.paint = new Paint();
    // A colour of -1 is replaced by #dcdcdc; as an ARGB int, -1 is also opaque white, so passing
    // white gives #dcdcdc too.
    if (color == -1) {
      color = Color.parseColor("#dcdcdc");
    }
    this.dividerColor = color;
  }
  
  @Override
  public void onDraw(Canvas paramCanvas, RecyclerView paramRecyclerView, RecyclerView.State paramState)
  {
    super.onDraw(paramCanvas, paramRecyclerView, paramState);
  }
  
  @Override
  public void onDrawOver(Canvas paramCanvas, RecyclerView paramRecyclerView, RecyclerView.State paramState)
  {
    super.onDrawOver(paramCanvas, paramRecyclerView, paramState);
    // The paint colour is set on every draw pass, from dividerColor.
    this.paint.setColor(this.dividerColor);
    int k = paramRecyclerView.getChildCount();
    int i = 0;
    // Draw a line along the bottom edge of every visible child
    while (i < k)
    {
      View localView = paramRecyclerView.getChildAt(i);
      paramCanvas.drawLine(localView.getLeft(), localView.getBottom(), localView.getRight(), localView.getBottom(), this.paint);
      i += 1;
    }
  }
  
  @Override
  public void getItemOffsets(Rect paramRect, View paramView, RecyclerView paramRecyclerView, RecyclerView.State paramState)
  {
    super.getItemOffsets(paramRect, paramView, paramRecyclerView, paramState);
  }
}
