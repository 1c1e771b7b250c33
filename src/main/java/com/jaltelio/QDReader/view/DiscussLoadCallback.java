/*
 * Collects one page of discussion messages and applies it to the view in two steps. First,
 * onArrayLoaded parses the array into messageList, along with any message taken from the intent,
 * and records where the page goes and whether it was empty. Then onObjectLoaded stops the refresh
 * and loads the latest messages. If an array arrived before it, onObjectLoaded also adds the
 * collected messages, advances pageIndex and opens any pending hongbao. Errors, failures and
 * server errors stop the indicator and report the problem.
 */
package com.jaltelio.QDReader.view;

import com.jaltelio.QDReader.components.api.ResponseListener;
import com.jaltelio.QDReader.components.entity.ChatMessage;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttpResp;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.widget.QDToast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class DiscussLoadCallback
  implements ResponseListener
{
  final DiscussAreaView outer;
  /**
   * Set by onArrayLoaded; when it is still false, onObjectLoaded only resets the open hongbao and
   * adds no messages.
   */
  boolean hasResponse = false;
  /**
   * Stays -1 unless a non-empty array was parsed; for example, an empty page carrying an intent
   * message adds just that message, with index -1.
   */
  int insertIndex = -1;
  boolean isEmpty = false;
  ArrayList<ChatMessage> messageList = new ArrayList();
  
  DiscussLoadCallback(DiscussAreaView view)
  {
    this.outer = view;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onArrayLoaded(JSONArray array)
  {
    hasResponse = true;
    ChatMessage message = outer.getMessageFromIntent();
    boolean hasMessage;
    if (message != null) {
      hasMessage = true;
    } else {
      hasMessage = false;
    }
    if ((array != null) && (array.length() != 0))
    {
      insertIndex = outer.parseMessages(array, messageList, message, hasMessage);
    }
    else
    {
      isEmpty = true;
      if (hasMessage) {
        messageList.add(message);
      }
    }
  }
  
  @Override
  public void onError(QDHttpResp resp)
  {
    outer.openHongbaoId = -1;
    outer.setLoadingError(resp.getErrorMessage());
    outer.setRefresh(false);
    outer.handleResponseError(resp);
  }
  
  @Override
  public void onFail(String message)
  {
    outer.setRefresh(false);
    QDToast.Show(outer.activity, message, false, DensityUtil.getBottomOffset(outer.activity));
  }
  
  @Override
  public void onObjectLoaded(JSONObject object)
  {
    outer.setRefresh(false);
    outer.loadLatest();
    if (isEmpty) {
      outer.setRefreshEnable(false);
    }
    if (!hasResponse)
    {
      outer.resetOpenHongbao();
    }
    else
    {
      outer.clearIfFirstPage();
      outer.addMessages(messageList, insertIndex);
      outer.showWarningTip();
      outer.pageIndex++;
      outer.openPendingHongbao();
      outer.hideLoadingActivity();
    }
  }
  
  @Override
  public void onServerError(String message)
  {
    outer.setRefresh(false);
    QDToast.Show(outer.activity, message, false, DensityUtil.getBottomOffset(outer.activity));
  }
}
