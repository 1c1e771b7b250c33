/*
 * Handles the confirm click in the auto-buy list. With at least one id in the adapter's
 * selectedIds, it opens a confirm dialog whose message is formatted with the selection count; with
 * none, it shows a short toast. Any exception from building the dialog or the toast is logged
 * through QDLog and not rethrown.
 */
package com.jaltelio.QDReader.view;

import android.view.View;
import android.widget.Toast;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.view.dialog.CommonDialogs;
import com.jaltelio.QDReader.widget.QDToast;

class AutoBuyClickListener
  implements View.OnClickListener
{
  final AutoBuyView autoBuyView;
  
  AutoBuyClickListener(AutoBuyView paramAutoBuyView)
  {
    this.autoBuyView = paramAutoBuyView;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onClick(View paramView)
  {
    try
    {
      if (this.autoBuyView.autoBuyAdapter.selectedIds.size() > 0)
      {
        // For three selected ids, the format string gets Integer 3 as its only argument; the
        // dialog is also given a LoginFailDismissListener wrapping this listener and a null final
        // argument.
        CommonDialogs.showConfirmDialog(this.autoBuyView.activity, this.autoBuyView.activity.getString(2131166129), String.format(this.autoBuyView.activity.getString(2131165394), new Object[] { Integer.valueOf(this.autoBuyView.autoBuyAdapter.selectedIds.size()) }), this.autoBuyView.getResources().getString(2131166113), this.autoBuyView.getResources().getString(2131166123), new LoginFailDismissListener(this), null);
        return;
      }
      QDToast.Show(this.autoBuyView.activity, 2131166130, Toast.LENGTH_SHORT);
    }
    catch (Exception localException)
    {
      QDLog.exception(localException);
    }
  }
}
