/*
 * Shows the chapter list of one book, whose id is kept in viewType, with a count, a sort toggle,
 * error and empty states and a floating purchase panel. Construction reads the saved reading
 * position, registers a download callback and calls loadChapters. loadChapters either posts
 * message 620 at once or waits for the download thread to report through
 * DirectoryDownloadCallback. Message 620 fetches purchased chapter ids and runs refreshData, which
 * reloads volumes and chapters and scrolls near the reading position. The listener classes read
 * and change the package-private fields directly: scrolling, descending, adapter and purchasedIds.
 */
package com.jaltelio.QDReader.view;

import android.content.Context;
import android.os.Handler.Callback;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltelio.QDReader.QDDirectoryActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.components.book.BookChapterManager;
import com.jaltelio.QDReader.components.book.ShelfBookManager;
import com.jaltelio.QDReader.components.book.QDBookDownloadCallback;
import com.jaltelio.QDReader.components.book.QDBookDownloadManager;
import com.jaltelio.QDReader.components.entity.ShelfBook;
import com.jaltelio.QDReader.components.entity.ChapterInfo;
import com.jaltelio.QDReader.components.entity.VolumeInfo;
import com.jaltelio.QDReader.components.sqlite.VolumeDao;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.NetworkUtil;
import com.jaltelio.QDReader.core.network.QDHttp;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.view.dialog.CommonDialogs;
import com.jaltelio.QDReader.widget.OnViewIndexClickListener;
import com.jaltelio.QDReader.widget.QDGroupListView;
import com.jaltelio.QDReader.widget.QDSuspendPanel;
import com.jaltelio.QDReader.widget.QDToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DirectoryView extends BaseDirectoryLayout implements
		Callback, OnScrollListener, OnItemClickListener,
		OnItemLongClickListener, OnViewIndexClickListener {

	/**
	 * Chapters in stored order; refreshData replaces this list, and onItemClick indexes it after
	 * mapping rows when descending.
	 */
	ArrayList<ChapterInfo> chapters = new ArrayList<ChapterInfo>();
	/**
	 * Reverse-ordered copy of chapters, rebuilt only by refreshData while descending;
	 * onItemLongClick reads it by row instead of mapping the index.
	 */
	ArrayList<ChapterInfo> reversedChapters = new ArrayList<ChapterInfo>();
	ArrayList<VolumeInfo> volumes = new ArrayList<VolumeInfo>();

	int primaryColor;
	int secondaryColor;
	int accentColor;
	int tertiaryColor;

	/**
	 * True while the list is touched or flung. It suppresses adapter refreshes from message 3 and
	 * makes sort clicks ignored.
	 */
	boolean scrolling = false;

	private QDSuspendPanel suspendPanel;
	private QDGroupListView listView;
	private TextView countText, sortButton;
	private TextView errorText, retryButton, settingsButton;
	private RelativeLayout emptyLayout;
	private LinearLayout errorLayout;

	private Animation showAnimation, hideAnimation;
	private OnItemSelectedListener chapterClickListener;
	private Refreshable buyClickListener;

	QDDirectoryActivity activity;
	ProgressBar progressBar;

	DirectoryChapterAdapter adapter;
	boolean descending;
	/**
	 * Chapter ids from the server reply stored by VipChapterCallback; null until that reply
	 * arrives.
	 */
	int purchasedIds[];

	private int readPosition;
	int lastReadPosition;

	View.OnClickListener sortClickListener = new SortClickListener(this);

	/**
	 * The context is cast to QDDirectoryActivity without a check, so it must be one. The
	 * ProgressBar belongs to the caller and is only shown or hidden here.
	 */
	public DirectoryView(Context context, int bookId, ProgressBar progressBar) {
		super(context, bookId);
		this.activity = (QDDirectoryActivity) context;
		this.progressBar = progressBar;

		ShelfBook bookItem = ShelfBookManager.getInstance()
				.getBookByQdId(bookId);
		if (bookItem != null) {
			this.lastReadPosition = bookItem.position;
			this.readPosition = BookChapterManager.getInstance(bookId)
					.getDisplayIndex(lastReadPosition);
		}
		// Registered before initViews, whose loadChapters starts the download thread, so that
		// thread's result already has a listener; clearCallbacks unregisters it.
		downloadCallback.register(context);
		initViews();
	}

	private QDBookDownloadCallback downloadCallback = new DirectoryDownloadCallback(
			this);

	/**
	 * Inflates the directory layout into dividerView, wires the list, retry, settings and purchase
	 * panel, adds the layout to this view and finally calls loadChapters. All views must be
	 * assigned before that call, because loadChapters and the messages it posts change their
	 * visibility.
	 */
	private void initViews() {
		loadColors();

		showAnimation = AnimationUtils.loadAnimation(context,
				R.anim.fadein_center);
		hideAnimation = AnimationUtils.loadAnimation(context,
				R.anim.fadeout_center);

		dividerView = LayoutInflater.from(context).inflate(
				R.layout.activity_directory, null);
		suspendPanel = (QDSuspendPanel) dividerView
				.findViewById(R.id.listTipView);

		listView = (QDGroupListView) dividerView.findViewById(R.id.chapterList);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);

		countText = (TextView) dividerView.findViewById(R.id.tvChapterCount);
		sortButton = (TextView) dividerView.findViewById(R.id.tvDirectrySort);

		errorLayout = (LinearLayout) dividerView
				.findViewById(R.id.layoutError);
		errorText = (TextView) dividerView
				.findViewById(R.id.tvErrorTxt);
		retryButton = (TextView) dividerView.findViewById(R.id.tvRetry);
		settingsButton = (TextView) dividerView
				.findViewById(R.id.tvSetting);

		settingsButton.setOnClickListener(new SettingsClickListener(this));
		errorText.setText(ErrorCode.getResultMessage(-10004));
		retryButton.setVisibility(View.VISIBLE);
		retryButton.setOnClickListener(new RetryClickListener(this));

		titleView = (TextView) dividerView.findViewById(R.id.tvDirectoryTitle);

		suspendPanel.setOnQDSuspendPanelClickListener(this);
		Spanned purchaseText = Html.fromHtml("<font color='#d23e3b'>"
				+ getString3(R.string.tinyread_Directory_Buy) + "</font>");
		// Only one label and its icon are given; the left and right buttons are hidden next.
		suspendPanel.setButtonTexts(null, null, purchaseText,
				getDrawable2(R.drawable.icon_gotobuy2), null, null);
		suspendPanel.setBtnLeftVisible(false);
		suspendPanel.setBtnRightVisible(false);

		adapter = new DirectoryChapterAdapter(this);
		adapter.groupEnabled = true;
		listView.setAdapter(adapter);

		listView.setOnScrollListener(this);

		TextView footerSpace = new TextView(context);
		footerSpace.setHeight(DensityUtil.dip2px(context, 53.0F));
		// A 53dp blank footer that cannot be selected; its row lies past the chapter list, so the
		// click handlers' bounds checks ignore it.
		listView.addFooterView(footerSpace, null, false);

		emptyLayout = (RelativeLayout) dividerView
				.findViewById(R.id.layoutEmptyChapter);

		addView(dividerView);

		loadChapters();
	}

	private void loadColors() {
		primaryColor = activity.getResources().getColor(2131296378);
		secondaryColor = activity.getResources().getColor(2131296379);
		accentColor = activity.getResources().getColor(2131296380);
		tertiaryColor = activity.getResources().getColor(2131296461);
	}

	/**
	 * Hides the progress bar and unregisters the download callback, then lets the base class drop
	 * every queued message, so no later 619 or 620 touches this view.
	 */
	@Override
	public void clearCallbacks() {
		if (progressBar != null) {
			progressBar.setVisibility(View.INVISIBLE);
		}
		downloadCallback.unregister(context);
		super.clearCallbacks();
	}

	@Override
	public boolean handleMessage(Message msg) {
		boolean r = true;
		switch (msg.what) {
		// Messages 1 and 2 show and hide the purchase panel with a fade; the visibility checks
		// stop a repeated message from replaying the animation.
		case 1:
			if (suspendPanel.getVisibility() == View.GONE) {
				suspendPanel.setVisibility(View.VISIBLE);
				suspendPanel.startAnimation(showAnimation);
			}
			break;
		case 2:
			if (suspendPanel.getVisibility() == View.VISIBLE) {
				suspendPanel.setVisibility(View.GONE);
				suspendPanel.startAnimation(hideAnimation);
			}
			break;
		// Posted by notifyDataChanged; while scrolling, the refresh is skipped and not queued
		// again.
		case 3:
			if (adapter != null && !scrolling) {
				adapter.notifyDataSetChanged();
			}
			// falls through: this message is reported as not handled
		default:
			r = false;
			break;
		// Posted on a failed update with the error text in obj. As in refreshData, the title shows
		// for an empty list and the empty layout shows when chapters exist.
		case 619:
			progressBar.setVisibility(View.INVISIBLE);
			if (chapters.size() == 0) {
				titleView.setVisibility(View.VISIBLE);
				emptyLayout.setVisibility(View.GONE);
			} else {
				titleView.setVisibility(View.INVISIBLE);
				emptyLayout.setVisibility(View.VISIBLE);
			}
			QDToast.Show(context, msg.obj.toString(), Toast.LENGTH_SHORT);
			break;
		// Posted after a successful update, or at once by loadChapters when the chapter list is
		// null or non-empty.
		case 620:
			QDLog.d("DirectoryRefreshFinish!");
			progressBar.setVisibility(View.INVISIBLE);
			getVipChapterList();
			refreshData();
			break;
		}
		return r;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		// With 50 chapters in descending order, row 0 maps to index 49 and row 49 to index 0.
		if (descending) {
			position = reverseIndex(position);
		}

		// Drops the footer row and any row past the list. chapterClickListener must be set before
		// clicks arrive.
		if (position >= 0 && position <= chapters.size() - 1) {
			chapterClickListener.onSelected(chapters.get(position).chapterId);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE:
			scrolling = false;
			if (suspendPanel.getVisibility() == View.GONE) {
				// Removing first leaves at most one pending show or hide, however often the state
				// changes.
				handler.removeMessages(1);
				handler.sendEmptyMessageDelayed(1, 0);
			}
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
		case OnScrollListener.SCROLL_STATE_FLING:
			scrolling = true;
			if (suspendPanel.getVisibility() == View.VISIBLE) {
				handler.removeMessages(2);
				handler.sendEmptyMessageDelayed(2, 0);
			}
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	/**
	 * Also installs the sort click listener, so sorting works only after the first refresh.
	 */
	final void refreshData() {
		sortButton.setOnClickListener(sortClickListener);
		VolumeDao volumeDao = new VolumeDao(viewType, QDUserManager
				.getInstance().getUserId());
		volumes = volumeDao.loadVolumes();
		// When no volumes are stored, a single default volume is used, with an empty code and the
		// default name.
		if (volumes == null || volumes.size() == 0) {
			VolumeInfo volume = new VolumeInfo();
			volume.volumeCode = "";
			volume.volumeName = getString3(R.string.Directory_DefaultVolumeName);
			volumes = new ArrayList<VolumeInfo>();
			volumes.add(volume);
		}
		if (adapter != null) {
			chapters = BookChapterManager.getInstance(viewType)
					.getChapterList();
			if (chapters == null) {
				chapters = new ArrayList<ChapterInfo>();
			}
			// When there are chapters, the entry at the display index BookChapterManager returns
			// for -10000 is removed before display.
			if (chapters.size() > 0) {
				int chapterIndex = BookChapterManager.getInstance(viewType)
						.getDisplayIndex(-10000);
				chapters.remove(chapterIndex);
				suspendPanel.setVisibility(View.VISIBLE);
				emptyLayout.setVisibility(View.VISIBLE);
				titleView.setVisibility(View.INVISIBLE);
			} else {
				emptyLayout.setVisibility(View.GONE);
				titleView.setVisibility(View.VISIBLE);
			}
			adapter.notifyDataSetChanged();
		}

		// The list scrolls to three rows above the reading position. readPosition 10 gives row 7;
		// descending with 50 chapters gives 50-1-10-3 = 36; readPosition 2 gives -1, which is
		// clamped to 0.
		int lastSelectedSection = 0;
		if (descending) {
			reversedChapters = (ArrayList<ChapterInfo>) chapters.clone();
			Collections.reverse(reversedChapters);
			lastSelectedSection = reverseIndex(readPosition) - 3;
		} else {
			lastSelectedSection = readPosition - 3;
		}
		countText.setText(String.format(getString3(R.string.Directory_Count),
				chapters.size()));

		ShelfBook bookItem = ShelfBookManager.getInstance().getBookByQdId(
				viewType);
		// The scroll is applied only when the book is on the shelf with a saved position above 0.
		if (bookItem != null && bookItem.position > 0) {
			if (lastSelectedSection < 0) {
				lastSelectedSection = 0;
			}
			listView.setSelection(lastSelectedSection);
		}
	}

	/**
	 * Does nothing unless viewType is positive. A null or non-empty chapter list posts 620 at
	 * once. An empty list shows the progress bar; when offline it shows the error layout and
	 * returns without downloading. Otherwise the download thread starts and its result returns as
	 * 619 or 620.
	 */
	final void loadChapters() {
		if (viewType > 0) {
			ArrayList<ChapterInfo> list = BookChapterManager.getInstance(
					viewType).getChapterList();
			if (list != null && (list.size() == 0)) {
				progressBar.setVisibility(View.VISIBLE);
				if (!NetworkUtil.isNetworkAvailable(context)) {
					errorLayout.setVisibility(View.VISIBLE);
					suspendPanel.setVisibility(View.GONE);
					return;
				} else {
					errorLayout.setVisibility(View.INVISIBLE);
				}
			} else {
				handler.sendEmptyMessage(620);
			}

			QDBookDownloadManager.getInstance().startDownloadThread(viewType,
					false);
		}
	}

	/**
	 * Requests this book's purchased chapter ids with caching enabled; VipChapterCallback stores
	 * the reply.
	 */
	public void getVipChapterList() {
		String url = Urls.getVipChapterListUrl();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("bookid", String.valueOf(viewType)));
		QDHttp http = new QDHttp();
		http.setUseCache(true);
		http.request(getContext(), url, params, new VipChapterCallback(this));
	}

	/**
	 * Always consumes the long press, including on the footer or an empty list. A delete
	 * confirmation appears only for chapters whose isVip is not 1 or that isPurchased finds.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		ChapterInfo chapter = null;
		if (descending) {
			if (reversedChapters.size() <= 0
					|| position >= reversedChapters.size()) {
				return true;
			} else {
				chapter = reversedChapters.get(position);
			}
		} else {
			if (chapters.size() <= 0 || position >= chapters.size()) {
				return true;
			} else {
				chapter = chapters.get(position);
			}
		}

		// Deletion is offered only for chapters with isVip other than 1, or whose id is in
		// purchasedIds.
		if (chapter.isVip != 1 || isPurchased(chapter.chapterId)) {
			CommonDialogs.showConfirmDialog(activity, getResources().getString(R.string.tinyread_Menu_Delete), 
					getString3(R.string.Directory_DeleteMessageMid)+ chapter.chapterName, 
					getResources().getString(R.string.dialog_ok), getResources().getString(R.string.dialog_cancel),new ItemDeleteListener(this, chapter) , null);
		}

		return true;
	}

	/**
	 * Shows the progress bar and deletes the chapter through BookChapterManager; RefreshCallback
	 * receives the result.
	 */
	void buyChapter(ChapterInfo chapter) {
		progressBar.setVisibility(View.VISIBLE);
		BookChapterManager.getInstance(viewType).deleteChapter(chapter,
				new RefreshCallback(this));
	}

	final boolean isPurchased(int chapterId) {
		if (this.purchasedIds != null) {
			for (int i : this.purchasedIds) {
				if (chapterId == i) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Maps a descending row to its index in chapters as size-1-position; returns 0 if chapters is
	 * null.
	 */
	private int reverseIndex(int position) {
		if (chapters == null) {
			return 0;
		} else {
			return chapters.size() - 1 - position;
		}
	}

	public void setChapterItemClickListener(OnItemSelectedListener listener) {
		chapterClickListener = listener;
	}

	public void setBuyButtonClickListener(Refreshable buyClickListener) {
		this.buyClickListener = buyClickListener;
	}

	/**
	 * Index 1 is the panel's button. It calls applyTheme on the listener given to
	 * setBuyButtonClickListener, which must be set first, and reports a stat event with the book
	 * id.
	 */
	@Override
	public void onViewIndexClick(View view, int position) {
		switch (position) {
		case 1:
			this.buyClickListener.applyTheme();
			StatReporter.reportPage("qd_M05", false, 
					new StatEvent(20161017, String.valueOf(viewType)));
			break;
		}
	}

	/**
	 * Restarts the download thread and shows the progress bar; the outcome returns through
	 * DirectoryDownloadCallback as 619 or 620.
	 */
	public void reload() {
		QDBookDownloadManager.getInstance().startDownloadThread(viewType, false);
		progressBar.setVisibility(View.VISIBLE);
		QDLog.d("DirectoryRefresh!");
	}

	/**
	 * Posts message 3 instead of notifying the adapter directly, so the refresh runs through the
	 * handler and respects the scrolling check.
	 */
	public void notifyDataChanged() {
		handler.sendEmptyMessage(3);
	}

}
