/*
 * Receives the discover list for GroupRecyclerView and reports how long the request took. On
 * success the body is parsed into the view's response. When checkLoginState returns false, the
 * adapter is refreshed at once; otherwise initViews runs, which first fetches the recommend lists.
 * Every outcome reports the time since startTime to ChannelStats under DEV_FindShow: true with an
 * empty reason on success, or false with the HTTP code or the exception class name.
 */
package com.jaltelio.QDReader.view;

import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.NetworkUtil;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;
import com.jaltelio.QDReader.core.stat.ChannelStats;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.widget.QDToast;

import org.json.JSONObject;

class GroupDataCallback
  extends QDHttpCallback
{
  final GroupRecyclerView outer;
  final long startTime;
  
  GroupDataCallback(GroupRecyclerView view, long startTime)
  {
    super();
    this.outer = view;
    this.startTime = startTime;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onError(QDHttpResp resp)
  {
    outer.setLoadingError(resp.getErrorMessage());
    long now = System.currentTimeMillis();
    ChannelStats.reportAction(false, now - startTime, -1L, String.valueOf(resp.getCode()), "DEV_FindShow");
  }
  
  @Override
  public void onSuccess(QDHttpResp resp)
  {
    try
    {
      outer.response = new JSONObject(resp.getData());
      if (!outer.activity.checkLoginState()) {
        outer.refreshAdapter();
      } else {
        outer.initViews();
      }
      // The data is shown even when the device reports neither a network nor a wifi connection; in
      // that case a toast with the message for -10004 is added.
      if ((!NetworkUtil.isNetworkConnected(outer.activity)) && (!NetworkUtil.isWifiConnected(outer.activity)))
      {
        QDToast.Show(outer.activity, ErrorCode.getResultMessage(-10004), false, DensityUtil.getBottomOffset(outer.activity));
      }
      long now = System.currentTimeMillis();
      ChannelStats.reportAction(true, now - startTime, -1L, "", "DEV_FindShow");
      return;
    }
    catch (Exception e)
    {
      QDLog.exception(e);
      outer.setLoadingError(resp.getErrorMessage());
      long now = System.currentTimeMillis();
      ChannelStats.reportAction(false, now - startTime, -1L, e.getClass().getName(), "DEV_FindShow");
    }
  }
}
