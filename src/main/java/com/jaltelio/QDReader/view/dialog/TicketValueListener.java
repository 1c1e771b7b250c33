/*
 * Receives the ticket and fan values that InteractionToolCallback.onProgress forwards for progress
 * types 2 and 3.
 */
package com.jaltelio.QDReader.view.dialog;

public abstract interface TicketValueListener
{
  public abstract void onTicketChanged(int ticketCount);

  public abstract void onFanValueChanged(int fanValue);
}
