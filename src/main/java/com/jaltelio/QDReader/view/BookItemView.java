/*
 * Shows a refreshable, pageable list of books loaded as JSON from a URL. loadUrl sends a GET or a
 * POST, depending on isPost, with a BookItemViewCallback bound to this view. parseBooks turns a
 * Data array into BookGroupInfo items, and updateAdapter pushes the items field into a single
 * DetailListAdapter. initScrollListener requests the next page by appending pageIndex to the
 * stored URL, and setLoading drives the refresh spinner only while on the first page. The setters
 * for the URL, HTTP method, sub-tag display and add-from value only store values, so they affect
 * only later loads or adapter updates.
 */
package com.jaltelio.QDReader.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.BookLastPageBookShortageActivity;
import com.jaltelio.QDReader.adapter.DetailListAdapter;
import com.jaltelio.QDReader.components.entity.BookGroupInfo;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttp;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BookItemView extends QDRefreshRecyclerView {
	private DetailListAdapter detailAdapter;

	String url;
	List<BookGroupInfo> items = new ArrayList<BookGroupInfo>();
	/**
	 * Starts at 1 and is raised by one for each page that initScrollListener requests; it is never
	 * reset here.
	 */
	int pageIndex = 1;

	boolean isLoadMore;
	private boolean showSubTag = true;
	private boolean isPost;
	Class<?> fromClass;
	BaseActivity ownerActivity;
	private BookLastPageBookShortageActivity shortageActivity;
	private String addfrom;

	public BookItemView(Context context) {
		super(context);
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
		// The context must be a BaseActivity.
		ownerActivity = (BaseActivity) context;
		// This runs while url is still null, so the first loadUrl only turns the spinner off and
		// returns; a real load needs setUrl followed by another loadUrl call.
		initViews();
	}
	
	public BookItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ownerActivity = (BaseActivity) context;
		initViews();
	}
	
	public BookItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		ownerActivity = (BaseActivity) context;
		initViews();
	}

	public void setParentCtx(Context ctx) {
		shortageActivity = (BookLastPageBookShortageActivity) ctx;
	}

	public void setUrl(String u) {
		url = u;
	}

	public void setIsShowSubTag(boolean showSubTag) {
		this.showSubTag = showSubTag;
	}

	public void setIsPost(boolean isPost) {
		this.isPost = isPost;
	}

	public void setFromClass(Class<?> fromClass) {
		this.fromClass = fromClass;
	}

	BookItemLoadListener loadListener;

	public void setOnBookItemLoadListener(BookItemLoadListener bookItemLoadListener) {
		loadListener = bookItemLoadListener;
	}

	/**
	 * Field initializers run before the constructor body, so this listener already exists when
	 * initViews registers it.
	 */
	SwipeRefreshLayout.OnRefreshListener refreshListener3 = new BookItemRefreshListener(this);
	
	public void initViews() {
		clearDivider();
		
		setBackgroundColor(Color.WHITE);
		setOnRefreshListener(refreshListener3);
		setLoadMoreListener(new BookItemLoadMoreListener(this));
		loadUrl(url, false, false);
	}

	public void setAddfrom(String addfrom) {
		this.addfrom = addfrom;
	}

	public String getAddfrom() {
		return addfrom;
	}

	/**
	 * Null or empty input gives an empty list, never null. optJSONObject returns null for an entry
	 * that is not an object, and that null is passed to BookGroupInfo.
	 */
	List<BookGroupInfo> parseBooks(JSONArray jsonArray) {
		List<BookGroupInfo> listviewItems = new ArrayList<BookGroupInfo>();
		if (null == jsonArray || jsonArray.length() <= 0)
			return listviewItems;
		int length = jsonArray.length();
		for (int i = 0; i < length; i++) {
			JSONObject dataItem = jsonArray.optJSONObject(i);
			listviewItems.add(new BookGroupInfo(dataItem));
		}
		return listviewItems;
	}

	QDHttpCallback httpCallback = new QDHttpCallback() {

		@Override
		public void onHttpEvent(QDHttpResp resp) {
			if (resp.isSuccess()) {
				if (resp.getResult() instanceof JSONObject) {
					JSONObject response = (JSONObject) resp.getResult();
					JSONArray books = response.optJSONArray("Data");
					items = parseBooks(books);
					setLoading(false);			
					updateAdapter();
				}else {
					setLoading(false);
				}
			} else {
				if (resp.getError() != null
						&& resp.getError().length() > 0) {
					setLoading(false);
				}
			}
		}
	};

	/**
	 * A null URL only stops the spinner. The spinner starts only for a fresh first-page load;
	 * passing loadCache or isMore skips it. Caching stays on, but a forced refresh is requested
	 * unless loadCache is true. POST requests are sent with a null body.
	 */
	public void loadUrl(String url2, boolean loadCache, boolean isMore) {
		if (url2 == null) {
			setLoading(false);
			return;
		}
		if (!loadCache && !isMore) setLoading(true);
		isLoadMore = isMore;
		QDHttp http = new QDHttp();
		http.setCacheEnabled(true);
		http.setForceRefresh(!loadCache);
		if (isPost) {
			http.post(getContext(), url2, null, new BookItemViewCallback(this));
		} else {
			http.get(getContext(), url2, new BookItemViewCallback(this));
		}
	}

	/**
	 * Once pageIndex passes 1 the spinner is left alone. For example, after one next-page request
	 * pageIndex is 2 and setLoading(true) does nothing.
	 */
	final void setLoading(boolean loading) {
		if(pageIndex <= 1) {
			setRefreshing(loading);
		}
	}


	// 刷新列表
	final void updateAdapter() {
		// The adapter is created and attached once; later calls only replace its items and
		// show-check flag. A null or empty addfrom is passed on as an empty string.
		if (detailAdapter == null) {
			if (addfrom != null && !addfrom.equals("")) {
				detailAdapter = new DetailListAdapter(ownerActivity, addfrom);
			} else {
				detailAdapter = new DetailListAdapter(ownerActivity, "");
			}
			detailAdapter.setShowCheck(showSubTag);
			detailAdapter.setItems(items);
			setAdapter(detailAdapter);
		} else {
			detailAdapter.setShowCheck(showSubTag);
			detailAdapter.setItems(items);
		}
		detailAdapter.refresh();
	}

	/**
	 * On the first call, url list?cat=3 becomes list?cat=3&pageIndex=2, while url list becomes
	 * list?pageIndex=2. A URL whose only '?' is at index 0 takes the second form, because the test
	 * is greater than zero.
	 */
	public void initScrollListener() {
		if (url != null) {
			pageIndex++;
			String tmp = url.indexOf("?") > 0 ? url + "&pageIndex="
					+ pageIndex : url + "?pageIndex=" + pageIndex;
			loadUrl(tmp, false, true);
		}
	}
}
