/*
 * Handles the server's reply to an action on one discussion message and keeps that message's list
 * position for the reply. Array replies and errors both clear the view's isLoading flag and stop
 * the refresh indicator, and errors are then passed on to the activity. An object reply that
 * carries Data becomes a hongbao item, which is either handled in place or shown in a dialog.
 * Server errors appear as a toast.
 */
package com.jaltelio.QDReader.view;

import com.jaltelio.QDReader.components.api.ResponseListener;
import com.jaltelio.QDReader.components.entity.HongBaoItem;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttpResp;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.widget.QDToast;

import org.json.JSONArray;
import org.json.JSONObject;

class DiscussActionCallback
  implements ResponseListener
{
  final DiscussAreaView outer;
  /**
   * Passed unchanged to handleHongbaoOpen together with the parsed item.
   */
  final int position;
  
  DiscussActionCallback(DiscussAreaView view, int position)
  {
    this.outer = view;
    this.position = position;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onArrayLoaded(JSONArray array)
  {
    outer.isLoading = false;
    outer.setRefresh(false);
  }
  
  @Override
  public void onError(QDHttpResp resp)
  {
    outer.setRefresh(false);
    outer.isLoading = false;
    outer.activity.onError(resp);
  }
  
  /**
   * Failures only stop the indicator here.
   */
  @Override
  public void onFail(String message)
  {
    outer.setRefresh(false);
  }
  
  @Override
  public void onObjectLoaded(JSONObject object)
  {
    // An item is built only when the response has a Data object. showHongbaoDialog runs only if
    // handleHongbaoOpen returns false for this item and position.
    JSONObject data = object.optJSONObject("Data");
    if (data != null)
    {
      HongBaoItem item = outer.parseHongbao(data, object.optString("ActionUrl"));
      if ((item != null) && (!outer.handleHongbaoOpen(item, position))) {
        outer.showHongbaoDialog(item);
      }
    }
  }
  
  @Override
  public void onServerError(String message)
  {
    outer.setRefresh(false);
    // Shows the server's message as a short toast, raised by DensityUtil's bottom offset.
    QDToast.Show(outer.activity, message, false, DensityUtil.getBottomOffset(outer.activity));
  }
}
