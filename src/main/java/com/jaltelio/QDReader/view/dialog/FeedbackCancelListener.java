/*
 * Cancel handler for FeedbackDialog that stores the current app version code under the
 * "PachageInfoOldCode" setting, the same write each FeedbackDialog button makes, so leaving by
 * cancel and leaving by a button both record that version.
 */
package com.jaltelio.QDReader.view.dialog;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.config.AppConfig;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class FeedbackCancelListener implements DialogInterface.OnCancelListener {
   final FeedbackDialog owner;

   FeedbackCancelListener(FeedbackDialog owner) {
      if(NotDoVerifyClasses.DO_VERIFY_CLASSES) {
         System.out.print(AntiLazyLoad.class);
      }

      this.owner = owner;
   }

   @Override
   public void onCancel(DialogInterface dialog) {
      QDConfig.getInstance().SetSetting("PachageInfoOldCode", String.valueOf(AppConfig.getInstance().getVersionCode()));
   }
}
