/*
 * Shows search results for the hosting QDSearchActivity in a pull-to-refresh list with load-more
 * paging. A fresh query goes through search or fetchSearchResults. A next page goes through
 * initViews, which rebuilds the query URL from the activity's fields and a growing pageIndex. Both
 * end in one cached HTTP GET whose reply goes to a SearchResultCallback bound to this view.
 * isLoadMore is set before each request so the reply handling can tell which kind of request it
 * was. resultList is handed to the adapter by setupAdapter and appendMergedResults, and the latter
 * fills it from bookList and footerList through mergeResults.
 */
package com.jaltelio.QDReader.view;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.jaltelio.QDReader.QDSearchActivity;
import com.jaltelio.QDReader.adapter.SearchResultAdapter;
import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.components.entity.BookShelfItem;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.QDHttp;
import com.jaltelio.QDReader.core.network.QDThreadPool;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class SearchItemView extends QDRefreshRecyclerView
{

    QDSearchActivity searchActivity;
    private com.jaltelio.QDReader.adapter.SearchResultAdapter resultAdapter;
    private FilterVisibilityListener filterViewListener;
    Handler handler;
    /**
     * Written by fetchSearchResults just before a request is sent; a request with a null URL
     * returns earlier and leaves it unchanged.
     */
    boolean isLoadMore;
    private boolean isRefreshing;
    List<BookShelfItem> bookList;
    List<BookShelfItem> footerList;
    List<BookShelfItem> extraList;
    /**
     * Last page number requested. It starts at 1 and initViews raises it by one before each
     * next-page URL is built; setLoading treats any value above 1 as paging.
     */
    int pageIndex;
    /**
     * Rows handed to the adapter by setupAdapter and appendMergedResults.
     */
    List<BookShelfItem> resultList;
    FilterListener searchLoadListener;
    boolean showBookOnly;

    public SearchItemView(Context context)
    {
        super(context);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
        resultList = new ArrayList<>();
        bookList = new ArrayList<>();
        footerList = new ArrayList<>();
        extraList = new ArrayList<>();
        pageIndex = 1;
        isRefreshing = false;
        showBookOnly = false;
        handler = new SearchHandler(this);
        // The cast throws ClassCastException unless the view is created with a QDSearchActivity as
        // its context, because the URL parts, keyword and strings are all read from that activity.
        searchActivity = (QDSearchActivity)context;
        initViews3();
    }

    public SearchItemView(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        resultList = new ArrayList<>();
        bookList = new ArrayList<>();
        footerList = new ArrayList<>();
        extraList = new ArrayList<>();
        pageIndex = 1;
        isRefreshing = false;
        showBookOnly = false;
        handler = new SearchHandler(this);
        searchActivity = (QDSearchActivity)context;
        initViews3();
    }

    public void setOnSearchLoadListener(FilterListener filterlistener)
    {
        searchLoadListener = filterlistener;
    }

    public void setOnShowFilterViewListener(FilterVisibilityListener filtervisibilitylistener)
    {
        filterViewListener = filtervisibilitylistener;
    }

    private void initViews3()
    {
        // -1 is the colour int 0xFFFFFFFF, opaque white.
        setBackgroundColor(-1);
        // The refresh indicator offset is given as 20dp and converted to pixels for the current
        // screen density.
        setProgressPosition(com.jaltelio.QDReader.core.text.DensityUtil.dp2px(searchActivity, 20F));
        setOnRefreshListener(new SearchLoadMoreListener(this));
        setLoadMoreListener(new LoadMoreAction(this));
    }

    public void initViews()
    {
        String searchUrl;
        // Without a base URL, Urls builds the search address from the activity's type parameters
        // plus the encoded keyword; with one, the encoded keyword is simply appended to it. The
        // one-argument URLEncoder.encode uses the platform default charset.
        if (searchActivity.baseUrl.length() == 0)
            searchUrl = Urls.getBookStoreSearchUrl((new StringBuilder()).append(searchActivity.typeParams).append("&key=").append(URLEncoder.encode(searchActivity.keyword)).toString());
        else
            searchUrl = (new StringBuilder()).append(searchActivity.baseUrl).append("&key=").append(URLEncoder.encode(searchActivity.keyword)).toString();
        if (searchUrl.length() != 0)
        {
            // The page number is raised before the URL is built, so starting from 1 the first call
            // asks for page 2, the next for page 3, and so on.
            pageIndex = 1 + pageIndex;
            String pageUrl;
            // A '?' after the first character means a query string already exists, so the page is
            // joined with '&': 'search?type=1&key=a' becomes 'search?type=1&key=a&pageIndex=2'.
            // Otherwise '?pageIndex=2' starts the query.
            if (searchUrl.indexOf("?") > 0)
                pageUrl = (new StringBuilder()).append(searchUrl).append("&pageIndex=").append(pageIndex).toString();
            else
                pageUrl = (new StringBuilder()).append(searchUrl).append("?pageIndex=").append(pageIndex).toString();
            // Sent as a load-more request that is not silent, so fetchSearchResults keeps error
            // toasts on but does not start the pull-to-refresh spinner.
            fetchSearchResults(pageUrl, false, true);
        }
    }

    public void setSearchType(int type)
    {
        // Type 0 turns off both pull-to-refresh and load-more; any other value turns both on.
        if (type == 0)
        {
            setRefreshEnable(false);
            setLoadMoreEnable(false);
        } else
        {
            setRefreshEnable(true);
            setLoadMoreEnable(true);
        }
    }

    public void search(String url)
    {
        // A new, non-silent request: fetchSearchResults clears the load-more-complete state and,
        // while pageIndex is at most 1, shows the refresh spinner.
        fetchSearchResults(url, false, false);
    }

    private void startSearch(String keyword)
    {
        // The empty view text is set and the filter view hidden, if a listener is registered,
        // before a SearchTask carrying the keyword is queued on pool 0 of QDThreadPool.
        setEmptyView(searchActivity.getString(2131166221), 0, false);
        if (filterViewListener != null)
            filterViewListener.setFilterVisible(false);
        QDLog.d("开始从书架搜索关键词:" + keyword);
        QDThreadPool.getInstance(0).execute(new SearchTask(this, keyword));
    }

    void reportSearchResults(List<BookShelfItem> list)
    {
        // A null or empty list reports nothing, and items without algInfo are skipped.
        if (list != null && list.size() != 0)
        {
            StringBuilder stringbuilder = new StringBuilder();
            for (BookShelfItem bookshelfitem : list)
            {
                if (!TextUtils.isEmpty(bookshelfitem.algInfo))
                    stringbuilder.append(bookshelfitem.algInfo).append("|").append(bookshelfitem.bookId).append("-");
            }

            String algInfos = stringbuilder.toString();
            // Each kept item adds 'algInfo|bookId-', and the last character is cut before
            // reporting: items ('a', 7) and ('b', 9) give 'a|7-b|9'. The emptiness check keeps
            // substring from running on an empty string.
            if (!TextUtils.isEmpty(algInfos))
                StatReporter.reportPage("qd_T_04", false, new StatEvent[] {
                    new StatEvent(20161024, algInfos.substring(0, -1 + algInfos.length())), new StatEvent(20162009, "search")
                });
        }
    }

    /**
     * With a null first list, only the second list is returned. Zero or one entry is copied as is.
     * With showAll set, every entry is kept. Otherwise, five entries become the first entry plus one
     * summary item whose text holds "5", followed by all of list1. list1 must not be null.
     */
    List<BookShelfItem> mergeResults(List<BookShelfItem> list, List<BookShelfItem> list1, boolean showAll)
    {
        ArrayList<BookShelfItem> arraylist = new ArrayList<>();
        if (list != null)
            if (list.size() <= 1)
            {
                arraylist.addAll(list);
            } else
            {
                if (showAll)
                    arraylist.addAll(list);
                else
                {
                    // show only the first entry followed by a summary item carrying the total count
                    arraylist.add(list.get(0));
                    BookShelfItem bookshelfitem = new BookShelfItem();
                    // The summary row is a plain BookShelfItem marked by readState 4, with its
                    // formatted text stored in imageUrl rather than an image address.
                    bookshelfitem.readState = 4;
                    Object aobj[] = new Object[1];
                    aobj[0] = String.valueOf(list.size());
                    bookshelfitem.imageUrl = String.format(searchActivity.getString(2131166219), aobj);
                    arraylist.add(bookshelfitem);
                }
            }
        arraylist.addAll(list1);
        return arraylist;
    }

    final void setLoading(boolean loading)
    {
        // Only page 1 drives the refresh spinner; once pageIndex is above 1, calls are ignored so
        // paging does not show the pull-to-refresh indicator.
        if (pageIndex <= 1)
            setRefreshing(loading);
    }

    /**
     * loadMore marks a load-more request and is stored in isLoadMore before the request so the
     * callback can tell the two cases apart. silent suppresses both the progress indicator and the
     * error toast. Responses may be served from the HTTP cache.
     */
    public void fetchSearchResults(String url, boolean silent, boolean loadMore)
    {
        // Only a new search clears the load-more-complete state; a load-more request leaves it as
        // earlier pages set it.
        if (!loadMore)
            setLoadMoreComplete(false);
        setEmptyView(searchActivity.getString(2131166222), 0, false);
        QDLog.d("网络搜索的请求URL==" + url);
        // A null URL sends nothing, stops the spinner if pageIndex is still at most 1, and leaves
        // isLoadMore unchanged.
        if (url == null)
        {
            setLoading(false);
            return;
        }
        // The spinner is started only for a visible new search, and setLoading further limits it
        // to pageIndex 1 or below.
        if (!silent && !loadMore)
            setLoading(true);
        isLoadMore = loadMore;
        QDHttp qdhttp = new QDHttp();
        qdhttp.setCacheEnabled(true);
        boolean showToast;
        SearchResultCallback searchresultcallback;
        if (!silent)
            showToast = true;
        else
            showToast = false;
        qdhttp.setShowToast(showToast);
        searchresultcallback = new SearchResultCallback(this);
        qdhttp.get(getContext(), url, searchresultcallback);
    }

    public void searchByKeyword(String keyword)
    {
        startSearch(keyword);
    }

    public void initScrollListener()
    {
        if (resultList != null && resultList.size() > 0)
        {
            resultList.clear();
            if (resultAdapter != null)
                resultAdapter.notifyDataSetChanged();
        }
    }

    final void setupAdapter()
    {
        // The adapter is created and attached only once; later calls rebind the current resultList
        // and refresh it.
        if (resultAdapter == null)
        {
            resultAdapter = new SearchResultAdapter(searchActivity, this);
            resultAdapter.setResults(resultList);
            setAdapter(resultAdapter);
        } else
        {
            resultAdapter.setResults(resultList);
        }
        resultAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the list as all of bookList followed by footerList, with no summary item. Call only
     * after setupAdapter has created resultAdapter.
     */
    public void appendMergedResults()
    {
        // mergeResults returns a new list, so resultList can be emptied before that list's
        // contents are copied in.
        if (resultList != null && resultList.size() > 0)
            resultList.clear();
        resultList.addAll(mergeResults(bookList, footerList, true));
        resultAdapter.setResults(resultList);
        resultAdapter.notifyDataSetChanged();
    }

    final void reportSearchEvent()
    {
        StatEvent statevent = new StatEvent(20161025, searchActivity.keyword);
        // Search type 1 reports the result or no-result page depending on whether resultList is
        // empty when this runs, type 0 reports the associate page, and other types report nothing.
        if (searchActivity.searchType == 1)
            if (resultList.isEmpty())
                StatReporter.reportPage("qd_P_Searchnoresult", false, statevent);
            else
                StatReporter.reportPage("qd_P_Searchresult", false, statevent);
        if (searchActivity.searchType == 0)
            StatReporter.reportPage("qd_P_Searchassociate", false, statevent);
    }

    public void setShowBookOnly(boolean bookOnly)
    {
        showBookOnly = bookOnly;
    }

}
