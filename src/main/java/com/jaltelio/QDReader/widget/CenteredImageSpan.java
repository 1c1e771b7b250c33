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
  
  public CenteredImageSpan(QDMessageTextView paramQDMessageTextView, Drawable paramDrawable, int paramInt)
  {
    super(paramDrawable, paramInt);
    this.messageView = paramQDMessageTextView;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
    this.drawable = paramDrawable;
  }
  
  public void draw(Canvas paramCanvas, CharSequence paramCharSequence, int paramInt1, int paramInt2, float paramFloat, int paramInt3, int paramInt4, int paramInt5, Paint paramPaint)
  {
    try
    {
      paramCanvas.save();
      // paramInt3 is the line top. With text, the image moves down by ascent - top; for example
      // top -30 and ascent -26 give 4 px. In image-only mode it sits at the line top.
      paramCanvas.translate(paramFloat, !this.messageView.imageOnly ? paramPaint.getFontMetricsInt().ascent + paramInt3 - paramPaint.getFontMetricsInt().top : paramInt3);
      this.drawable.draw(paramCanvas);
      paramCanvas.restore();
    }
    catch (Exception localException)
    {
      QDLog.exception(localException);
    }
  }
}
