/*
 * A pull-to-refresh recycler that shows a top section (myCreateList) above a paged recommendation
 * list (recommendList), both bound into a BookListAdapter. Each load is two requests in a row:
 * loadData calls fetchBookLists with a RecomJsonCallback, which parses the header into enable, url
 * and myCreateList and then calls requestPage. requestPage calls fetchBookListsByType with a
 * RecomPageCallback, whose success runs parseRecommend and then refreshView. Items built from the
 * page copy enable, so the header must be parsed before the page. pageIndex is shared with the
 * refresh and load-more actions and with the page callback.
 */
package com.jaltelio.QDReader.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.jaltelio.QDReader.QDRecomBookSquareActivity;
import com.jaltelio.QDReader.adapter.BookListAdapter;
import com.jaltelio.QDReader.components.api.BookListApi;
import com.jaltelio.QDReader.components.entity.SquareBookList;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecomSquareListView extends QDRefreshRecyclerView
  implements OnRecyclerScrollListener
{
  QDRecomBookSquareActivity activity;
  private BookListAdapter adapter;
  /**
   * The header's "enable" value: it is copied into each item's status and decides the background
   * colour and whether an empty top section still gets top books (when it is 1).
   */
  private int enable;
  private List<SquareBookList> myCreateList = new ArrayList();
  int pageIndex = 1;
  private int pageSize = 20;
  private List<SquareBookList> recommendList = new ArrayList();
  android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener refreshListener = new RecomRefreshAction(this);
  /**
   * The header's "url" value, given to the adapter as its source tag.
   */
  private String url;

  public RecomSquareListView(Context paramContext)
  {
    super(paramContext);
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
    // The context must be a QDRecomBookSquareActivity or this cast throws ClassCastException;
    // RecomPageCallback uses it.
    this.activity = ((QDRecomBookSquareActivity)paramContext);
    initViews();
  }

  private void initViews()
  {
    setBackgroundColor(getResources().getColor(2131296261));
    setLoadMoreListener(new RecomLoadMoreAction(this));
    setOnQDScrollListener(this);
    setOnRefreshListener(this.refreshListener);
    // Starts the first load, a header request followed by page 1, with the spinner shown.
    loadData(false, true);
  }

  void setRefreshingInternal(boolean loadMore)
  {
    this.pageIndex = (1 + this.pageIndex);
    // Load-more passes refresh false, so requestPage keeps the advanced pageIndex and the top
    // spinner stays off.
    loadData(loadMore, false);
  }

  /**
   * Unlike the other list views, pageIndex is not touched here; requestPage resets it later. Every
   * load, load-more included, fetches the header again before the page.
   */
  public void loadData(boolean loadMore, boolean refresh)
  {
    setRefreshing(refresh);
    BookListApi.fetchBookLists(getContext(), new RecomJsonCallback(this, loadMore, refresh));
  }

  /**
   * Builds recommendList from the page's "Data" array; a null object leaves it unchanged. A fresh
   * load clears earlier items first, and load-more appends. An empty or missing array on load-more
   * marks load-more complete. Each item takes enable as its status, and keys are mapped as
   * follows: "authorId" into createTime, "authorName" into cover, "collectCount" into endTime,
   * "name" into title and "bookCount" into startTime.
   */
  void parseRecommend(JSONObject paramJSONObject, boolean loadMore)
  {
    if (paramJSONObject != null)
    {
      JSONArray localJSONArray1 = paramJSONObject.optJSONArray("Data");
      if ((localJSONArray1 == null) || (localJSONArray1.length() == 0))
      {
        if (loadMore)
          setLoadMoreComplete(true);
        else if ((this.recommendList != null) && (this.recommendList.size() > 0))
          this.recommendList.clear();
      }
      // Any fresh load drops earlier items here whether or not the new array has entries, so an
      // empty first page leaves recommendList empty.
      if ((this.recommendList != null) && (this.recommendList.size() > 0) && (!loadMore))
        this.recommendList.clear();
      // The null check sits in the loop condition, so a missing "Data" array simply adds nothing.
      for (int i = 0; (localJSONArray1 != null) && (i < localJSONArray1.length()); i++)
      {
        SquareBookList squareList = new SquareBookList();
        squareList.status = this.enable;
        JSONObject localJSONObject = localJSONArray1.optJSONObject(i);
        // Non-object entries are skipped, so the list can grow by fewer items than the array
        // holds.
        if (localJSONObject != null)
        {
          squareList.id = localJSONObject.optLong("id");
          squareList.createTime = localJSONObject.optLong("authorId");
          squareList.cover = localJSONObject.optString("authorName");
          squareList.endTime = localJSONObject.optLong("collectCount");
          squareList.title = localJSONObject.optString("name");
          squareList.startTime = localJSONObject.optLong("bookCount");
          JSONArray localJSONArray2 = localJSONObject.optJSONArray("imgUrls");
          // For each "imgUrls" entry, the item takes the sectionHolder of a fresh SquareBookList,
          // stores the entry's "imgUrl" as an int sectionId, and appends that holder to sections.
          for (int j = 0; (localJSONArray2 != null) && (j < localJSONArray2.length()); j++)
          {
            squareList.sectionHolder = new SquareBookList().sectionHolder;
            squareList.sectionHolder.sectionId = localJSONArray2.optJSONObject(j).optInt("imgUrl");
            squareList.sections.add(squareList.sectionHolder);
          }
          this.recommendList.add(squareList);
        }
      }
    }
  }

  /**
   * Reads the "Data" object of the header. enable and url are saved in fields for later items and
   * for the adapter. The first SquareBookList built here only carries those header values and is
   * never added to a list. A non-empty "myCreate" array rebuilds myCreateList with the same key
   * mapping as parseRecommend, and each item also takes enable, url, "urlText" as link and "des"
   * as tag.
   */
  void parseHeader(JSONObject paramJSONObject)
  {
    if (paramJSONObject != null)
    {
      if (this.myCreateList == null)
        this.myCreateList = new ArrayList();
      SquareBookList localSectionInfo1 = new SquareBookList();
      JSONObject localJSONObject = paramJSONObject.optJSONObject("Data");
      localSectionInfo1.status = localJSONObject.optInt("enable");
      this.enable = localSectionInfo1.status;
      localSectionInfo1.summary = localJSONObject.optString("url");
      this.url = localSectionInfo1.summary;
      localSectionInfo1.link = localJSONObject.optString("urlText");
      localSectionInfo1.tag = localJSONObject.optString("des");
      JSONArray localJSONArray1 = localJSONObject.optJSONArray("myCreate");
      if ((localJSONArray1 != null) && (localJSONArray1.length() > 0))
      {
        this.myCreateList.clear();
        for (int i = 0; i < localJSONArray1.length(); i++)
        {
          localSectionInfo1 = new SquareBookList();
          localSectionInfo1.status = this.enable;
          localSectionInfo1.summary = this.url;
          localSectionInfo1.link = localJSONObject.optString("urlText");
          localSectionInfo1.tag = localJSONObject.optString("des");
          JSONObject localJSONObject1 = localJSONArray1.optJSONObject(i);
          if (localJSONObject1 != null)
          {
            localSectionInfo1.id = localJSONObject1.optLong("id");
            localSectionInfo1.createTime = localJSONObject1.optLong("authorId");
            localSectionInfo1.cover = localJSONObject1.optString("authorName");
            localSectionInfo1.endTime = localJSONObject1.optLong("collectCount");
            localSectionInfo1.title = localJSONObject1.optString("name");
            localSectionInfo1.startTime = localJSONObject1.optLong("bookCount");
            JSONArray localJSONArray3 = localJSONObject1.optJSONArray("imgUrls");
            for (int j = 0; (localJSONArray3 != null) && (j < localJSONArray3.length()); j++)
            {
              localSectionInfo1.sectionHolder = new SquareBookList().sectionHolder;
              localSectionInfo1.sectionHolder.sectionId = localJSONArray3.optJSONObject(j).optInt("imgUrl");
              localSectionInfo1.sections.add(localSectionInfo1.sectionHolder);
            }
            this.myCreateList.add(localSectionInfo1);
          }
        }
      }
      else if ((this.myCreateList.size() != 1) || (!this.myCreateList.get(0).selected))
      {
        this.myCreateList.clear();
        SquareBookList squareList = new SquareBookList();
        squareList.status = this.enable;
        squareList.selected = true;
        this.myCreateList.add(squareList);
      }
    }
  }

  /**
   * Sets the background and binds the adapter after a page has been parsed. The colour is chosen
   * before updateAdapterData can add a placeholder, so the second colour is used exactly when
   * enable is 1 or 2 and the parsed page left recommendList empty.
   */
  final void refreshView(boolean loadMore, boolean refresh)
  {
    if (((this.enable != 1) && (this.enable != 2)) || (this.recommendList.size() != 0))
      setBackgroundColor(getResources().getColor(2131296261));
    else
      setBackgroundColor(getResources().getColor(2131296504));
    // Only a load-more with an existing adapter updates in place; every other call builds a new
    // BookListAdapter and attaches it.
    if ((this.adapter != null) && (loadMore))
    {
      updateAdapterData();
      this.adapter.notifyDataSetChanged();
    }
    else
    {
      this.adapter = new BookListAdapter(getContext());
      updateAdapterData();
      setAdapter(this.adapter);
    }
  }

  /**
   * Passes both sections to the adapter. When myCreateList holds real items (not only a lone
   * selected placeholder) they become the top books. When it is empty or only that placeholder,
   * top books are set only when enable is 1, with an unselected placeholder added if the list is
   * empty and url set as the source tag. An empty recommendList gets one selected placeholder that
   * stays in the list until a fresh load clears it.
   */
  private void updateAdapterData()
  {
    if (this.myCreateList == null)
      this.myCreateList = new ArrayList();
    // For example, a size of 1 whose only item is selected goes to the enable branch, while a size
    // of 2 goes here.
    if ((this.myCreateList.size() != 0) && ((this.myCreateList.size() != 1) || (!this.myCreateList.get(0).selected)))
    {
      if ((this.myCreateList != null) && (this.myCreateList.size() > 0))
        this.adapter.setTopBooks(this.myCreateList);
    }
    else if (this.enable == 1)
    {
      if (this.myCreateList.size() == 0)
      {
        SquareBookList localSectionInfo1 = new SquareBookList();
        localSectionInfo1.status = this.enable;
        this.myCreateList.add(localSectionInfo1);
      }
      this.adapter.setSourceTag(this.url);
      this.adapter.setTopBooks(this.myCreateList);
    }
    if ((this.recommendList != null) && (this.recommendList.size() != 0))
    {
      if ((this.recommendList != null) && (this.recommendList.size() > 0))
        this.adapter.setBooks(this.recommendList);
    }
    else
    {
      SquareBookList squareList = new SquareBookList();
      squareList.status = this.enable;
      squareList.selected = true;
      this.recommendList.add(squareList);
      this.adapter.setSourceTag(this.url);
      this.adapter.setBooks(this.recommendList);
    }
  }

  /**
   * A refresh or fresh load returns to page 1 and reopens load-more; only a pure load-more
   * (loadMore true and refresh false) keeps the advanced index. For example, at page 1 a load-more
   * sets 2, and requestPage(true, false) then fetches page 2.
   */
  final void requestPage(boolean loadMore, boolean refresh)
  {
    if ((refresh) || (!loadMore))
    {
      this.pageIndex = 1;
      setLoadMoreComplete(false);
    }
    BookListApi.fetchBookListsByType(getContext(), this.pageIndex, this.pageSize, new RecomPageCallback(this, loadMore, refresh));
  }

  @Override
  public void onScrollStateChanged(RecyclerView paramRecyclerView, int newState)
  {
    // Each change of scroll state installs a new RecomTouchListener on the recycler, and that
    // listener consumes touches while refreshing.
    paramRecyclerView.setOnTouchListener(new RecomTouchListener(this));
  }

  /**
   * Scroll offsets are not acted on; only changes of scroll state install the touch listener.
   */
  @Override
  public void onScrolled(RecyclerView paramRecyclerView, int dx, int dy)
  {
  }
}
