/*
 * Drives an expandable filter panel. Each group is a SectionItem drawn by FilterItemViewHolder,
 * and each child is an OptionInfo drawn as a tag_item row with a check box. Checking a channel
 * option goes through FilterCheckListener into selectedChannels. sizeParam, actionParam and
 * vipStatusParam are public fields assigned from outside. buildQuery joins all four into one query
 * fragment and sends a StatReporter event for each value that is set. reset clears all four and
 * redraws.
 */
package com.jaltelio.QDReader.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.entity.OptionInfo;
import com.jaltelio.QDReader.components.entity.SectionItem;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.bookitem.CommentItemHolder;
import com.jaltelio.QDReader.bookitem.FilterItemViewHolder;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Groups are sections and children are options. Channel options are multi-select, tracked by value
 * in selectedChannels. Size, action and VIP status each hold one string value, where empty means
 * unset.
 */
public class FilterExpandableAdapter extends BaseExpandableListAdapter {

	private BaseActivity activity;
	private List<SectionItem> groups;
	public HashSet<String> selectedChannels;
	public String sizeParam;
	public String actionParam;
	public String vipStatusParam;

	public FilterExpandableAdapter(Context context) {
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
		// Empty strings mean "not set"; each build method skips a parameter whose value is empty.
		sizeParam = "";
		actionParam="";
		vipStatusParam ="";
		activity = (BaseActivity) context;
		selectedChannels = new HashSet<String>();
	}
	
	/**
	 * Stored without notifying, so the list view must be refreshed separately.
	 */
	public void setGroups(List<SectionItem> groups){
		this.groups = groups;
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getChildItem(groupPosition, childPosition);
	}

	public OptionInfo getChildItem(int groupPosition, int childPosition) {
		// Returns null when the group has no options; otherwise childPosition must be within the
		// option list.
		List<OptionInfo> options = getGroupItem(groupPosition).options;
		return options != null && options.size() > 0 ? options.get(childPosition) : null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		List<OptionInfo> options = getGroupItem(groupPosition).options;
		return options == null? 0 : options.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return getGroupItem(groupPosition);
	}

	public SectionItem getGroupItem(int groupPosition) {
		// Returns null when groups is null or empty; getChildrenCount and getChildItem use the
		// result directly, so they need a valid group position.
		return groups != null && groups.size() > 0 ? groups.get(groupPosition) : null;
	}

	@Override
	public int getGroupCount() {
		return groups == null ? 0 : groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions and can change when the groups are replaced, so they are not
		// reported as stable.
		return false;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		SectionItem item = getGroupItem(groupPosition);
		if (item == null)
			return null;
		// a section header is shown where the order (FreeType) changes; -1 means no section
		boolean sectionNeeded = false;
		if(item.order == -1){
			sectionNeeded = false;
		}else if (groupPosition > 0) {
			// Compared with the group just before. For orders 1, 1, 2, headers appear at
			// positions 0 and 2 only.
			SectionItem nextItem = getGroupItem(groupPosition - 1);
			sectionNeeded = item.order != nextItem.order;
		} else {
			sectionNeeded = true;
		}
		FilterItemViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.filter_item, null);
			// The holder receives this adapter so its bind logic can work with the adapter's
			// state.
			holder = new FilterItemViewHolder(convertView, this);
			convertView.setTag(holder);
		} else {
			holder = (FilterItemViewHolder) convertView.getTag();
		}

		holder.bind(activity, sectionNeeded, isExpanded, groupPosition, item);
		return convertView;
	}
	
	@Override
	@SuppressLint("InflateParams")
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

		CommentItemHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.tag_item, null);
			
			convertView.setBackgroundResource(2131296498);
			holder = new CommentItemHolder(convertView, this);
			
			// The root view's background is replaced by the themed drawable read from the
			// tag_item_select attribute.
			holder.rootView.setBackgroundDrawable(activity.getThemeDrawable(R.attr.tag_item_select));
			
			convertView.setTag(holder);
		} else {
			holder = (CommentItemHolder) convertView.getTag();
		}
		OptionInfo item = getChildItem(groupPosition, childPosition);
		holder.titleView.setText(item.key);
		// The check state is set only for options whose hint contains "channel"; for any other
		// option, the box keeps the state the recycled view already had.
		if(item.hint.contains("channel") && selectedChannels.contains(item.value)){
			holder.checkBox.setCheck(true);
		}else if(item.hint.contains("channel") && !selectedChannels.contains(item.value)){
			holder.checkBox.setCheck(false);
		}
		// A fresh listener tied to this row's item is attached on every bind, so a later check
		// change is recorded against the option currently shown.
		holder.checkBox.setOnCheckedChangeListener(new FilterCheckListener(this,item));
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	/**
	 * The fragments are joined in a fixed order, and the channel part is always present. For
	 * example, channels {a} with sizeParam "2" and the rest empty give "&channel=a&size=2". Each
	 * call also reports statistics again.
	 */
	public String buildQuery(){
		return buildChannelParam()+buildSizeParam()+buildActionParam()+buildVipStatusParam();
	}
	/**
	 * 获取频道的code
	 */
	private String buildChannelParam(){
		StringBuffer stringBuffer = new StringBuffer();
		String channelStr = "";
		// HashSet iteration order is not defined, so {x, y} builds "&channel=x,y," or
		// "&channel=y,x,", and the trailing comma is then removed.
		if(selectedChannels!=null && selectedChannels.size()!=0){
			Iterator<String> iterator = selectedChannels.iterator();
			stringBuffer.append("&channel=");
			while (iterator.hasNext()) {
					stringBuffer.append(iterator.next());
					stringBuffer.append(",");
			}
			channelStr = stringBuffer.toString();
			if(channelStr.endsWith(",")){
				channelStr = channelStr.substring(0, channelStr.length()-1);
			}
			// The reported value is only the comma-joined codes, such as "x,y", without the
			// prefix.
			StatReporter.reportPage("qd_G04", false, new StatEvent(20162010,channelStr.substring("&channel=".length())));
		}else{
			// When no channel is selected, the fragment is "&channel=-1" and nothing is reported.
			channelStr = "&channel=-1";
		}
		return channelStr ;
	}
	
	
	/**
	 * 获取规模的code
	 */
	private String buildSizeParam(){
		String result = "";
		// A null or empty size adds no parameter and sends no report; the action and VIP builders
		// below follow the same rule.
		if(sizeParam!=null && sizeParam.length()!=0){
			StatReporter.reportPage("qd_G05", false, new StatEvent(20162010,sizeParam));
			result = "&size="+ sizeParam;
		}
		return result;
	}
	/**
	 * 构造类型参数
	 */
	private String buildActionParam() {
		String result = "";
		if(actionParam!=null && actionParam.length()!=0){
			StatReporter.reportPage("qd_G06", false, new StatEvent(20162010,actionParam));
			result = "&action="+actionParam;
		}
		return result;
	}
	
	/**
	 * 构造vip状态参数
	 */
	private String buildVipStatusParam(){
		String result = "";
		if(vipStatusParam!=null && vipStatusParam.length() !=0){
			StatReporter.reportPage("qd_G07", false, new StatEvent(20162010,vipStatusParam));
			result = "&vipBoutiqueSignstatus="+vipStatusParam;
		}
		return result;
	}
	
	
	/**
	 * Clears all four filter values and redraws the rows, so channel check boxes reappear
	 * unchecked on the next bind.
	 */
	public void reset() {
		if(selectedChannels!=null && selectedChannels.size()>0)
			selectedChannels.clear();
		sizeParam="";
		actionParam="";
		vipStatusParam = "";
		this.notifyDataSetChanged();
	}
	
	
}
