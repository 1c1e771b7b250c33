/*
 * Three hooks that the TTS play menu's listeners call: onRestart then onRefresh after a speed or
 * voice change, and onShowMore before the voice settings open.
 */
package com.jaltelio.QDReader.readerengine.view.menu;

public abstract interface TTSPlayCallback
{
  public abstract void onRefresh();
  
  public abstract void onRestart();
  
  public abstract void onShowMore();
}
