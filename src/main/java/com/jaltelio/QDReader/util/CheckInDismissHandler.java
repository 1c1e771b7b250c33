/*
 * Passes the check-in success view's finish callback on to CheckInHelper.reset, so the helper lets
 * go of its activity and views once that view completes.
 */
package com.jaltelio.QDReader.util;

import com.jaltelio.QDReader.view.CheckInFinishCallback;

class CheckInDismissHandler implements CheckInFinishCallback {

  final CheckInHelper owner;

  CheckInDismissHandler(final CheckInHelper checkInHelper) {
    owner = checkInHelper;
  }

  @Override public void onComplete() {
    owner.reset();
  }
}
