/*
 * Runnable that defers one Reporter.report call, keeping the channel, collector and callback given
 * at construction so the report runs later on whichever thread executes it.
 */
package com.talmetec.device;

import com.talmetec.mid.MidCallback;

final class ReportTask
  implements Runnable
{
  private Reporter reporter;
  private int channel;
  private InfoCollector device;
  private MidCallback listener;

  ReportTask(Reporter reporter, int channel, InfoCollector device, MidCallback listener)
  {
    this.reporter = reporter;
    this.channel = channel;
    this.device = device;
    this.listener = listener;
  }

  @Override
  public final void run()
  {
    this.reporter.report(this.channel, this.device, this.listener);
  }
}
