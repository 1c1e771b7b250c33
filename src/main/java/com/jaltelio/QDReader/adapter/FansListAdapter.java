/*
 * Feeds a ranked list of fans to a RecyclerView through LoadMoreAdapter. It reports no header or
 * footer rows, so the fans list alone supplies the content count. Each content row is a
 * HeaderHolder inflated from header_item and filled from the RankUserInfo at that position:
 * avatar, amount, nickname, rank badge or number, and level. setFans stores the list and refresh
 * redraws it. The context must be a FansListActivity.
 */
package com.jaltelio.QDReader.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jaltelio.QDReader.FansListActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.entity.RankUserInfo;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.bookitem.HeaderHolder;

import java.util.List;

public class FansListAdapter extends LoadMoreAdapter {

	private List<RankUserInfo> fans;
	private FansListActivity activity;
	
	
	
	public FansListAdapter(Context context) {
		super(context);
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
		// The cast throws for any other context, and the activity is handed to every HeaderHolder
		// this adapter creates.
		activity = (FansListActivity) context;
		
	}

	/**
	 * Stores the list without redrawing; call refresh afterwards for the change to appear.
	 */
	public void setFans(List<RankUserInfo> fans){
		this.fans = fans;
	}
	
	public void refresh() {
		notifyDataSetChanged();
	}
	
	public  RankUserInfo getFan(int position){
		// Returns null when no list is set; a position past the end throws from List.get.
		return fans == null ? null : fans.get(position);
	}
	
	
	@Override
	protected int getHeaderCount() {
		return 0;
	}

	@Override
	protected int getFooterCount() {
		return 0;
	}

	@Override
	protected int getContentCount() {
		return fans == null ? 0 : fans.size();
	}

	@Override
	protected RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, int position) {
		return null;
	}

	@Override
	protected RecyclerView.ViewHolder createLoadMoreViewHolder(ViewGroup parent, int position) {
		return null;
	}

	@Override
	protected RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent, int position) {
		// inflater is not declared here, so it comes from LoadMoreAdapter; the row is inflated
		// without a parent.
		View view = inflater.inflate(R.layout.header_item, null);
		return new HeaderHolder(view,activity);
	}

	@Override
	protected void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

	}

	@Override
	protected void bindLoadMoreViewHolder(RecyclerView.ViewHolder holder, int position) {
		
	}

	@Override
	protected void bindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
		HeaderHolder headerHolder = (HeaderHolder) holder;
		
		RankUserInfo userInfo = getFan(position);
		if(userInfo!=null){
			headerHolder.avatarView.loadImage(userInfo.realImageUrl,R.drawable.avatar, R.drawable.avatar);
			// An amount of zero or less hides the count view instead of showing "0".
			if(userInfo.amount>0){
				headerHolder.timeView.setVisibility(View.VISIBLE);
				headerHolder.timeView.setText(String.valueOf(userInfo.amount));
			}else{
				headerHolder.timeView.setVisibility(View.GONE);
			}
			headerHolder.contentView3.setText(userInfo.nickName);
			// the first three ranks show a badge instead of the number
			if(userInfo.orderId==1){
				headerHolder.nameView.setBackgroundResource(R.drawable.rank_1);
				headerHolder.nameView.setText("");
			}else if(userInfo.orderId==2){
				headerHolder.nameView.setBackgroundResource(R.drawable.rank_2);
				headerHolder.nameView.setText("");
			}else if(userInfo.orderId==3){
				headerHolder.nameView.setBackgroundResource(R.drawable.rank_3);
				headerHolder.nameView.setText("");
			}else{
				headerHolder.nameView.setText(""+userInfo.orderId);
				// Plain ranks from 4 up get a fixed width of 30 pixels, and background 0 removes
				// any badge left from a recycled top-three row.
				headerHolder.nameView.setWidth(30);
				headerHolder.nameView.setBackgroundResource(0);
			}
			// The first argument to setLevel is always 1, and only the rank value changes from row
			// to row.
			headerHolder.levelView.setLevel(1, userInfo.rank);
			headerHolder.levelView.setText(userInfo.rankName);
		}
	}


}
