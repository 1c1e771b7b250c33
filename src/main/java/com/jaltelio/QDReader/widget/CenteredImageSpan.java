package com.jaltelio.QDReader.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

/**
 * Image span that draws its drawable at the given x, aligned to the line top or to the font
 * ascent.
 */
public class CenteredImageSpan
  extends ImageSpan
{
  final QDMessageTextView messageView;
  Drawable drawable;
  
  public CenteredImageSpan(QDMessageTextView messageView, Drawable drawable, int verticalAlignment)
  {
    super(drawable, verticalAlignment);
    this.messageView = messageView;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
    this.drawable = drawable;
  }
  
  public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint)
  {
    try
    {
      canvas.save();
      // top is the line top. With text, the image moves down by ascent - top; for example
      // top -30 and ascent -26 give 4 px. In image-only mode it sits at the line top.
      canvas.translate(x, !this.messageView.imageOnly ? paint.getFontMetricsInt().ascent + top - paint.getFontMetricsInt().top : top);
      this.drawable.draw(canvas);
      canvas.restore();
    }
    catch (Exception localException)
    {
      QDLog.exception(localException);
    }
  }
}
