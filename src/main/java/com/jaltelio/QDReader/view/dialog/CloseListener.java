/*
 * Callback that InteractionToolCallback.onStart fires just before dismissing the interaction
 * dialog.
 */
package com.jaltelio.QDReader.view.dialog;

public abstract interface CloseListener
{
  public abstract void onComplete();
}
