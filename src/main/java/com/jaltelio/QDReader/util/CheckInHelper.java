/*
 * Runs a check-in from a screen. checkIn either sends the user to login, shows an
 * already-checked-in toast, or asks CheckInManager to add a check-in, with a CheckInResultHandler
 * for the reply. On success that handler calls showSuccessView, which wraps a CheckInSuccessView
 * in a full-window popup and posts a ShowPopupTask to show it after 200 ms. The activity and the
 * views are package-visible so these helpers can read them, and reset clears them;
 * CheckInDismissHandler calls reset when the success view finishes.
 */
package com.jaltelio.QDReader.util;

import android.os.Handler;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.api.CheckInManager;
import com.jaltelio.QDReader.components.api.JsonCallback;
import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.view.CheckInFinishCallback;
import com.jaltelio.QDReader.view.CheckInSuccessView;
import com.jaltelio.QDReader.widget.QDToast;

public class CheckInHelper {

  BaseActivity activity;
  View anchorView;
  private JsonCallback listener;
  private CheckInFinishCallback dismissHandler = null;
  private boolean isCheckedIn = false;
  private View shakeView;


  public CheckInHelper(BaseActivity activity, View anchorView, View shakeView) {
    this.activity = activity;
    this.shakeView = shakeView;
    this.anchorView = anchorView;
    initHandlers();
  }

  private void initHandlers() {
    listener = new CheckInResultHandler(this);
    dismissHandler = new CheckInDismissHandler(this);
  }

  /**
   * Returns true only when a check-in request was sent; the login and already-checked-in paths
   * return false.
   */
  public boolean checkIn(){
    if(!activity.checkLoginState()){
      activity.login(Urls.getUserCheckInUrl(), false, false, false);
    }else{
      isCheckedIn = CheckInManager.getInstance().isTodayCheckedIn();

      if (!isCheckedIn) {
        CheckInManager.getInstance().requestAddCheckIn(activity, listener, null);
        return true;
      } else {
        QDToast.Show(activity, activity.getString(R.string.mine_checkined), Toast.LENGTH_SHORT, DensityUtil.getToastOffset(activity));
        reset();
      }
    }
    return false;
  }

  public void showSuccessView(int score, int exp){
    // This is one less than the count CheckInManager holds, which the result handler stored just
    // before calling this method.
    int notCheckCount = CheckInManager.getInstance().getNotCheckInCount() - 1;
    CheckInSuccessView checkInSuccessView = new CheckInSuccessView(activity, score, exp, notCheckCount);

    if (dismissHandler != null) {
      checkInSuccessView.setCheckInDismissCallBack(dismissHandler);
    }

    // 进行摇晃动画
    if (shakeView != null) {
      checkInSuccessView.setShakeView(shakeView);
    }

    if (!activity.isFinishing()) {
      // -1 is MATCH_PARENT for both width and height, and true makes the popup focusable.
      PopupWindow window = new PopupWindow(checkInSuccessView, -1, -1, true);
      checkInSuccessView.setPopupWindow(window);

      window.setOutsideTouchable(false);
      // The Handler posts to the calling thread's looper, so this method must run on a thread that
      // has one.
      new Handler().postDelayed(new ShowPopupTask(this, window), 200);
    }
  }

  /**
   * Called at the end of a flow, so the helper stops holding the activity and the views.
   */
  public void reset(){
    this.activity = null;
    this.shakeView = null;
    this.anchorView = null;
  }

}
