/*
 * Receives text at the start, during progress and at the finish.
 */
package com.jaltelio.QDReader.components.api;

public abstract interface MobileRegisterListener
{
  public abstract void onFinish(String text);

  public abstract void onProgress(String text);

  public abstract void onStart(String text);
}
