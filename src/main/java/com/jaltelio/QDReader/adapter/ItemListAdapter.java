/*
 * Shows BannerInfo entries as LinkItemHolder rows, with one header row only when headerView is
 * non-null. siteTag is set to an empty string in the constructor and handed to every created
 * holder. The context must be a BaseActivity, because the constructor casts it.
 */
package com.jaltelio.QDReader.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.components.entity.BannerInfo;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.bookitem.ItemViewHolder;
import com.jaltelio.QDReader.bookitem.LinkItemHolder;

import java.util.ArrayList;
import java.util.List;

public class ItemListAdapter extends LoadMoreAdapter
{

  private String siteTag;
	BaseActivity activity;
	private List<BannerInfo> items;
	protected View headerView;
	
	public ItemListAdapter(Context context) {
		super(context);
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
		
		headerView = null;
    this.siteTag = "";
		
		this.activity = (BaseActivity) context;
	}
	
	/**
	 * A null argument leaves a fresh empty list, so getContentCount returns 0. A non-null list is
	 * kept by reference rather than copied.
	 */
	public void setItems(ArrayList<BannerInfo> items) {
		this.items = new ArrayList<BannerInfo>();
		
		if (items != null) {
			this.items = items;
		}
	}
	
	@Override
	protected int getContentCount() {
		if (items != null) {
			return items.size();
		} else {
			return 0;
		}
	}
	
	@Override
	protected int getHeaderCount() {
		// headerView is null after construction, so there is no header unless something assigns
		// headerView later.
		return headerView != null ? 1 : 0;
	}
	
	@Override
	protected RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
		// Wraps the same headerView instance every time this is called.
		return headerView != null ? new ItemViewHolder(headerView) : null;
	}
	
	@Override
	protected RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
		// The row is inflated against the parent with attachToRoot false, so the parent's layout
		// params apply without adding the view yet.
		View view = inflater.inflate(2130903119, parent, false);
		
	    return new LinkItemHolder(view, this.siteTag);
	}

	@Override
	protected void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
	}
	
	@Override
	protected void bindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
		final LinkItemHolder bannerHolder = (LinkItemHolder) holder;
		// Binding is skipped when the list is empty or missing.
		if (items != null && items.size() > 0) {
	        bannerHolder.bind(items.get(position), position);
		}
	}

}
