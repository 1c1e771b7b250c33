/*
 * A Runnable that reads devicetype and devicedisplaytype from a response and reports its guid and
 * challenge either as a bind success or as a registration success.
 */
package com.jaltelio.QDReader.components.user;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import org.json.JSONObject;

final class DeviceChallengeTask
  implements Runnable
{
  final FullLoginCallback callback;
  final JSONObject json;
  
  DeviceChallengeTask(JSONObject json, FullLoginCallback callback)
  {
    this.json = json;
    this.callback = callback;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void run()
  {
    int deviceType = this.json.optInt("devicetype");
    String displayType = this.json.optString("devicedisplaytype", "");
    // Only devicetype 3 with display type A8, in any letter case (so "a8" matches too), goes to
    // onBindSuccess. A missing devicetype reads as 0 and takes the register branch.
    if ((deviceType == 3) && (displayType.equalsIgnoreCase("A8"))) {
      this.callback.onBindSuccess(this.json.optString("guid"), this.json.optString("challenge"));
    } else {
      this.callback.onRegisterSuccess(this.json.optString("guid"), this.json.optString("challenge"));
    }
  }
}
