/*
 * Binds ItemInfo entries to rows built from item_channel_list. The constructor's list falls back
 * to an empty list, while setItems stores whatever it is given and redraws. The numeric type
 * decides the layout. Types 0 and 1 show the "all" icon and only the name. Higher types show the
 * "more" icon, the size, and a marker whose text, color and background switch between the selected
 * and unselected looks. setSingleColumn only changes a flag that getView reads, so it takes effect
 * the next time rows are bound.
 */
package com.jaltelio.QDReader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.entity.ItemInfo;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.bookitem.ChannelRowHolder;

import java.util.ArrayList;

/**
 * Channel list whose row height depends on singleColumn. Selection is shown by matching each
 * item's path against selectedNames.
 */
public class ChannelListAdapter extends BaseAdapter{

	Context context;
	LayoutInflater inflater;
	boolean singleColumn;
	ArrayList<ItemInfo> items;
	ArrayList<String> selectedNames;
	
	public ChannelListAdapter(Context context,ArrayList<ItemInfo> items,ArrayList<String> selectedNames){
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
		this.context = context;
		inflater = LayoutInflater.from(context);
		setData(items,selectedNames);
	}
	
	/**
	 * A null items list is replaced with an empty one so getCount works straight after
	 * construction; selectedNames is stored as given and is read only for rows whose type is above
	 * 1.
	 */
	private void setData(ArrayList<ItemInfo> items,ArrayList<String> selectedNames){
		this.selectedNames = selectedNames;
		if(items != null){
			this.items = items;
		}else{
			this.items = new ArrayList<ItemInfo>();
		}
	}
	
	/**
	 * Unlike setData, this does not replace null, so passing null makes getCount throw on the next
	 * redraw.
	 */
	public void setItems(ArrayList<ItemInfo> items){
		this.items = items;
		this.notifyDataSetChanged();
	}
	
	/**
	 * No redraw is triggered here; the new row height appears only when rows are bound again.
	 */
	public void setSingleColumn(boolean singleColumn){
		this.singleColumn = singleColumn;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed as an Integer, not the ItemInfo at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChannelRowHolder holder;
		if(convertView==null){
			convertView = inflater.inflate(R.layout.item_channel_list, null);
			holder = new ChannelRowHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ChannelRowHolder) convertView.getTag();
		}
		
		// New layout params are created on every bind; lp1 fills the parent, and lp2 takes its
		// height from DensityUtil.dip2px for 56.
		AbsListView.LayoutParams lp1 = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.FILL_PARENT);
		AbsListView.LayoutParams lp2 = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, DensityUtil.dip2px(context, 56.0F));
		
		if(singleColumn){
			convertView.setLayoutParams(lp1);
		}else{
			convertView.setLayoutParams(lp2);
		}
		
		ItemInfo item = items.get(position);
		// The reply text is set for every row, although rows of type 0 or 1 hide this view below.
		holder.replyView.setText(item.location);
		
		// Types 0 and 1 get the "all" icon; every other type, including negative ones, gets the
		// "more" icon, although the next check still groups negative types with 0 and 1.
		if(item.type == 0 || item.type == 1){
			holder.avatarView.setImageResource(R.drawable.channel_list_all);
		} else{
			holder.avatarView.setImageResource(R.drawable.channel_list_more);
		}
		
		holder.nameView.setText(item.name);
		
		// A type of 1 or lower hides all three detail views; a type of 2 or higher shows the size
		// and the selection marker.
		if(item.type <= 1){
			holder.replyView.setVisibility(View.GONE);
			holder.contentView.setVisibility(View.GONE);
			holder.timeView.setVisibility(View.GONE);
		}else{
			holder.contentView.setVisibility(View.VISIBLE);
			holder.contentView.setText(item.size);
			holder.timeView.setVisibility(View.VISIBLE);
			// Matched by path, so selectedNames holds file paths, not display names.
			if(selectedNames.contains(item.path)){
				holder.timeView.setBackgroundResource(R.drawable.channel_selected);
				holder.timeView.setTextColor(context.getResources().getColor(R.color.white));
				holder.timeView.setText(R.string.channel_selected);
			}else{
				holder.timeView.setBackgroundResource(R.drawable.channel_unselected);
				holder.timeView.setTextColor(context.getResources().getColor(R.color.book_last_chapter_title));
				holder.timeView.setText(R.string.choose_channel);
			}
		}
		
		return convertView;
	}

}
