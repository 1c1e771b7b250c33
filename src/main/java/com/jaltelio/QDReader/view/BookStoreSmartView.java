/*
 * A card-based store page loaded from a URL set through setUrl, shown through a SmartPageAdapter
 * that receives this view. setRefreshingInternal allows one request at a time and passes the start
 * time to SmartLoadCallback. parseItems turns the response into an ordered card list: covers (type
 * 1), topic (2), description (3), then for each group an optional ad (6) and either one card per
 * book (4) or one card for the whole group (5), and finally the topic area (7). updateList puts
 * dataItems plus the optional headerItem into the adapter; nothing in this file assigns those two
 * fields. requestIntelligentRecommend sends at most one request every 3 seconds.
 */
package com.jaltelio.QDReader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.adapter.SmartPageAdapter;
import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.components.entity.BookGroupInfo;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.QDHttp;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BookStoreSmartView extends QDRefreshRecyclerView
{
  SmartPageAdapter smartAdapter;
  BaseActivity ownerActivity;
  /**
   * Base card list; updateList works on a clone so adding headerItem never changes it.
   */
  ArrayList<SmartCardData> dataItems;
  /**
   * Optional extra card; null leaves the list unchanged.
   */
  SmartCardData headerItem;
  JsonResultListener loadListener;
  /**
   * Only stored by the setter.
   */
  boolean loadIntelligentRecommend = false;
  /**
   * Time in ms of the last recommend request; 0 lets the first call through.
   */
  long lastRequestTime = 0L;
  /**
   * Guards setRefreshingInternal against overlapping requests.
   */
  boolean loading;
  private String statKey;
  /**
   * A null or empty value turns setRefreshingInternal into a no-op.
   */
  String url;

  public BookStoreSmartView(Context paramContext)
  {
    super(paramContext);if (NotDoVerifyClasses.DO_VERIFY_CLASSES) System.out.print(AntiLazyLoad.class);
    this.ownerActivity = ((BaseActivity)paramContext);
    initAdapter();
  }

  public BookStoreSmartView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    this.ownerActivity = ((BaseActivity)paramContext);
    initAdapter();
  }

  public void setUrl(String url, String statKey)
  {
    this.url = url;
    this.statKey = statKey;
  }

  public void setOnLoadListener(JsonResultListener paramJsonResultListener)
  {
    this.loadListener = paramJsonResultListener;
  }

  public void setIsLoadIntelligentRecommend(boolean loadRecommend)
  {
    this.loadIntelligentRecommend = loadRecommend;
  }

  private void initAdapter()
  {
    // The adapter receives this view as well as the activity.
    this.smartAdapter = new SmartPageAdapter(this.ownerActivity, this);
    setAdapter(this.smartAdapter);
    setOnRefreshListener(new SmartRefreshListener(this));
  }

  public void initViews()
  {
    // Only shows the spinner; no request is started here.
    setRefreshing(true);
  }

  /**
   * Allows only one request at a time. loading is set here, and any call made while it is still
   * true returns at once. The cache is always written but is read only when forceRefresh is false.
   * The start time goes to the callback.
   */
  public void setRefreshingInternal(boolean forceRefresh)
  {
    if (this.loading) {
      return;
    }
    this.loading = true;
    // Logged before validation, so a null url is logged as "null".
    QDLog.d("----------BookStoreSmartView-----------请求的url===" + this.url);
    if ((this.url == null) || (this.url.length() == 0)) {
      // Resets the guard because no callback will run to clear it.
      this.loading = false;
      return;
    }
    setRefreshing(true);
    // Captured before the request so the callback receives when it began.
    long l = System.currentTimeMillis();
    QDHttp localQDHttp = new QDHttp();
    localQDHttp.setCacheEnabled(true);
    localQDHttp.setReadCache(!forceRefresh);
    localQDHttp.get(getContext(), this.url, new SmartLoadCallback(this, l));
  }

  final void requestIntelligentRecommend()
  {
    // Throttle: with lastRequestTime 10000, a call at 12500 gives 9500 < 10000 and is skipped; one
    // at 13000 passes and becomes the new mark.
    if (System.currentTimeMillis() - 3000L >= this.lastRequestTime)
    {
      this.lastRequestTime = System.currentTimeMillis();
      new QDHttp().get(getContext(), Urls.getIntellRecommendUrl(), new SmartDataCallback(this));
    }
  }

  final void updateList() {
    setRefreshing(false);
    // Shallow copy: the cards are shared, only the list is new.
    ArrayList localArrayList = (ArrayList)this.dataItems.clone();
    // the extra card goes in before the last card
    if (this.headerItem != null)
      localArrayList.add(localArrayList.size() - 1, this.headerItem);
    this.smartAdapter.setData(localArrayList, this.statKey);
    this.smartAdapter.notifyDataSetChanged();
  }

  /**
   * Builds cards in response order. On any exception the cards parsed so far are returned, so a
   * partial page still shows.
   */
  ArrayList<SmartCardData> parseItems(JSONObject paramJSONObject)
  {
    ArrayList localArrayList1 = new ArrayList();
    try {
      JSONArray localJSONArray1 = paramJSONObject.optJSONArray("CoverList");
      if ((localJSONArray1 != null) && (localJSONArray1.length() > 0))
      {
        SmartCardData localSmartCardData0 = new SmartCardData(this);
        localSmartCardData0.type = 1;
        localSmartCardData0.sections = new ArrayList();
        // sections and bannerItems are the same list object, so either name sees every cover.
        localSmartCardData0.bannerItems = localSmartCardData0.sections;
        for (int i = 0; i < localJSONArray1.length(); i++)
        {
          JSONObject localJSONObject1 = localJSONArray1.optJSONObject(i);
          BannerItem localSmartCoverItem = new BannerItem();
          localSmartCoverItem.imageUrl = localJSONObject1.optString("Pic");
          localSmartCoverItem.actionUrl = localJSONObject1.optString("ActionUrl");
          localSmartCardData0.sections.add(localSmartCoverItem);
        }
        localArrayList1.add(localSmartCardData0);
      }
      // The topic card is only made when Text is non-empty; its ActionUrl may be empty.
      Object topicJson = paramJSONObject.optJSONObject("Topic");
      if (topicJson != null)
      {
        String topicText = ((JSONObject)topicJson).optString("Text");
        String topicActionUrl = ((JSONObject)topicJson).optString("ActionUrl");
        if ((topicText != null) && (topicText.length() > 0))
        {
          SmartCardData localSmartCardData2 = new SmartCardData(this);
          localSmartCardData2.type = 2;
          localSmartCardData2.title = topicText;
          localSmartCardData2.actionUrl = topicActionUrl;
          localArrayList1.add(localSmartCardData2);
        }
      }
      // localObject1 holds the JSON object, then is reused for the new card.
      Object localObject1 = paramJSONObject.optJSONObject("Description");
      String str5;
      if (localObject1 != null)
      {
        str5 = ((JSONObject)localObject1).optString("Text");
        if ((str5 != null) && (str5.length() > 0))
        {
          localObject1 = new SmartCardData(this);
          ((SmartCardData)localObject1).type = 3;
          ((SmartCardData)localObject1).title = str5;
          localArrayList1.add(localObject1);
        }
      }
      JSONArray localJSONArray2 = paramJSONObject.optJSONArray("AdList");
      // Ads keyed by GroupIndex; a missing index counts as 0, and a later ad with the same index
      // replaces the earlier one.
      SparseArray localSparseArray = new SparseArray();
      if ((localJSONArray2 != null) && (localJSONArray2.length() > 0))
        for (int j = 0; j < localJSONArray2.length(); j++)
        {
          JSONObject localJSONObject3 = localJSONArray2.optJSONObject(j);
          localSparseArray.append(localJSONObject3.optInt("GroupIndex"), localJSONObject3);
        }
      JSONArray localJSONArray3 = paramJSONObject.optJSONArray("Group");
      if ((localJSONArray3 != null) && (localJSONArray3.length() > 0))
      {
        // Count of ads placed so far, stored as each ad's style: ads before groups 0 and 3 get
        // styles 0 and 1. Ads whose index is not below the group count never appear.
        int k = 0;
        int m = 0;
        while (m < localJSONArray3.length())
        {
          // an ad card is placed before the group whose index it names
          if (localSparseArray.indexOfKey(m) > -1)
          {
            JSONObject localJSONObject4 = (JSONObject)localSparseArray.get(m);
            SmartCardData localSmartCardData3 = new SmartCardData(this);
            localSmartCardData3.type = 6;
            localSmartCardData3.actionUrl = localJSONObject4.optString("ActionUrl");
            localSmartCardData3.imageUrl = localJSONObject4.optString("Pic");
            // adId is the group index, not the ad's position in AdList.
            localSmartCardData3.adId = m;
            localSmartCardData3.style = k;
            localArrayList1.add(localSmartCardData3);
            k++;
          }
          JSONObject localJSONObject2 = localJSONArray3.optJSONObject(m);
          int i1 = localJSONObject2.optInt("Direction");
          String groupTitle = localJSONObject2.optString("Title");
          str5 = localJSONObject2.optString("Subtitle");
          String groupActionUrl = localJSONObject2.optString("ActionUrl");
          JSONArray localJSONArray4 = localJSONObject2.optJSONArray("Data");
          // A group with no Data yields no card, though an ad before it is still added.
          if ((localJSONArray4 != null) && (localJSONArray4.length() != 0))
            if (i1 == 0)
            {
              for (int n = 0; n < localJSONArray4.length(); n++)
              {
                JSONObject localJSONObject5 = localJSONArray4.optJSONObject(n);
                SmartCardData localSmartCardData4 = new SmartCardData(this);
                localSmartCardData4.label = groupTitle;
                localSmartCardData4.position = (m + 1);
                localSmartCardData4.type = 4;
                if (n == 0)
                {
                  localSmartCardData4.subtitle = str5;
                  localSmartCardData4.expanded = true;
                  localSmartCardData4.moreUrl = groupActionUrl;
                }
                localSmartCardData4.style = n;
                localSmartCardData4.title = groupTitle;
                if (n == localJSONArray4.length() - 1)
                  localSmartCardData4.loaded = true;
                localSmartCardData4.firstBook = new BookGroupInfo(localJSONObject5);
                localArrayList1.add(localSmartCardData4);
              }
            }
            else
            {
              // Any other Direction: one type-5 card holding every book of the group.
              SmartCardData localSmartCardData5 = new SmartCardData(this);
              localSmartCardData5.type = 5;
              localSmartCardData5.label = groupTitle;
              localSmartCardData5.title = groupTitle;
              localSmartCardData5.subtitle = str5;
              localSmartCardData5.moreUrl = groupActionUrl;
              localSmartCardData5.position = (m + 1);
              localSmartCardData5.books = new ArrayList();
              for (int i2 = 0; i2 < localJSONArray4.length(); i2++)
              {
                JSONObject localJSONObject6 = localJSONArray4.optJSONObject(i2);
                localSmartCardData5.books.add(new BookGroupInfo(localJSONObject6));
              }
              localArrayList1.add(localSmartCardData5);
            }
          m++;
        }
      }
      // Topic-area images form one card placed after all groups.
      JSONArray localJSONArray5 = paramJSONObject.optJSONArray("TopicArea");
      if ((localJSONArray5 != null) && (localJSONArray5.length() > 0))
      {
        SmartCardData localSmartCardData1 = new SmartCardData(this);
        localSmartCardData1.type = 7;
        localSmartCardData1.imageItems = new ArrayList();
        for (int m = 0; m < localJSONArray5.length(); m++)
        {
          JSONObject localJSONObject7 = localJSONArray5.optJSONObject(m);
          BannerItem localSmartTopicAreaItem = new BannerItem();
          localSmartTopicAreaItem.imageUrl = localJSONObject7.optString("Pic");
          localSmartTopicAreaItem.actionUrl = localJSONObject7.optString("ActionUrl");
          localSmartCardData1.imageItems.add(localSmartTopicAreaItem);
        }
        localArrayList1.add(localSmartCardData1);
      }
    }
    catch (Exception localException)
    {
      QDLog.exception(localException);
    }
    return localArrayList1;
  }

  /**
   * Forwards page-show to the adapter.
   */
  public void initScrollListener()
  {
    if (this.smartAdapter != null)
      this.smartAdapter.onPageShow();
  }

  /**
   * Forwards page-hide to the adapter.
   */
  public void notifyAdapterStop()
  {
    if (this.smartAdapter != null)
      this.smartAdapter.onPageHide();
  }
}
