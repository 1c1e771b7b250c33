/*
 * Shows a list of SectionInfo entries as icon-and-text rows, and marks one of them as highlighted
 * through its expanded flag. setItems stores the list, and getView reads each entry to style its
 * row: expanded rows are disabled, drawn on a fixed red background with white text and a visible
 * right icon, while other rows use the themed background and primary color.
 * refreshChannelSelection moves the highlight to the entries whose desc is "channel" and redraws.
 * The context must be a BaseActivity because the constructor casts it and getView needs it for
 * theme colors and drawables.
 */
package com.jaltelio.QDReader.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.entity.SectionInfo;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.bookitem.IconTextHolder;

import java.util.List;

public class ActionListAdapter extends BaseAdapter{
	
	private List<SectionInfo> items;
	private BaseActivity activity;
	
	public ActionListAdapter(Context context){
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
		// The cast throws ClassCastException for any context that is not a BaseActivity.
		activity = (BaseActivity)context;
	}
	
	/**
	 * The list is kept by reference and no notifyDataSetChanged is called here, so the rows change
	 * only after a later notify.
	 */
	public void setItems(List<SectionInfo> items){
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0: items.size();
	}

	public SectionInfo getEntity(int position){
		// Returns null only when no list was set; a position outside the list throws from
		// List.get.
		return items == null ? null : items.get(position);
	}
	
	@Override
	public Object getItem(int position) {
		return getEntity(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final SectionInfo item = getEntity(position);
		// Reached only when items is null, and getCount reports zero rows in that case.
		if (item == null) {
			return null;
		}
		IconTextHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.icon_text_item, null);
			holder = new IconTextHolder(convertView);
			// The holder is stored as the view's tag so recycled rows reuse it instead of looking
			// up their child views again.
			convertView.setTag(holder);
		} else {
			holder = (IconTextHolder) convertView.getTag();
		}
		holder.titleText.setText(item.name);
		
		// Both branches set the same five properties, so a recycled row keeps nothing from the
		// item it showed before.
		if(item.expanded){
			holder.container.setEnabled(false);
			holder.leftIcon.setEnabled(false);
			holder.container.setBackgroundColor(Color.parseColor("#cc3642"));
			holder.rightIcon.setVisibility(View.VISIBLE);
			holder.titleText.setTextColor(Color.WHITE);
		}else{
			holder.container.setEnabled(true);
			holder.leftIcon.setEnabled(true);
			holder.container.setBackgroundResource(R.drawable.icon_text_list_bg);
			holder.rightIcon.setVisibility(View.GONE);
			holder.titleText.setTextColor(activity.getThemeColor(R.attr.global_primary_color));
		}
		
		// desc must not be null. Types other than these four leave the left icon unchanged.
		if(item.desc.equals("channel")){
        	holder.leftIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_all));
        }else if(item.desc.equals("size")){
        	holder.leftIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_size));
        }else if(item.desc.equals("action")){
        	holder.leftIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_end));
        }else if(item.desc.equals("vipBoutiqueSignstatus")){
        	holder.leftIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_vip_free));
        }
		
		return convertView;
	}
	
	/**
	 * Every item with desc "channel" becomes expanded and every other item is collapsed, so a list
	 * with several "channel" entries highlights all of them; a null or empty list is left alone
	 * and nothing is redrawn.
	 */
	public void refreshChannelSelection(){
		if(items!=null && items.size()>0){
			for(SectionInfo item:items){
				if(item.desc.equals("channel")){
					item.expanded = true;
				}else{
					item.expanded = false;
				}
			}
			this.notifyDataSetChanged();
		}
	}
	
}
