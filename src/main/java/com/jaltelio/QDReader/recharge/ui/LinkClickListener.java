/*
 * Opens a fixed url when its view is clicked, by handing it to the context as a BaseActivity.
 */
package com.jaltelio.QDReader.recharge.ui;

import android.content.Context;
import android.view.View;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

final class LinkClickListener
  implements View.OnClickListener
{
  final Context context;
  final String url;
  
  LinkClickListener(Context paramContext, String url)
  {
    this.context = paramContext;
    this.url = url;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onClick(View paramView)
  {
    // A context that is not a BaseActivity makes the cast throw; that and any exception from
    // openUrl are logged, and the click then does nothing else.
    try
    {
      ((BaseActivity)this.context).openUrl(this.url);
      return;
    }
    catch (Exception localException)
    {
      QDLog.exception(localException);
    }
  }
}
