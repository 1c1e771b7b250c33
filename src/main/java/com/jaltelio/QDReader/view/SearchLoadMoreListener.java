/*
 * Pull-to-refresh handler for a SearchItemView that reloads search results from the first page. It
 * rebuilds the request URL from the search activity's keyword, baseUrl and typeParams. It then
 * clears the load-more completion state and starts a fetch with fetchSearchResults(url, true,
 * false).
 */
package com.jaltelio.QDReader.view;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.text.TextUtils;

import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.net.URLEncoder;

class SearchLoadMoreListener
  implements OnRefreshListener
{
  final SearchItemView searchItemView;
  
  SearchLoadMoreListener(SearchItemView paramSearchItemView)
  {
    this.searchItemView = paramSearchItemView;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onRefresh()
  {
    // pageIndex is reset to 1 before the URL is built so the fetch starts again at the first page.
    this.searchItemView.pageIndex = 1;
    String keyParam;
    // TextUtils.isEmpty treats a null keyword like an empty one, so neither adds a key parameter.
    if (TextUtils.isEmpty(this.searchItemView.searchActivity.keyword)) {
      keyParam = "";
    } else {
      // The keyword is URL-encoded, so the keyword "a b" becomes the parameter "&key=a+b".
      keyParam = "&key=" + URLEncoder.encode(this.searchItemView.searchActivity.keyword);
    }
    // An empty baseUrl builds a fresh search URL from typeParams. Otherwise the key parameter is
    // appended to baseUrl.
    String url = this.searchItemView.searchActivity.baseUrl.length() == 0 ? Urls.getSearchUrl(this.searchItemView.searchActivity.typeParams + keyParam) : this.searchItemView.searchActivity.baseUrl + keyParam;
    this.searchItemView.setLoadMoreComplete(false);
    this.searchItemView.fetchSearchResults(url, true, false);
  }
}
