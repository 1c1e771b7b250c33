/*
 * Handles the add-check-in reply for a CheckInHelper: errors and non-zero results become toasts,
 * and a zero result stores the returned count and opens the success view.
 */
package com.jaltelio.QDReader.util;

import android.widget.Toast;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.api.CheckInManager;
import com.jaltelio.QDReader.components.api.JsonCallback;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.widget.QDToast;

import org.json.JSONObject;

class CheckInResultHandler implements JsonCallback {

  final CheckInHelper owner;

  CheckInResultHandler(final CheckInHelper checkInHelper) {
    owner = checkInHelper;
  }

  @Override public void onError(String msg) {
    QDToast.Show(owner.activity, msg, false, DensityUtil.getToastOffset(owner.activity));
  }

  @Override public void onSuccess(JSONObject json) {
    if (json != null) {
      // The keys come from string resources; optInt gives 0 for a missing key, so a reply with no
      // result key reads as success.
      int result = json.optInt(owner.activity.getString(R.string.qdResult));
      String msg = json.optString(owner.activity.getString(R.string.msg));
      if (result == 0) {
        int score = json.optInt(owner.activity.getString(R.string.score));
        int exp = json.optInt(owner.activity.getString(R.string.mine_sign_in_experience));
        int notCheckCount = json.optInt(owner.activity.getString(R.string.notCheckCount));
        // This is stored before showSuccessView runs, and that method reads the count back and
        // subtracts one.
        CheckInManager.getInstance().setFullCheckIn(notCheckCount);
        owner.showSuccessView(score, exp);
      } else {
        QDToast.Show(owner.activity, msg, Toast.LENGTH_SHORT, DensityUtil.getToastOffset(owner.activity));
        // A failed check-in ends the flow here and releases the helper's references.
        owner.reset();
      }
    }
  }
}
