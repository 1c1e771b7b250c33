/*
 * Shows a pull-to-refresh list of books loaded from a URL the caller sets. setRefreshingInternal
 * sends the GET with a callback built around this view, and initScrollListener gives the items
 * list to the adapter and redraws it.
 */
package com.jaltelio.QDReader.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.adapter.TypedListAdapter;
import com.jaltelio.QDReader.components.entity.BookInfo;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttp;
import com.jaltelio.QDReader.core.network.QDHttpCallback;

import java.util.ArrayList;

public class MissBookWeekView extends QDRefreshRecyclerView
{
	BaseActivity activity;
	private String url;
	private TypedListAdapter adapter;

	ArrayList<BookInfo> items = new ArrayList<BookInfo>();

	SwipeRefreshLayout.OnRefreshListener refreshLayout = new MissBookWeekFieldRefreshListener(this);
	
	
	QDHttpCallback httpCallback = new MissBookWeekHttpCallback(this);

	public MissBookWeekView(Context context,AttributeSet attrs)
	{
		super(context,attrs);
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
		{
			System.out.print(AntiLazyLoad.class);
		}
		activity = (BaseActivity)context;
		initViews();
	}

	public MissBookWeekView(Context context)
	{
		super(context);
		activity = (BaseActivity)context;
		initViews();
	}

	public void setUrl(String url)
	{
		this.url = url;
	} 

	/**
	 * The adapter is attached before refreshing is switched on; a second refresh listener is set
	 * at the end, after refreshLayout.
	 */
	private void initViews()
	{
		clearDivider();
		setBackgroundColor(0xFFF6F6F6);
		setOnRefreshListener(refreshLayout);
		adapter = new TypedListAdapter(activity);
		setAdapter(adapter);
		setRefreshing(true);
		setOnRefreshListener(new MissBookWeekRefreshListener(this));
	}

	/**
	 * Caching is enabled on every request, and loading from cache is requested only when isMore is
	 * false. url must be set with setUrl first.
	 */
	public void setRefreshingInternal(boolean isMore)
	{
		QDHttp http = new QDHttp();
		http.setCacheEnabled(true);
		http.setLoadFromCache(!isMore);
		http.get(activity, url, httpCallback);
	}

	/**
	 * Creates and attaches an adapter if there is none, otherwise reuses it; either way it gets
	 * the current items and is told the whole data set changed.
	 */
	final void initScrollListener()
	{
		if(adapter == null){
			adapter = new TypedListAdapter(activity);
			adapter.setItems(items);
			setAdapter(adapter);
		}else{
			adapter.setItems(items);
		}
		adapter.notifyDataSetChanged();
	}

}
