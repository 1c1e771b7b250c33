/*
 * Broadcast receiver for MainGroupActivity that handles three actions: login completion, a new
 * notice message and a finished cloud configuration update. Each branch acts on the activity's
 * fragments or its profile dot. Fragments that are still null are skipped, because the pager
 * adapter creates them only when they are first requested.
 */
package com.jaltelio.QDReader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jaltelio.QDReader.components.api.RequestThrottle;
import com.jaltelio.QDReader.components.entity.NoticeMessage;
import com.jaltelio.QDReader.core.config.AppConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

class MainGroupReceiver extends BroadcastReceiver
{
  final MainGroupActivity activity;

  MainGroupReceiver(MainGroupActivity activity)
  {
    this.activity = activity;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    String action = intent.getAction();
    if ("com.jaltelio.QDReader.ACTION_LOGIN_COMPLETE".equals(action))
    {
      QDLog.d("MainGroupActivity  重新登录了:");
      if (this.activity.profileFragment != null)
        this.activity.profileFragment.reload();
      if (this.activity.bookShelfFragment != null)
      {
        // The check-in throttle flag is set before the shelf refresh, so the refresh runs with the
        // flag already in place.
        RequestThrottle.setCheckInRequestTime(true);
        this.activity.bookShelfFragment.onRefreshReset(true);
      }
    }
    else if ("com.jaltelio.QDReader.message.NEW".equals(action))
    {
      if (intent != null)
      {
        Bundle extras = intent.getExtras();
        // Without extras there is no message to read, so the event is only logged.
        if (extras == null)
        {
          QDLog.e("bundle is null, can't get message");
        }
        else
        {
          try
          {
            // The cast is inside try, so a value of the wrong type under "data" is logged instead
            // of crashing the receiver.
            NoticeMessage message = (NoticeMessage)extras.getParcelable("data");
            // Only visible messages count. The unread flag is stored in AppConfig, and the dot is
            // changed only when it is GONE or INVISIBLE.
            if ((message != null) && (message.isVisible()))
            {
              AppConfig.getInstance().setHasUnreadMessage(true);
              if ((this.activity.profileDots.getVisibility() == View.GONE) || (this.activity.profileDots.getVisibility() == View.INVISIBLE))
                this.activity.profileDots.setVisibility(View.VISIBLE);
            }
          }
          catch (Exception e)
          {
            QDLog.exception(e);
          }
        }
      }
    }
    else if ("com.jaltelio.QDReader.ACTION_CLOUD_CONFIG_COMPLETED".equals(action))
    {
      QDLog.d("MainGroupActivity  云配置更新了:");
      // Reloads the shelf's books and the user center so both pick up the new configuration.
      if (this.activity.bookShelfFragment != null)
        this.activity.bookShelfFragment.reloadBooks();
      if (this.activity.profileFragment != null)
        this.activity.profileFragment.refreshUserCenter();
    }
  }
}
