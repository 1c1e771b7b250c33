/*
 * Vertical index bar that draws the entries of letters in equal rows and maps the y position of a
 * touch to a row index. While it is touched, it shows a background drawable, reports each newly
 * entered entry to a StringCallback, and shows that entry in an optional hint TextView. Release or
 * cancel clears the selection and hides the hint. onDraw and dispatchTouchEvent share
 * selectedIndex, which is -1 when nothing is selected.
 */
package com.jaltelio.QDReader.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

public class SideBar
  extends View
{
  /**
   * Public and static, so any change affects every SideBar; both the row count and hit testing use
   * its length of 28.
   */
  public static String[] letters = { "\u2606", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };
  private StringCallback listener;
  private TextView hintTextView;
  private int selectedIndex = -1;
  /**
   * Passed straight to Paint.setTextSize, so the value is in pixels.
   */
  private int textSize = 18;
  private Paint paint = new Paint();
  
  public SideBar(Context paramContext)
  {
    super(paramContext);
  }
  
  public SideBar(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }
  
  public SideBar(Context paramContext, AttributeSet paramAttributeSet, int defStyle)
  {
    super(paramContext, paramAttributeSet, defStyle);
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  protected void onDraw(Canvas paramCanvas)
  {
    super.onDraw(paramCanvas);
    int viewHeight = getHeight();
    int viewWidth = getWidth();
    // Integer division: with height 570 and 28 entries, each row is 20 px and the 10 leftover
    // pixels below the last row stay empty.
    int rowHeight = viewHeight / letters.length;
    float y;
    for (int m = 0; m < letters.length; m++)
    {
      this.paint.setColor(-10066330);
      this.paint.setTypeface(Typeface.DEFAULT_BOLD);
      this.paint.setAntiAlias(true);
      this.paint.setTextSize(this.textSize);
      if (m == this.selectedIndex)
      {
        this.paint.setColor(Color.parseColor("#666666"));
        this.paint.setFakeBoldText(true);
      }
      float x = viewWidth / 2 - this.paint.measureText(letters[m]) / 2.0F;
      // The baseline is the bottom of row m, so row 0 is drawn at y = rowHeight.
      y = rowHeight * m + rowHeight;
      paramCanvas.drawText(letters[m], x, y, this.paint);
      // The paint is reset after each entry so that the selected row's fake bold and color do not
      // carry over to the next row.
      this.paint.reset();
    }
  }
  
  public boolean dispatchTouchEvent(MotionEvent paramMotionEvent)
  {
    int action = paramMotionEvent.getAction();
    float y = paramMotionEvent.getY();
    int previousIndex = this.selectedIndex;
    StringCallback callback = this.listener;
    // The row is y divided by height, times the entry count; with height 560, y 110 gives (110 /
    // 560) * 28 = 5.5, which truncates to 5, the entry "E". Touches outside the view give
    // out-of-range indices, which the check below ignores.
    int touchedIndex = (int)(y / getHeight() * letters.length);
    switch (action)
    {
    case MotionEvent.ACTION_UP: 
    case MotionEvent.ACTION_CANCEL: 
      // On release or cancel the background and selection are cleared and the hint is hidden.
      setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      this.selectedIndex = -1;
      invalidate();
      if (this.hintTextView != null) {
        this.hintTextView.setVisibility(View.INVISIBLE);
      }
      break;
    default: 
      // Every other action, including down and move, shows the background.
      setBackgroundResource(DrawableIds.side_bar_background);
      // The callback and hint update only when the row changes, so moving within one row reports
      // it once.
      if ((previousIndex != touchedIndex) && (touchedIndex >= 0) && (touchedIndex < letters.length))
      {
        if (callback != null) {
          callback.onItemChosen(letters[touchedIndex]);
        }
        if (this.hintTextView != null)
        {
          this.hintTextView.setText(letters[touchedIndex]);
          this.hintTextView.setVisibility(View.VISIBLE);
        }
        this.selectedIndex = touchedIndex;
        invalidate();
      }
      break;
    }
    // Always returns true, so the bar keeps receiving the whole gesture.
    return true;
  }
  
  public void setOnTouchingLetterChangedListener(StringCallback paramStringCallback)
  {
    this.listener = paramStringCallback;
  }
  
  /**
   * postInvalidate allows this to be called off the UI thread.
   */
  public void setTextSize(int textSize)
  {
    this.textSize = textSize;
    postInvalidate();
  }
  
  public void setTextView(TextView paramTextView)
  {
    this.hintTextView = paramTextView;
  }
}
