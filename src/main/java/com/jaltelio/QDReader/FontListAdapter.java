/*
 * RecyclerView adapter for the font list, built on LoadMoreAdapter. It has no header rows and one
 * content row per entry in the activity's fontItems. Each row is a FontViewHolder inflated from
 * item_book_font and bound by its position.
 */
package com.jaltelio.QDReader;

import android.content.Context;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.ViewGroup;

import com.jaltelio.QDReader.adapter.LoadMoreAdapter;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class FontListAdapter extends LoadMoreAdapter
{
	final FontActivity activity;
	
	public FontListAdapter(FontActivity activity,Context context) {
		super(context);
		this.activity=activity;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	@Override
	protected int getHeaderCount() {
		return 0;
	}

	@Override
	protected int getContentCount() {
		// The count is read live from the activity, so a notify call is needed after fontItems
		// changes.
		return activity.fontItems.size();
	}

	@Override
	protected ViewHolder createHeaderViewHolder(
			ViewGroup viewGroup, int viewType) {
		return null;
	}
	
	@Override
	protected ViewHolder createContentViewHolder(
			ViewGroup viewGroup, int viewType) {
		// attachToRoot is false because the RecyclerView attaches the row itself.
		return new FontViewHolder(activity, inflater.inflate(R.layout.item_book_font, viewGroup,false));
	}

	@Override
	protected void bindHeaderViewHolder(
			ViewHolder viewHolder, int position) {
	}

	@Override
	protected void bindContentViewHolder(
			ViewHolder viewHolder, int position) {
		((FontViewHolder)viewHolder).bind(position);
	}
}
