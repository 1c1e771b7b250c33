package com.jaltelio.QDReader.widget.loadbutton;

/**
 * A LoadButtonListener whose callback is named onFinished.
 */
public interface ButtonSuccessListener extends LoadButtonListener
{
  public void onFinished();

  @Override
  public default void onAnimationEnd()
  {
    onFinished();
  }
}
