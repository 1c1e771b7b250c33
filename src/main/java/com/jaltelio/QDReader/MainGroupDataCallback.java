/*
 * HTTP callback that turns a JSON response into MainGroupActivity's list of channel groups. The
 * parsed object, its "Data" array and the new list are all stored on the activity. A new
 * FindGroupAdapter then updates unread state from that list. Any parsing error is logged and ends
 * the update.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.adapter.FindGroupAdapter;
import com.jaltelio.QDReader.components.entity.ChannelGroup;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import java.util.ArrayList;

import org.json.JSONObject;

class MainGroupDataCallback extends QDHttpCallback
{
  final MainGroupActivity activity;

  MainGroupDataCallback(MainGroupActivity activity)
  {
    this.activity = activity;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  @Override
  public void onSuccess(QDHttpResp resp)
  {
    try
    {
      this.activity.configJson = new JSONObject(resp.getData());
      // optJSONArray returns null when "Data" is missing or not an array; the length call below
      // then throws, and the catch block logs the error.
      this.activity.listJson = this.activity.configJson.optJSONArray("Data");
      // The list is replaced before the loop, so a failure partway leaves only the groups parsed
      // so far.
      this.activity.categoryList = new ArrayList();
      for (int i = 0; i < this.activity.listJson.length(); i++)
      {
        JSONObject jsonObject = this.activity.listJson.getJSONObject(i);
        ChannelGroup group = new ChannelGroup(jsonObject);
        this.activity.categoryList.add(group);
      }
      new FindGroupAdapter(this.activity).notifyUnreadState(this.activity.categoryList);
    }
    catch (Exception e)
    {
      QDLog.exception(e);
    }
  }
}
