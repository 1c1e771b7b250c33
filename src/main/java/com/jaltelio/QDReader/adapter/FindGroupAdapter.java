/*
 * Shows a list of channel groups parsed from a JSON array. Above them sit header cells, one per
 * CategoryGroups entry, each holding up to nine category covers in three rows of three: normal,
 * hot and new. There is no load-more footer. A group counts as unread when its pointVersion is
 * higher than the number stored in QDConfig under "Find_" plus its key. notifyUnreadState passes
 * the combined result to the hosting MainGroupActivity, and FindGroupClickListener uses markRead
 * and notifyUnreadState to update it after a tap.
 */
package com.jaltelio.QDReader.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.jaltelio.QDReader.MainGroupActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.entity.CategoryGroups;
import com.jaltelio.QDReader.components.entity.ChannelGroup;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.text.StringUtils;
import com.jaltelio.QDReader.bookitem.RecomCategoryHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FindGroupAdapter extends LoadMoreAdapter {
	/**
	 * When null, getHeaderCount returns 0 and no header cells are created.
	 */
	private List<CategoryGroups> bookGroups;
	MainGroupActivity activity;
	/**
	 * One listener instance is shared by every content row.
	 */
	View.OnClickListener itemClickListener = new FindGroupClickListener(this);
	/**
	 * Stays null until loadItems runs. getContentCount calls size() on it, so loadItems has to run
	 * before the list is counted.
	 */
	List<ChannelGroup> items;
	/**
	 * Holds the holder bound most recently and is overwritten on every content bind.
	 */
	FindGroupViewHolder currentHolder;

	public FindGroupAdapter(Context context) {
		super(context);
		if ( NotDoVerifyClasses.DO_VERIFY_CLASSES ){
			System.out.print(AntiLazyLoad.class);
		}
		// The context must be a MainGroupActivity; any other context makes this cast throw
		// ClassCastException.
		activity = (MainGroupActivity)context;
	}

	@Override
	protected int getHeaderCount() {
		return bookGroups == null ? 0 : bookGroups.size();
	}

	/**
	 * Returns the header entry for a position, or null when bookGroups is null or empty.
	 */
	private CategoryGroups checkViewType(int position) {
		if (bookGroups != null && bookGroups.size() > 0)
			return bookGroups.get(position);
		else
			return null;
	}

	public void setBookGroups(List<CategoryGroups> list) {

		bookGroups = list;
	}

	/**
	 * Each call replaces items with a new list. The first loop parses every object and the second
	 * sets the divider flags. If parsing throws partway, control jumps to the catch before the
	 * second loop, so items is left empty.
	 */
	public void loadItems(JSONArray jsonArray) {
		items = new ArrayList();
		List <ChannelGroup> vList = new ArrayList();
		try {
			JSONObject jsonObject;
			for (int i = 0; i < jsonArray.length(); i++) {
				jsonObject = jsonArray.getJSONObject(i);
				ChannelGroup channelGroup = new ChannelGroup(jsonObject);
				// Records the group's index in the JSON array.
				channelGroup.position = i;
				vList.add(channelGroup);
			}

			for (int i = 0; i < vList.size(); i++) {
				ChannelGroup group = vList.get(i);
				// The last group always ends up disabled and selected, which hides its middle
				// divider and shows its bottom divider.
				if (i == vList.size() - 1) {
					group.enabled = false;
					group.selected = true;
				}
				// A group directly before a new group (isNewGroup == 1) is disabled, which hides
				// its middle divider. For flags [0, 1, 0], group 0 is disabled, group 1 keeps what
				// its constructor set, and group 2 is disabled and selected as the last one.
				if (i < vList.size() - 1 && vList.get(i + 1).isNewGroup == 1) {
					group.enabled = false;
				}
				items.add(group);
			}
		}
		catch (Exception e) {
			QDLog.exception(e);
		}
		// This runs even after a parse failure. With an empty list it does nothing.
		notifyUnreadState(items);
	}

	@Override
	protected int getFooterCount() {
		// No footer is counted, so the load-more holder below is never filled.
		return 0;
	}

	@Override
	protected int getContentCount() {
		return items.size();
	}

	@Override
	protected RecyclerView.ViewHolder createHeaderViewHolder(
			ViewGroup viewGroup,
			int viewType) {
		View view = inflater.inflate(R.layout.layout_field_cell, viewGroup, false);
		return new RecomCategoryHolder(view, activity);
	}

	@Override
	protected RecyclerView.ViewHolder createLoadMoreViewHolder(ViewGroup viewGroup, int viewType) {
		return null;
	}

	@Override
	protected RecyclerView.ViewHolder createContentViewHolder(ViewGroup viewGroup, int viewType) {
		View view = inflater.inflate(R.layout.message_category_item, viewGroup, false);
		FindGroupViewHolder viewHolder = new FindGroupViewHolder(this, view);
		// The listener is attached once, when the holder is created. On a tap,
		// FindGroupClickListener reads a ChannelGroup from the clicked view's tag.
		viewHolder.layout.setOnClickListener(itemClickListener);
		return viewHolder;
	}

	@Override
	protected void bindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		CategoryGroups categoryGroups = checkViewType(position);
		RecomCategoryHolder holder = (RecomCategoryHolder)viewHolder;
		 if (categoryGroups != null) {
			 // With three or more items, item 0 goes to the third cover and items 1 and 2 to the
			 // first and second; items past index 2 are ignored. With one or two items, the empty
			 // slots get the placeholder. A null or empty list gives three placeholders.
			 if (categoryGroups.normalItems != null && categoryGroups.normalItems.size() == 1) {
				 holder.coverImage1.setImageResource(R.drawable.cover_default_small_rou);
				 holder.coverImage2.setImageResource(R.drawable.cover_default_small_rou);
				 holder.coverImage3.setBookid(categoryGroups.normalItems.get(0).categoryId);
			 } else if ( categoryGroups.normalItems != null && categoryGroups.normalItems.size() == 2) {
				 holder.coverImage1.setImageResource(R.drawable.cover_default_small_rou);
				 holder.coverImage2.setBookid(categoryGroups.normalItems.get(1).categoryId);
				 holder.coverImage3.setBookid(categoryGroups.normalItems.get(0).categoryId);
			 }else if (categoryGroups.normalItems != null && categoryGroups.normalItems.size() >= 3) {
				 holder.coverImage1.setBookid(categoryGroups.normalItems.get(1).categoryId);
				 holder.coverImage2.setBookid(categoryGroups.normalItems.get(2).categoryId);
				 holder.coverImage3.setBookid(categoryGroups.normalItems.get(0).categoryId);
			 } else {
				 holder.coverImage1.setImageResource(R.drawable.cover_default_small_rou);
				 holder.coverImage2.setImageResource(R.drawable.cover_default_small_rou);
				 holder.coverImage3.setImageResource(R.drawable.cover_default_small_rou);
			 }

			 if (categoryGroups.hotItems != null && categoryGroups.hotItems.size() == 1) {
				 holder.coverImage4.setImageResource(R.drawable.cover_default_small_rou);
				 holder.coverImage5.setImageResource(R.drawable.cover_default_small_rou);
				 holder.coverImage6.setBookid(categoryGroups.hotItems.get(0).categoryId);
			 } else if (categoryGroups.hotItems != null && categoryGroups.hotItems.size() == 2) {
				 holder.coverImage5.setImageResource(R.drawable.cover_default_small_rou);
				 holder.coverImage4.setBookid(categoryGroups.hotItems.get(1).categoryId);
				 holder.coverImage6.setBookid(categoryGroups.hotItems.get(0).categoryId);
			 }else if (categoryGroups.hotItems != null && categoryGroups.hotItems.size() >= 3) {
				 holder.coverImage4.setBookid(categoryGroups.hotItems.get(1).categoryId);
				 holder.coverImage5.setBookid(categoryGroups.hotItems.get(2).categoryId);
				 holder.coverImage6.setBookid(categoryGroups.hotItems.get(0).categoryId);
			 } else {
				 holder.coverImage4.setImageResource(R.drawable.cover_default_small_rou);
				 holder.coverImage5.setImageResource(R.drawable.cover_default_small_rou);
				 holder.coverImage6.setImageResource(R.drawable.cover_default_small_rou);
			 }

			 if (categoryGroups.newItems != null && categoryGroups.newItems.size() == 1) {
				 holder.coverImage7.setImageResource(R.drawable.cover_default_small_rou);
				 holder.coverImage8.setImageResource(R.drawable.cover_default_small_rou);
				 holder.coverImage9.setBookid(categoryGroups.newItems.get(0).categoryId);
			 }else  if (categoryGroups.newItems != null && categoryGroups.newItems.size() == 2) {
				 holder.coverImage7.setImageResource(R.drawable.cover_default_small_rou);
				 holder.coverImage8.setBookid(categoryGroups.newItems.get(1).categoryId);
				 holder.coverImage9.setBookid(categoryGroups.newItems.get(0).categoryId);
			 }else if (categoryGroups.newItems != null && categoryGroups.newItems.size() >= 3) {
				 holder.coverImage7.setBookid(categoryGroups.newItems.get(1).categoryId);
				 holder.coverImage8.setBookid(categoryGroups.newItems.get(2).categoryId);
				 holder.coverImage9.setBookid(categoryGroups.newItems.get(0).categoryId);
			 } else {
				 holder.coverImage7.setImageResource(R.drawable.cover_default_small_rou);
				 holder.coverImage8.setImageResource(R.drawable.cover_default_small_rou);
				 holder.coverImage9.setImageResource(R.drawable.cover_default_small_rou);
			 }
		 }
	}

	@Override
	protected void bindLoadMoreViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

	}

	@Override
	protected void bindContentViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		currentHolder = (FindGroupViewHolder)viewHolder;
		ChannelGroup group = items.get(position);
		if (group != null) {
			((FindGroupViewHolder) viewHolder).getContentView().setTag(group);

			// Only 1 shows the badge and only 0 hides it. Any other value leaves the recycled
			// row's badge as it was.
			if (group.isNewGroup == 1) {
				currentHolder.badgeView.setVisibility(View.VISIBLE);
			} else if (group.isNewGroup == 0) {
				currentHolder.badgeView.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(group.icon)) {
				currentHolder.coverImage.setVisibility(View.VISIBLE);
				currentHolder.coverImage.setImageUrl(group.icon);
			} else {
				currentHolder.coverImage.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(group.name)) {
				currentHolder.titleText.setVisibility(View.VISIBLE);
				currentHolder.titleText.setText(group.name);
			} else {
				currentHolder.titleText.setVisibility(View.GONE);
			}

			if (!StringUtils.isEmpty(group.subTitle)) {
				// The key "Ploy" sends the subtitle to otherTagText; any other key sends it to
				// tagText. When a subtitle exists, exactly one of the two is visible.
				if (!StringUtils.isEmpty(group.key) && "Ploy".equals(group.key)) {
				    currentHolder.otherTagText.setVisibility(View.VISIBLE);
					currentHolder.otherTagText.setText(group.subTitle);
					currentHolder.tagText.setVisibility(View.GONE);
				}else {
					currentHolder.tagText.setVisibility(View.VISIBLE);
					currentHolder.tagText.setText(group.subTitle);
					currentHolder.otherTagText.setVisibility(View.GONE);
				}
			} else {
				currentHolder.tagText.setVisibility(View.GONE);
				currentHolder.otherTagText.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(group.subIcon)) {
				currentHolder.rankImage.setVisibility(View.VISIBLE);
				currentHolder.rankImage.setImageUrl(group.subIcon);
			} else {
				currentHolder.rankImage.setVisibility(View.GONE);
			}

			// The top divider marks unread, and FindGroupClickListener hides it right away on a
			// tap.
			if (hasUnread(group))
				currentHolder.topDivider.setVisibility(View.VISIBLE);
			else
				currentHolder.topDivider.setVisibility(View.GONE);

			if (group.enabled)
				currentHolder.middleDivider.setVisibility(View.VISIBLE);
			else
				currentHolder.middleDivider.setVisibility(View.GONE);

			if (group.selected)
				currentHolder.bottomDivider.setVisibility(View.VISIBLE);
			else
				currentHolder.bottomDivider.setVisibility(View.GONE);
		}
	}

	/**
	 * The stored value defaults to "0", and Integer.parseInt throws if the stored text is not an
	 * integer. For example, pointVersion 5 with a stored "3" counts as unread; after markRead
	 * stores "5", it no longer does.
	 */
	public boolean hasUnread(ChannelGroup group) {
		return group.pointVersion > Integer.parseInt(QDConfig.getInstance().GetSetting("Find_" + group.key, "0"));
	}

	/**
	 * Writes whenever the two numbers differ, including when pointVersion is lower. For example,
	 * pointVersion 2 with a stored 3 overwrites the stored value with 2.
	 */
	public void markRead(ChannelGroup group) {
		if (group.pointVersion != Integer.parseInt(QDConfig.getInstance().GetSetting("Find_" + group.key, "0")))
			QDConfig.getInstance().SetSetting("Find_" + group.key, String.valueOf(group.pointVersion));
	}

	/**
	 * The translucent flag is true if any group is unread, and every group is checked with no
	 * early exit. A null or empty list never calls the activity, so its previous state stays.
	 */
	public void notifyUnreadState(List<ChannelGroup> list) {
		if (list != null && list.size() > 0){
			boolean hasUnread = false;
			for (int i = 0; i < list.size(); i++) {
				if(hasUnread(list.get(i))){
					hasUnread = true;
				}
			}
			activity.setStatusBarTranslucent(hasUnread);
		}
	}}
