/*
 * Callback through which discussion holders hand their time view and a message's timeSpan to the
 * host, which fills in the time.
 */
package com.jaltelio.QDReader.bookitem;

import android.widget.TextView;

public abstract interface DiscussItemListener
{
  public abstract void onTimeBound(TextView timeView, long timeSpan);
}
