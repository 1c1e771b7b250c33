/*
 * Receives fan-ranking data for FansListActivity. A successful load stops the refresh spinner and
 * replaces the contents of fansList with the new entries, then refreshes the adapter. An error
 * stops the spinner, shows the message in the list, and hides the top, bottom and empty views. A
 * failure only stops the spinner, and the detail and book callbacks do nothing.
 */
package com.jaltelio.QDReader;

import android.view.View;

import com.jaltelio.QDReader.components.api.BookDataListener;
import com.jaltelio.QDReader.components.entity.RankInfo;
import com.jaltelio.QDReader.components.entity.RankUserInfo;
import com.jaltelio.QDReader.components.entity.RewardUser;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.List;

class FansListDataCallback implements BookDataListener
{
	final FansListActivity activity;
	
	FansListDataCallback(FansListActivity activity) {
		super();
		this.activity=activity;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}
	
	@Override
	public void onSummariesLoaded(List<RankUserInfo> fans) {
		activity.recyclerView.setRefreshing(false);
		// Clearing before addAll makes each load a full replacement rather than an append.
		if (activity.fansList.size() > 0){
			activity.fansList.clear();
		}
		activity.fansList.addAll(fans);
		activity.refreshAdapter();
	}

	@Override
	public void onDetailsLoaded(List<RewardUser> users) {
	}

	@Override
	public void onBookLoaded(RankInfo info) {
	}

	@Override
	public void onError(String msg) {
		activity.recyclerView.setRefreshing(false);
		activity.recyclerView.setLoadingError(msg);
		activity.bottomView.setVisibility(View.GONE);
		activity.topView.setVisibility(View.GONE);
		activity.emptyView.setVisibility(View.GONE);
	}

	@Override
	public void onFailure(String msg) {
		activity.recyclerView.setRefreshing(false);
	}
}
