/*
 * Feedback prompt that inflates its layout, shows itself from the constructor and then routes the
 * checkbox and three buttons back to this object. Each button first writes the current version
 * code under "PachageInfoOldCode", dismisses the prompt and bumps its own counter in QDConfig; the
 * like button then opens the app's store page, the unlike button opens SubmitFeedBackActivity and
 * the next-say button does nothing more. Counters are stored as decimal strings and read back with
 * Integer.parseInt.
 */
package com.jaltelio.QDReader.view.dialog;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.SubmitFeedBackActivity;
import com.jaltelio.QDReader.core.config.AppConfig;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.QDToast;
import com.jaltelio.QDReader.widget.dialog.DialogBuilder;

public class FeedbackDialog implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
   DialogBuilder dialog;
   CheckBox noShowCheckBox;
   BaseActivity activity;
   LayoutInflater inflater;
   View view;
   Button likeButton;
   Button unlikeButton;
   Button nextSayButton;

   public FeedbackDialog(BaseActivity activity) {
      if(NotDoVerifyClasses.DO_VERIFY_CLASSES) {
         System.out.print(AntiLazyLoad.class);
      }

      this.activity = activity;
      this.inflater = activity.getLayoutInflater();
      this.initViews();
   }

   private void initViews() {
      this.view = this.inflater.inflate(2130903071, null);
      this.noShowCheckBox = (CheckBox)this.view.findViewById(2131362016);
      this.likeButton = (Button)this.view.findViewById(2131362017);
      this.unlikeButton = (Button)this.view.findViewById(2131362018);
      this.nextSayButton = (Button)this.view.findViewById(2131362019);
      this.dialog = new DialogBuilder(this.activity);
      // Creating a FeedbackDialog displays it at once; the class has no separate show method.
      this.dialog.setCustomView(this.view).show();
      this.dialog.setOnCancelListener(new FeedbackCancelListener(this));
      this.noShowCheckBox.setOnCheckedChangeListener(this);
      this.likeButton.setOnClickListener(this);
      this.unlikeButton.setOnClickListener(this);
      this.nextSayButton.setOnClickListener(this);
   }

   @Override
   public void onCheckedChanged(CompoundButton button, boolean isChecked) {
      // Every change, checking or unchecking, adds one to "noshow"; for example a stored "2"
      // becomes "3". A stored value that is not an integer makes parseInt throw
      // NumberFormatException.
      QDConfig.getInstance().SetSetting("noshow", String.valueOf(Integer.parseInt(QDConfig.getInstance().GetSetting("noshow", "0")) + 1));
   }

   @Override
   public void onClick(View clicked) {
      Intent intent;
      switch(clicked.getId()) {
      case 2131362017:
         QDConfig.getInstance().SetSetting("PachageInfoOldCode", String.valueOf(AppConfig.getInstance().getVersionCode()));
         this.dialog.dismiss();
         QDConfig.getInstance().SetSetting("like", String.valueOf(Integer.parseInt(QDConfig.getInstance().GetSetting("like", "0")) + 1));
         String marketUri = "market://details?id=" + this.activity.getApplicationContext().getPackageName();

         try {
            intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(marketUri));
            this.activity.startActivity(intent);
            return;
         } catch (Exception e) {
            QDToast.Show(this.activity, this.activity.getResources().getString(2131165934), Toast.LENGTH_SHORT);
            return;
         }
      case 2131362018:
         QDConfig.getInstance().SetSetting("PachageInfoOldCode", String.valueOf(AppConfig.getInstance().getVersionCode()));
         this.dialog.dismiss();
         QDConfig.getInstance().SetSetting("unlike", String.valueOf(Integer.parseInt(QDConfig.getInstance().GetSetting("unlike", "0")) + 1));
         Intent feedbackIntent = new Intent();
         feedbackIntent.setClass(this.activity, SubmitFeedBackActivity.class);
         this.activity.startActivity(feedbackIntent);
         return;
      case 2131362019:
         QDConfig.getInstance().SetSetting("PachageInfoOldCode", String.valueOf(AppConfig.getInstance().getVersionCode()));
         this.dialog.dismiss();
         // This counter defaults to "1" instead of "0", so the first press stores "2".
         QDConfig.getInstance().SetSetting("nextsay", String.valueOf(Integer.parseInt(QDConfig.getInstance().GetSetting("nextsay", "1")) + 1));
         return;
      // Clicks from any other view id fall through with no effect.
      default:
      }
   }
}
