/*
 * A pull-to-refresh list of discover groups. loadData requests the discover list for the
 * configured site type, and GroupDataCallback stores it in response. The view then either
 * refreshes the adapter directly or calls initViews, whose GroupFetchCallback parses recommend
 * lists into groups before refreshing. refreshAdapter combines the Data array of response with
 * groups, so response must be set before it runs. Pulling to refresh goes through
 * GroupRefreshListener back to loadData.
 */
package com.jaltelio.QDReader.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;

import com.jaltelio.QDReader.MainGroupActivity;
import com.jaltelio.QDReader.adapter.FindGroupAdapter;
import com.jaltelio.QDReader.components.api.BookListApi;
import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.components.entity.CategoryGroups;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttp;
import com.jaltelio.QDReader.fragment.HomeFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupRecyclerView
  extends QDRefreshRecyclerView
{
  MainGroupActivity activity;
  private FindGroupAdapter adapter;
  private JSONArray dataArray;
  private HomeFragment fragment;
  /**
   * Rebuilt by parseGroups: it is cleared, then holds one group when the reply has Data, or stays
   * empty when the reply has none.
   */
  private List<CategoryGroups> groups = new ArrayList();
  SwipeRefreshLayout.OnRefreshListener refreshListener = new GroupRefreshListener(this);
  JSONObject response;
  
  // Gives the callbacks access to the private group parser
  static void access$800(GroupRecyclerView view, JSONObject object)
  {
    view.parseGroups(object);
  }
  
  public GroupRecyclerView(Context context)
  {
    super(context);
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
    this.activity = ((MainGroupActivity)context);
    setOnRefreshListener(this.refreshListener);
  }
  
  /**
   * Wraps each element of array in its own holder, sets the holder's categoryId to the element's
   * imgUrl read as an int, and adds it to the list chosen by type: 0 for normal, 1 for hot, 2 for
   * new. Any other type, or a null array, adds nothing. For example, a hot array of 3 elements
   * gives hotItems 3 holders and leaves group.itemHolder at the third.
   */
  private void addGroupItems(JSONArray array, int type, CategoryGroups group)
  {
    if (array != null) {
      for (int i = 0; i < array.length(); i++)
      {
        CategoryGroups item = new CategoryGroups();
        if (type == 0)
        {
          group.itemHolder = item.itemHolder;
          group.itemHolder.categoryId = array.optJSONObject(i).optInt("imgUrl");
          group.normalItems.add(group.itemHolder);
        }
        else if (type == 1)
        {
          group.itemHolder = item.itemHolder;
          group.itemHolder.categoryId = array.optJSONObject(i).optInt("imgUrl");
          group.hotItems.add(group.itemHolder);
        }
        else if (type == 2)
        {
          group.itemHolder = item.itemHolder;
          group.itemHolder.categoryId = array.optJSONObject(i).optInt("imgUrl");
          group.newItems.add(group.itemHolder);
        }
      }
    }
  }
  
  private void parseGroups(JSONObject object)
  {
    if ((groups != null) && (groups.size() > 0)) {
      groups.clear();
    }
    // news, hot and my fill the normal, hot and new lists of this single group, in that order.
    CategoryGroups group = new CategoryGroups();
    JSONObject data = object.optJSONObject("Data");
    if (data != null)
    {
      addGroupItems(data.optJSONArray("news"), 0, group);
      addGroupItems(data.optJSONArray("hot"), 1, group);
      addGroupItems(data.optJSONArray("my"), 2, group);
      groups.add(group);
    }
  }
  
  public void initViews()
  {
    BookListApi.fetchRecommendLists(activity, new GroupFetchCallback(this));
  }
  
  final void initScrollListener()
  {
    setRefreshing(false);
    refreshAdapter();
  }
  
  /**
   * forceLoad and refreshing are passed straight through and the cache stays on. The site type
   * defaults to "0" when unset, and startTime lets the callback measure the request.
   */
  public void loadData(boolean forceLoad, boolean refreshing)
  {
    setRefreshing(refreshing);
    QDHttp http = new QDHttp();
    http.setUseCache(true);
    http.setForceLoad(forceLoad);
    String siteTypeId = QDConfig.getInstance().GetSetting("SettingSiteTypeId", "0");
    long startTime = System.currentTimeMillis();
    http.get(getContext(), Urls.getDiscoverListUrl(siteTypeId), new GroupDataCallback(this, startTime));
  }
  
  final void refreshAdapter()
  {
    this.dataArray = response.optJSONArray("Data");
    // The adapter is created and attached only on the first refresh; later calls reload its items
    // and groups and then notify it.
    if (this.adapter == null)
    {
      this.adapter = new FindGroupAdapter(this.activity);
      setAdapter(this.adapter);
    }
    this.adapter.loadItems(this.dataArray);
    this.adapter.setBookGroups(groups);
    this.adapter.notifyDataSetChanged();
  }
  
  public void setFragment(HomeFragment fragment)
  {
    this.fragment = fragment;
  }
}
