/*
 * Lists user tasks in a RecyclerView: each row shows a task's label and a subtitle rendered from
 * getUrl as HTML, and level 2 tasks show the userTask_finished text in grey with their tag click
 * removed. Row and tag clicks both reach onClick, which reads the StatusInfo stored as the view's
 * tag and asks the owning UserTaskActivity to open that task's detail URL. The hasHeader flag adds
 * one footer row, not a header.
 */
package com.jaltelio.QDReader.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.UserTaskActivity;
import com.jaltelio.QDReader.bookitem.ImageTextHolder;
import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.components.entity.StatusInfo;

import java.util.List;

public class UserTaskAdapter extends LoadMoreAdapter implements View.OnClickListener {
	private List<StatusInfo> tasks;
	private UserTaskActivity activity;
	private boolean hasHeader = false;
	
	public UserTaskAdapter(Context c, boolean hasHeader) {
		super(c);
		// The context must be a UserTaskActivity or this cast throws ClassCastException.
		this.activity = (UserTaskActivity) c;
		this.hasHeader = hasHeader;
	}
	
	/**
	 * Only stores the list; call refresh to redraw.
	 */
	public void setTasks(List<StatusInfo> tasks) {
		this.tasks = tasks;
	}
	
	@Override
	protected int getHeaderCount() {
		return 0;
	}
	
	@Override
	protected int getFooterCount() {
		return hasHeader ? 1 : 0;
	}
	
	public StatusInfo checkViewType(int position) {
		return tasks == null ? null : tasks.get(position);
	}
	
	public void refresh() {
		notifyDataSetChanged();
	}
	
	@Override
	protected int getContentCount() {
		return tasks == null ? 0 : tasks.size();
	}
	
	@Override
	protected RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup container, int viewType) {
		return null;
	}
	
	@Override
	protected RecyclerView.ViewHolder createLoadMoreViewHolder(ViewGroup container, int viewType) {
		return null;
	}
	
	@Override
	protected RecyclerView.ViewHolder createContentViewHolder(ViewGroup container, int viewType) {
		View itemView = inflater.inflate(R.layout.listitem_task, null);
		ImageTextHolder holder = new ImageTextHolder(itemView);
		
		// The cover starts hidden; binding shows it again for tasks not at level 2.
		holder.coverImage.setVisibility(View.GONE);
		return holder;
	}
	
	@Override
	protected void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
	}
	
	@Override
	protected void bindLoadMoreViewHolder(RecyclerView.ViewHolder holder, int position) {
	}
	
	@Override
	protected void bindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
		ImageTextHolder imageTextHolder = (ImageTextHolder) holder;
		
		StatusInfo status = checkViewType(position);
		
		if (status != null) {
			imageTextHolder.titleText.setText(status.getLabel());
			imageTextHolder.subtitleText.setText(Html.fromHtml((status.getUrl())));
			// Each branch sets text, cover, colour and tag listener, so a recycled holder keeps
			// nothing from its previous task.
			if (status.getLevel() == 2) {
				imageTextHolder.countText.setText(R.string.userTask_finished);
				imageTextHolder.coverImage.setVisibility(View.GONE);
				imageTextHolder.countText.setTextColor(Color.parseColor("#9b9b9b"));
				imageTextHolder.tagContainer.setOnClickListener(null);
			}
			else {
				imageTextHolder.countText.setText("");
				imageTextHolder.coverImage.setVisibility(View.VISIBLE);
				imageTextHolder.countText.setTextColor(activity.getThemeColor(R.attr.font_red_default));
				imageTextHolder.tagContainer.setOnClickListener(this);
				imageTextHolder.tagContainer.setTag(status);
			}
			
			// The row container always gets a listener, so level 2 tasks still open their detail
			// page.
			imageTextHolder.container.setOnClickListener(this);
			imageTextHolder.container.setTag(status);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.container:
			case R.id.tagContainer:
				openTaskUrl(v);
				break;
		}
	}
	
	private void openTaskUrl(View v) {
		// The tag was set during binding; a view without one would pass null here and fail on
		// getType.
		StatusInfo info = (StatusInfo) v.getTag();
		activity.openInBrowserForResult(Urls.getUserTaskDetailUrl(info.getType(), info.getCount()),116);
	}
	
}
