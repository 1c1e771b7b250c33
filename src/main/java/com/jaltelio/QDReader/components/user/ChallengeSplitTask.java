/*
 * A Runnable that takes the guid and the challenge string from a response, splits the challenge on
 * the pipe character, and passes both to onSelectAccount.
 */
package com.jaltelio.QDReader.components.user;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import org.json.JSONObject;

final class ChallengeSplitTask
  implements Runnable
{
  final FullLoginCallback callback;
  final JSONObject json;
  
  ChallengeSplitTask(JSONObject json, FullLoginCallback callback)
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
    String challenge = this.json.optString("challenge");
    // For the challenge "a|b|c" the array is ["a","b","c"]; a missing challenge reads as "" and
    // splits into one empty element, not an empty array.
    this.callback.onSelectAccount(this.json.optString("guid"), challenge.split("\\|"));
  }
}
