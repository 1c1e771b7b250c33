/*
 * Declares one no-argument completion hook, onComplete, which returns nothing.
 */
package com.jaltelio.QDReader.other;

public abstract interface TaskCallback
{
  public abstract void onComplete();
}
