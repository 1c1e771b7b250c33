/*
 * First step of RecomSquareListView's two-request load: once the header request finishes, it
 * starts the page request with the same loadMore and refresh flags. On success the header is
 * parsed first, so enable and url are set before parseRecommend copies enable into the page items.
 * On failure parsing is skipped but the page is still requested, so the list loads even without a
 * header.
 */
package com.jaltelio.QDReader.view;

import com.jaltelio.QDReader.components.api.ObjectCallback;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import org.json.JSONObject;

class RecomJsonCallback
  implements ObjectCallback
{
  final boolean loadMore;
  final RecomSquareListView owner;
  final boolean refresh;

  RecomJsonCallback(RecomSquareListView paramRecomSquareListView, boolean loadMore, boolean refresh)
  {
    this.owner = paramRecomSquareListView;
    this.loadMore = loadMore;
    this.refresh = refresh;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  @Override
  public void onFailure(String message)
  {
    this.owner.requestPage(this.loadMore, this.refresh);
  }

  @Override
  public void onSuccess(String message, JSONObject paramJSONObject)
  {
    this.owner.parseHeader(paramJSONObject);
    this.owner.requestPage(this.loadMore, this.refresh);
  }
}
