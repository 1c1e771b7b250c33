/*
 * Callback that the owner of a TTSDownloadView supplies, to learn through onFinished that the
 * download reported ready.
 */
package com.jaltelio.QDReader.readerengine.view.menu;

public abstract interface TTSDownloadListener
{
  public abstract void onFinished();
}
