/*
 * A pull-to-refresh list of discussion chat messages for one target, in either the all mode or the
 * TYPE_HOT mode. setRefreshingInternal requests a page through ApiRequester with a
 * DiscussLoadCallback. The package-level helpers, such as parseMessages, addMessages,
 * showWarningTip and openPendingHongbao, work on the shared messages list that DiscussTimeAdapter
 * renders, while latestTime and pageIndex carry the paging position between requests. Hongbao
 * requests go through openHongbao with a DiscussActionCallback, and parseHongbao,
 * handleHongbaoOpen and showHongbaoDialog turn a result into either a URL or a popup.
 */
package com.jaltelio.QDReader.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;

import com.jaltelio.QDReader.DiscussAreaActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.adapter.DiscussTimeAdapter;
import com.jaltelio.QDReader.components.api.ApiRequester;
import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.components.entity.ChatMessage;
import com.jaltelio.QDReader.components.entity.HongBaoItem;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.QDHttpResp;
import com.jaltelio.QDReader.widget.QDPopupWindow;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class DiscussAreaView extends QDRefreshRecyclerView {
	public static int TYPE_ALL = 0;// 全部
	public static int TYPE_HOT = 1;// 精品
	private int type = TYPE_ALL;
	private DiscussTimeAdapter adapter;
	private ArrayList<ChatMessage> messages = new ArrayList<ChatMessage>();
	/**
	 * targetId is passed to the adapter and to every request and URL built here. focusId names the
	 * hongbao to scroll to and open on the first load. -1 means none.
	 */
	private int targetId = -1;
	private String sourceTitle = "";
	private int focusId = -1;
	int openHongbaoId = -1;
	DiscussAreaActivity activity;
	boolean isLoading;
	int pageIndex = 1;
	private long latestTime = -1; // 最新时间，用于加载更多，分页
	/**
	 * Counts outstanding setRefresh(true) calls; the indicator is cleared only when the count
	 * returns to 0.
	 */
	private int refreshCount = 0;
	
	public DiscussAreaView(Context context, int type, int targetId, String sourceTitle, int focusId, int openHongbaoId) {
		super(context);
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
		activity = (DiscussAreaActivity) context;
		this.type = type;
		this.targetId = targetId;
		this.sourceTitle = sourceTitle;
		this.focusId = focusId;
		this.openHongbaoId = openHongbaoId;
		initView();
	}
	
	public DiscussAreaView(Context context, AttributeSet attrs) {
		super(context, attrs);
		activity = (DiscussAreaActivity) context;
		initView();
	}
	
	private void initView(){
		setLockInLast(true);
		setEmptyView(null, 0, false);
		setVerticalScrollBarEnabled(true);
		setOnRefreshListener(new DiscussRefreshListener(this));
		// The adapter is given this list object, so in-place changes to messages show up after
		// notifyDataSetChanged.
		adapter = new DiscussTimeAdapter(activity, messages, targetId);
		setAdapter(adapter);
	}
	
	public void initViews(){
		if(adapter!=null)
			adapter.notifyDataSetChanged();
	}
	
	/**
	 * true increments the count and false decrements it. Two true calls followed by one false
	 * leave the count at 1 and the refresh still showing. An extra false is clamped back to 0
	 * instead of going negative.
	 */
	public void setRefresh(boolean b){
		if (b) {
			refreshCount++;
			setRefreshing(true);
			showRefresh();
		} else {
			refreshCount--;
			if (refreshCount <= 0) {
				refreshCount = 0;
				setRefreshing(false);
				hideRefresh();
			}
		}
	}
	
	/**
	 * Resets paging to the first page with no time cursor and empties the list in place.
	 */
	public void initScrollListener(){
		if(messages!=null)
			messages.clear();
		latestTime = -1;
		pageIndex = 1;
		initViews();
	}
	
	/**
	 * isClean starts over from page 1; otherwise the pageIndex and latestTime from earlier pages
	 * are sent. The page size is 50 for TYPE_ALL and 150 for any other type, whose results
	 * parseMessages then filters.
	 */
	public void setRefreshingInternal(final boolean isClean){
		if (isClean)
			initScrollListener();
		setRefresh(true);
		showLoadingActivity();
		int pageSize = type == TYPE_ALL ? 50 : 150;
		ApiRequester.reportReadingStats(activity, targetId, type, pageIndex, pageSize, latestTime, new DiscussLoadCallback(this));
	}

	/**
	 * Walks the JSON array from its last element to its first, so messages2 receives the items in
	 * reverse array order. In TYPE_HOT mode, items that fail isVisibleMessage are skipped. pos is
	 * set only while the view's own list is still empty; it ends as the index in messages2 of the
	 * last item whose hongBaoId equals focusId, or -1 if there is none.
	 */
	final int parseMessages(JSONArray jArray, ArrayList<ChatMessage> messages2, ChatMessage currentDiscussMsg, boolean shouldAddCurMsg) {
		int pos = -1;
		int count = jArray.length();
		boolean firstLoading = messages.isEmpty();
		for (int i = count - 1; i >= 0; i--) {
			JSONObject item = jArray.optJSONObject(i);
			ChatMessage msg = new ChatMessage(item);
			if (type == TYPE_HOT) {
				if (!isVisibleMessage(msg))
					continue;
			}
			messages2.add(msg);
			if (firstLoading && msg.hongBaoId == focusId) {
				pos = messages2.size() - 1;
			}
			// latestTime keeps the largest timeSpan seen across all calls, until
			// initScrollListener resets it to -1.
			updateLatestTime(msg.timeSpan);

			// When a fetched message is a self-sent type 1 with the same hongBaoId as
			// currentDiscussMsg, the flag turns false and stays false. So currentDiscussMsg is
			// appended at the end only when no such copy came back; it must be non-null whenever
			// the flag is passed in as true.
			if (shouldAddCurMsg) {
				shouldAddCurMsg = currentDiscussMsg.type != 1 || !currentDiscussMsg.isSelf || msg.type != 1 || !msg.isSelf || currentDiscussMsg.hongBaoId != msg.hongBaoId;
			}
		}
		if (shouldAddCurMsg) {
			messages2.add(currentDiscussMsg);
		}
		return pos;
	}
	
	/**
	 * A message is visible when its status text is empty and its type is not 2.
	 */
	private boolean isVisibleMessage(ChatMessage msg) {
		return "".equals(msg.getStatusText()) && msg.type != 2;
	}

	private void updateLatestTime(long timeStamp) {
		if (timeStamp > latestTime)
			latestTime = timeStamp;
	}
	
	final void resetOpenHongbao() {
		openHongbaoId = -1;
		hideRefresh();
	}

	final void clearIfFirstPage() {
		if (pageIndex == 1)
			messages.clear();
	}

	/**
	 * Prepends the batch at index 0, so each later page lands above the messages already shown. On
	 * the first batch the time groups are built and the list jumps to the focus position (opening
	 * that hongbao) or to the batch's last item. On later batches, scrolling to msgs.size() keeps
	 * the old top message in view; for example, 50 new messages before 50 old ones scrolls to
	 * index 50.
	 */
	void addMessages(ArrayList<ChatMessage> msgs, int pos) {
		final boolean first = messages.isEmpty();

		if (msgs != null && msgs.size() > 0) {
			adapter.clearTimeGroups();
			messages.addAll(0, msgs);
			setAdapter(adapter);

			if (first) {
				adapter.buildTimeGroups();
				if (pos != -1) {
					openHongbao(focusId);
					scrollToPosition(pos);
				} else
					scrollToPosition(msgs.size() - 1);
			} else
				scrollToPosition(msgs.size());
		}
	}
	
	final void showWarningTip() {
		// Runs only while the setting is unset and only for an empty TYPE_ALL list. Storing "1"
		// makes the null check fail from then on, so the warning message is added once.
		if (messages.isEmpty() && type == TYPE_ALL && QDConfig.getInstance().GetSetting("SettingDisscussFirstShowWorning", null) == null) {
			QDConfig.getInstance().SetSetting("SettingDisscussFirstShowWorning", "1");
			ChatMessage warnMsg = new ChatMessage();
			warnMsg.type = 3;
			warnMsg.timeSpan = System.currentTimeMillis();
			warnMsg.isSelf = false;
			warnMsg.message = getStringRes(R.string.fafatiezhuyi);
			messages.add(warnMsg);
		}
	}

	final void openPendingHongbao() {
		if (openHongbaoId != -1)
			openHongbao(openHongbaoId);
	}

	public boolean isTypeSpecialOrEmpty() {
		return type != TYPE_ALL || isMessageEmpty();
	}

	/**
	 * isLoading blocks a second request while it is set; this method does not clear it. Any
	 * pending openHongbaoId is dropped because this request takes its place.
	 */
	public void openHongbao(int hongbaoId) {
		if (isLoading)
			return;
		isLoading = true;
		openHongbaoId = -1;
		setRefresh(true);
		ApiRequester.requestHongBao(activity, hongbaoId, new DiscussActionCallback(this, hongbaoId));
	}

	/**
	 * Returns null after logging when the HongBaoItem constructor throws. A book name that is
	 * empty or the text "null" falls back to sourceTitle.
	 */
	HongBaoItem parseHongbao(JSONObject item, String shareUrl) {
		HongBaoItem item2 = null;
		try {
			item2 = new HongBaoItem(item);
			item2.setShareUrl(shareUrl);
			if ("null".equals(item2.getBookName()) || TextUtils.isEmpty(item2.getBookName()))
				item2.setBookName(sourceTitle);
		} catch (Exception e) {
			QDLog.exception(e);
		}
		return item2;
	}

	/**
	 * Handles only use status -1. A piece status of 0 opens the detail URL, and any other piece
	 * status opens the result URL with the fixed "usedHongbao" argument. Every other use status
	 * returns false.
	 */
	boolean handleHongbaoOpen(final HongBaoItem hongbao, int hongbaoId) {
		if (hongbao.getUseStatus() == -1) {
			String url = "";
			if (hongbao.getUsePieceStatus() == 0)
				url = Urls.getHongBaoDetailUrl(String.valueOf(hongbaoId), String.valueOf(hongbao.getUsePieceId()), String.valueOf(targetId));
			else
				url = Urls.getHongBaoResultUrl("usedHongbao", String.valueOf(hongbaoId), String.valueOf(hongbao.getUsePieceId()), String.valueOf(targetId), "");
			activity.openInternalUrl(url);
			return true;
		}
		return false;
	}

	/**
	 * Maps use status -3 to 1, -2 to 2 and every other status to 0, and the result is passed to
	 * HongBaoView.
	 */
	private int getHongbaoType(final HongBaoItem hongbao) {
		int type = 0;
		if (hongbao.getUseStatus() == -3)
			type = 1;
		if (hongbao.getUseStatus() == -2)
			type = 2;
		return type;
	}

	void showHongbaoDialog(final HongBaoItem hongbao) {
		int hongbaoType = getHongbaoType(hongbao);
		HongBaoView hongBaoView = new HongBaoView(activity, hongbao, hongbaoType, 1);
		hongBaoView.setAddToBshlefListen(new DiscussRetryListener(this));
		// Creates a full-screen, focusable popup that ignores outside touches and is shown
		// anchored at the bottom centre of this list.
		QDPopupWindow hongbaoPop = new QDPopupWindow(hongBaoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		hongbaoPop.setFocusable(true);
		hongbaoPop.setBackgroundDrawable(new BitmapDrawable());
		hongbaoPop.setOutsideTouchable(false);
		hongBaoView.setPopupWin(hongbaoPop);
		hongBaoView.setCallBack(new DiscussSelectListener(this));
		hongbaoPop.showAtLocation(DiscussAreaView.this, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	public void appendMessages(ArrayList<ChatMessage> msgs) {
		if(messages==null){
			messages = new ArrayList<ChatMessage>();
		}
		messages.addAll(msgs);
		initViews();
	}

	public void appendMessage(ChatMessage message) {
		if(messages==null){
			messages = new ArrayList<ChatMessage>();
		}
		messages.add(message);
		initViews();
	}

	public boolean isAtLast() {
		return getFirstVisibleItemPosition() == messages.size() - 1;
	}

	public void scrollToBottom() {
		scrollToPosition(messages.size() - 1);
	}

	public boolean isMessageEmpty() {
		return messages == null || messages.isEmpty();
	}

	/**
	 * Only self-sent type 1 messages can count as duplicates; they match an existing self-sent
	 * type 1 entry by hongBaoId. containsMessage below matches any message by id instead.
	 */
	public boolean isDuplicateHongbao(ChatMessage msg) {
		if (msg.type == 1 && msg.isSelf) {
			Iterator<ChatMessage> it = messages.iterator();
			while (it.hasNext()) {
				ChatMessage item = it.next();
				if (item.type == 1 && item.isSelf && item.hongBaoId == msg.hongBaoId)
					return true;
			}
		}
		return false;
	}

	public boolean containsMessage(ChatMessage msg) {
		Iterator<ChatMessage> iter = messages.iterator();
		while (iter.hasNext()) {
			ChatMessage item = iter.next();
			if (item.id == msg.id) {
				return true;
			}
		}
		return false;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setOpenHongbaoId(int hongbaoId) {
		openHongbaoId = hongbaoId;
	}
	
	final boolean hasPrevious() {
		return activity.ensureUserLoaded();
	}
	
	private void showLoadingActivity() {
		activity.loadBookInfo();
	}
	
	final void loadLatest() {
		activity.setHongbaoTimeStamp(latestTime);
	}

	final void hideLoadingActivity() {
		activity.onRefreshRequested();
	}

	void handleResponseError(QDHttpResp httpResp) {
		activity.showHttpError(httpResp);
	}

	final ChatMessage getMessageFromIntent() {
		return activity.getDiscussMsg();
	}
	
	private void hideRefresh() {
		activity.applyTheme();
	}

	private String getStringRes(int resId) {
		return activity.getString(resId);
	}

	private void showRefresh() {
		activity.hideStatusText();
	}
	
}
