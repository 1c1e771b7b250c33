/*
 * Receives the result of one image upload from the feedback screen. The first entry of the reply's
 * "data" array is stored as the tag of the image slot chosen by viewId. On failure only a log line
 * is written, and that slot's tag keeps its old value.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.components.api.ReviewCallback;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ImageUploadCallback
  implements ReviewCallback
{
  final QDUserFeedBugActivity owner;
  /**
   * This id picks the slot whose tag receives the URL; it must match one of the three
   * R.id.imageSlot ids.
   */
  final int viewId;
  
  ImageUploadCallback(QDUserFeedBugActivity activity, int viewId)
  {
    this.owner = activity;
    this.viewId = viewId;
    // Dalvik class-verification workaround
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onFailure(String message)
  {
    QDLog.e("Upload image failed!");
  }
  
  @Override
  public void onSuccess(String message, JSONObject json)
  {
    QDLog.e("Upload image success!");
    try
    {
      JSONArray data = json.optJSONArray("data");
      // optJSONArray yields null when "data" is missing or is not an array. If the array is empty,
      // get(0) throws JSONException, which the catch below logs.
      if ((data != null) && (data.get(0) != null))
      {
        // toString turns the first entry into a string whatever JSON type it has.
        String imageUrl = data.get(0).toString();
        switch (this.viewId)
        {
        case R.id.imageSlot1: 
          this.owner.imageSlot1.setTag(imageUrl);
          break;
        case R.id.imageSlot2: 
          this.owner.imageSlot2.setTag(imageUrl);
          break;
        case R.id.imageSlot3: 
          this.owner.imageSlot3.setTag(imageUrl);
          break;
        // Any other viewId drops the URL without an error.
        default: 
          break;
        }
      }
    }
    catch (JSONException e)
    {
      QDLog.exception(e);
    }
  }
}
