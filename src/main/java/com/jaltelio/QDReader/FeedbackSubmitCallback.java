/*
 * Handles the reply after feedback is submitted. Both outcomes put back the submit button's label
 * and make it clickable again. On success it also clears the image tags. Then it either opens
 * MainGroupActivity and closes this screen, when owner.isCrash is set, or reloads feedback info
 * for a logged-in user.
 */
package com.jaltelio.QDReader;

import android.app.Activity;
import android.content.Intent;

import com.jaltelio.QDReader.components.api.ReviewCallback;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.widget.QDToast;

import org.json.JSONObject;

class FeedbackSubmitCallback
  implements ReviewCallback
{
  final QDUserFeedBugActivity owner;
  
  FeedbackSubmitCallback(QDUserFeedBugActivity activity)
  {
    this.owner = activity;
    // Dalvik class-verification workaround
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onFailure(String message)
  {
    // On failure the label goes back to string 2131166365 and clicks are allowed again, so the
    // user can resubmit; the server message is only logged.
    QDToast.Show(this.owner.getApplicationContext(), this.owner.getString(2131166367), 1);
    this.owner.submitButton.setText(this.owner.getString(2131166365));
    this.owner.submitButton.setClickable(true);
    QDLog.e("PostUserFeadBackException" + message);
  }
  
  @Override
  public void onSuccess(String message, JSONObject json)
  {
    QDToast.Show(this.owner.getApplicationContext(), this.owner.getString(2131166368), 1);
    this.owner.submitButton.setText(this.owner.getString(2131166365));
    this.owner.submitButton.setClickable(true);
    // The image tags are cleared only after a successful submit, so after a failure the uploaded
    // images are still attached for a retry.
    this.owner.clearImageTags();
    // isCrash opens MainGroupActivity with MainScreen 0, reports RESULT_OK (-1) and closes
    // this screen.
    if (this.owner.isCrash)
    {
      Intent intent = new Intent();
      intent.setClass(this.owner, MainGroupActivity.class);
      intent.putExtra("MainScreen", 0);
      this.owner.startActivity(intent);
      this.owner.setResult(Activity.RESULT_OK);
      this.owner.finish();
      return;
    }
    // When not crashing and no user is logged in, nothing more happens and the screen stays open.
    if (QDUserManager.getInstance().isLoggedIn())
    {
      this.owner.fetchFeedbackInfo();
      return;
    }
  }
}
