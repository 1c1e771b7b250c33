/*
 * Feeds reply entries into a load-more list with no header rows: each row shows the entry's title
 * and a date built from its size field, and its tag container opens the reply screen through one
 * shared ReplyClickListener.
 */
package com.jaltelio.QDReader.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.bookitem.InfoHolder;
import com.jaltelio.QDReader.components.entity.ItemEntry;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class FeedbackReplyAdapter extends LoadMoreAdapter {
	ArrayList<ItemEntry> items;
    LayoutInflater inflater9;
    View.OnClickListener clickListener;


	public FeedbackReplyAdapter(Context context, ArrayList<ItemEntry> msgs) {
		super(context);
		clickListener=new ReplyClickListener(this);
		inflater9 = LayoutInflater.from(context);
		setItems(msgs);
	}
	
	/**
	 * A null list becomes an empty one, so getContentCount and binding never see null.
	 */
	private void setItems(ArrayList<ItemEntry> items) {
    	if(items!=null)
    		this.items = items;
    	else this.items = new ArrayList<ItemEntry>();
	}

	@Override
	protected int getHeaderCount() {
		return 0;
	}

	@Override
	protected int getContentCount() {
		return items.size();
	}

	@Override
	protected RecyclerView.ViewHolder createHeaderViewHolder(
			ViewGroup parent, int viewType) {
		return null;
	}

	@Override
	protected RecyclerView.ViewHolder createContentViewHolder(
			ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.listitem_reply,parent, false);
		return new InfoHolder(view);
	}

	@Override
	protected void bindHeaderViewHolder(RecyclerView.ViewHolder holder,
			int position) {
	}

	@Override
	protected void bindContentViewHolder(RecyclerView.ViewHolder holder,
			int position) {
		InfoHolder infoHolder=(InfoHolder) holder;
		ItemEntry info = items.get(position);
    	infoHolder.titleText.setText(info.title);
	
		// The size field is read as epoch milliseconds; for example 86400000 formats as 1970-01-02
		// when the default zone is UTC.
		Long time= info.size;
		Date date = new Date(time);
		infoHolder.countText.setText(new SimpleDateFormat("yyyy-MM-dd").format(date));
		
		// The position tag is how ReplyClickListener finds the entry, so it is reset on every bind
		// of a recycled holder.
		infoHolder.tagContainer.setTag(position);
		infoHolder.tagContainer.setOnClickListener(clickListener);
	}

	
}
