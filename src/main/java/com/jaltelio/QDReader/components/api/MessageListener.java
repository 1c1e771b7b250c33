/*
 * Receives an error code with message, a plain message, or message with data.
 */
package com.jaltelio.QDReader.components.api;

public abstract interface MessageListener
{
  public abstract void onError(int code, String message);

  public abstract void onMessage(String message);

  public abstract void onResult(String message, String data);
}
