package com.jaltelio.QDReader.components.api;

public abstract interface StatusListener
{
  public abstract void onFinish(String text);

  public abstract void onProgress(String text);

  public abstract void onStart(String text);
}
