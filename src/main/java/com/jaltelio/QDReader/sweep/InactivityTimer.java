package com.jaltelio.QDReader.sweep;

import android.app.Activity;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Closes the scan screen when nothing has been scanned for five minutes; onActivity starts the
 * wait again.
 */
public final class InactivityTimer
{
  private static final long INACTIVITY_DELAY_SECONDS = 5 * 60;

  private final Activity activity;
  private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
  private ScheduledFuture<?> pendingFinish;

  public InactivityTimer(Activity activity)
  {
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
    this.activity = activity;
    onActivity();
  }

  public synchronized void onActivity()
  {
    cancel();
    if (!executor.isShutdown())
    {
      pendingFinish = executor.schedule(new Runnable()
      {
        @Override
        public void run()
        {
          activity.finish();
        }
      }, INACTIVITY_DELAY_SECONDS, TimeUnit.SECONDS);
    }
  }

  public synchronized void shutdown()
  {
    cancel();
    executor.shutdownNow();
  }

  private void cancel()
  {
    if (pendingFinish != null)
    {
      pendingFinish.cancel(true);
      pendingFinish = null;
    }
  }
}
