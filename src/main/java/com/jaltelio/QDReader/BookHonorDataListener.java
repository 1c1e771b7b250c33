/*
 * Handles each page of honor badges for BookHonorListActivity. It stops the refresh indicator,
 * merges the page into moreHonorList and asks the activity to rebuild the list. Page 1 replaces
 * earlier pages, later pages append, and an empty or null page marks load-more as complete. On an
 * error it shows the message in the list view, and during load-more it also shows a failure text
 * in honorCountView.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.components.api.BookPageListener;
import com.jaltelio.QDReader.components.entity.HonorBadge;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.List;

class BookHonorDataListener implements BookPageListener {

	final BookHonorListActivity activity;

	BookHonorDataListener(BookHonorListActivity activity) {
		this.activity = activity;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	@Override
	public void onFailure(String msg) {
		activity.honorRecyclerView.setRefreshing(false);
	}

	@Override
	public void onError(String errorMsg) {
		activity.honorRecyclerView.setRefreshing(false);
		activity.honorRecyclerView.setLoadingError(errorMsg);
		// setShowFirst(false) and the failure text apply only while loading more; a failed
		// pull-to-refresh shows just the loading error.
		if (activity.honorAdapter != null && activity.honorRecyclerView.isLoadingMore()) {
			activity.honorAdapter.setShowFirst(false);
			activity.honorCountView.setText(activity.getResources().getString(R.string.baseadapter_loadmore_failure));
		}
	}

	@Override
	public void onLoaded(List<HonorBadge> data) {
		activity.honorRecyclerView.setRefreshing(false);
		if (activity.honorAdapter != null) {
			activity.honorAdapter.setShowFirst(true);
		}
		// 加载数据结果为空
		if (data == null || data.isEmpty()) {
			activity.honorRecyclerView.setLoadMoreComplete(true);
		}
		// 如果是下拉刷新，清空moreHonorList
		if (activity.pageIndex == 1 && 
				activity.moreHonorList != null && 
				activity.moreHonorList.size() > 0) {
			activity.moreHonorList.clear();
		}
		// 第一页和下一页都先赋值给moreHonorList
		if (data != null) {
			activity.moreHonorList.addAll(data);
		}
		// This runs even for an empty page, so a page-1 refresh that returns no data leaves the
		// list empty.
		activity.refreshHonorList();
	}
}
