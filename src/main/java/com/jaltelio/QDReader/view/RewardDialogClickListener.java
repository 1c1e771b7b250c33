/*
 * Dialog button handler fixed at construction with a result code and a URL. Code -30001 calls
 * getHongBaoByDaShang on the HongBaoView; any other code opens the URL through UriRouter when it
 * is non-empty. The dialog is dismissed in every case.
 */
package com.jaltelio.QDReader.view;

import android.content.DialogInterface;
import android.net.Uri;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.StringUtils;
import com.jaltelio.QDReader.other.UriRouter;

class RewardDialogClickListener
  implements DialogInterface.OnClickListener
{
  final HongBaoView rewardView;
  final int code;
  final String url;
  
  RewardDialogClickListener(HongBaoView paramHongBaoView, int code, String url)
  {
    this.rewardView = paramHongBaoView;
    this.code = code;
    this.url = url;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int which)
  {
    if (this.code == -30001) {
      this.rewardView.getHongBaoByDaShang();
    } else if (!StringUtils.isEmpty(this.url)) {
      UriRouter.handleUpdateConfig(this.rewardView.getContext(), Uri.parse(this.url));
    }
    paramDialogInterface.dismiss();
  }
}
