/*
 * Applies the recommend lists fetched by initViews. Success stops refreshing, parses the groups
 * into the view and refreshes the adapter; failure refreshes the adapter without touching the
 * groups.
 */
package com.jaltelio.QDReader.view;

import com.jaltelio.QDReader.components.api.ObjectCallback;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import org.json.JSONObject;

class GroupFetchCallback
  implements ObjectCallback
{
  final GroupRecyclerView outer;
  
  GroupFetchCallback(GroupRecyclerView view)
  {
    this.outer = view;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onFailure(String message)
  {
    // initScrollListener stops refreshing and rebuilds the adapter from response and the current
    // groups.
    outer.initScrollListener();
  }
  
  @Override
  public void onSuccess(String message, JSONObject object)
  {
    outer.setRefreshing(false);
    GroupRecyclerView.access$800(outer, object);
    outer.initScrollListener();
  }
}
