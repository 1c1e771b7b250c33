package com.jaltelio.QDReader.widget.loadbutton;

/**
 * Run by CircularProgressButton when its success state has been shown (see setButtonSuccess).
 */
public interface LoadButtonListener
{
  public void onAnimationEnd();
}
