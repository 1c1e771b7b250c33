/*
 * Loads a list of reasons for a BookListDetailPresenter. Each object in the Data array becomes an
 * IdNamePair shown through showChapters, and otherwise the reply's message is shown.
 */
package com.jaltelio.QDReader.hongbao;

import com.jaltelio.QDReader.components.entity.IdNamePair;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttpResp;
import com.jaltelio.QDReader.core.network.JsonHttpCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class ReasonListCallback
  extends JsonHttpCallback
{
  final BookListDetailPresenter presenter;
  
  ReasonListCallback(BookListDetailPresenter presenter)
  {
    this.presenter = presenter;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onError(QDHttpResp resp)
  {
    super.onError(resp);
    this.presenter.notifyError(resp);
  }
  
  @Override
  public void onJson(JSONObject json, String responseText)
  {
    int result = json.optInt("Result", -1);
    JSONArray array = json.optJSONArray("Data");
    String message = json.optString("Message", "");
    if (this.presenter.isViewAttached()) {
      // Requires Result 0 and a non-empty Data array. A 0 Result with an empty or missing array
      // shows the message instead.
      if ((result == 0) && (array != null) && (array.length() > 0))
      {
        List<IdNamePair> reasons = new ArrayList<>();
        for (int i = 0; i < array.length(); i++)
        {
          // Entries that are not JSON objects are skipped, so the list can be shorter than the
          // array, or even empty.
          JSONObject item = array.optJSONObject(i);
          if (item != null) {
            // A missing reasonId becomes -1 and a missing reason becomes "".
            reasons.add(new IdNamePair(item.optInt("reasonId", -1), item.optString("reason", "")));
          }
        }
        this.presenter.getView().showChapters(reasons);
      } else {
        this.presenter.getView().showSubtitle(message);
      }
    }
  }
}
