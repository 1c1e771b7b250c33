/*
 * Callback with a single retry action, implemented by SearchRetryListener.
 */
package com.jaltelio.QDReader.adapter;

public abstract interface RetryListener
{
  public abstract void retry();
}
