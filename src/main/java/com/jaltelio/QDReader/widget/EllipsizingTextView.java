package com.jaltelio.QDReader.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.ArrayList;
import java.util.List;

/**
 * TextView that cuts its text to maxLines lines ending in an ellipsis. getLineCount() counts the
 * lines of the whole text; the ellipsize listeners hear when the text becomes cut or whole.
 */
public class EllipsizingTextView extends TextView
{
  private static final String ELLIPSIS = "\u2026";

  private final List<OnCheckedListener> ellipsizeListeners = new ArrayList<OnCheckedListener>();
  private CharSequence fullText;
  private int maxLines;
  private boolean ellipsized;
  private boolean stale;
  private boolean programmaticChange;

  public EllipsizingTextView(Context context)
  {
    this(context, null);
  }

  public EllipsizingTextView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  public void addEllipsizeListener(OnCheckedListener listener)
  {
    ellipsizeListeners.add(listener);
  }

  public boolean isEllipsized()
  {
    if (stale)
      resetText();
    return ellipsized;
  }

  @Override
  public void setMaxLines(int maxLines)
  {
    super.setMaxLines(maxLines);
    this.maxLines = maxLines;
    stale = true;
  }

  @Override
  protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter)
  {
    super.onTextChanged(text, start, lengthBefore, lengthAfter);
    if (!programmaticChange)
    {
      fullText = text == null ? "" : text;
      stale = true;
    }
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh)
  {
    super.onSizeChanged(w, h, oldw, oldh);
    if (w != oldw)
      stale = true;
  }

  /** Lines of the whole text at the current width (before it is cut). */
  @Override
  public int getLineCount()
  {
    Layout layout = fullLayout(fullText);
    return layout == null ? super.getLineCount() : layout.getLineCount();
  }

  @Override
  protected void onDraw(Canvas canvas)
  {
    if (stale)
      resetText();
    super.onDraw(canvas);
  }

  private Layout fullLayout(CharSequence text)
  {
    int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
    if (width <= 0)
      return null;
    return new StaticLayout(text, getPaint(), width, Layout.Alignment.ALIGN_NORMAL, getLineSpacingMultiplier(), getLineSpacingExtra(), false);
  }

  private void resetText()
  {
    Layout layout = fullLayout(fullText);
    if (layout == null)
      return;
    stale = false;
    CharSequence shown = fullText;
    boolean cut = maxLines > 0 && layout.getLineCount() > maxLines;
    if (cut)
    {
      String text = fullText.toString().substring(0, layout.getLineEnd(maxLines - 1)).trim();
      while (text.length() > 0 && fullLayout(text + ELLIPSIS).getLineCount() > maxLines)
        text = text.substring(0, text.length() - 1).trim();
      shown = text + ELLIPSIS;
    }
    if (!shown.toString().equals(getText().toString()))
    {
      programmaticChange = true;
      try
      {
        setText(shown);
      }
      finally
      {
        programmaticChange = false;
      }
    }
    if (cut != ellipsized)
    {
      ellipsized = cut;
      for (OnCheckedListener listener : ellipsizeListeners)
        listener.onCheckedChanged(cut);
    }
  }
}
