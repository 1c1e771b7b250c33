/*
 * Runs the book reader screen. On start it finds the book on the local shelf using the ids in the
 * launching intent; if the book is not there, it fetches the book info and chapter list from the
 * server and stores them. Handler messages 618, 619 and 620 then build the reader view and attach
 * it under rootLayout. Lifecycle callbacks go on to the reader view and helper, and the user's
 * screen-off timeout replaces the system value while resumed. Reader events from the shared event
 * bus are routed by type in handleReaderEvent to navigation, dialogs, popups and reward requests.
 */
package com.jaltelio.QDReader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.components.api.NewUserTaskApi;
import com.jaltelio.QDReader.components.api.ChapterBuyApi;
import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.components.book.BookManager;
import com.jaltelio.QDReader.components.book.QDBookDownloadCallback;
import com.jaltelio.QDReader.components.book.QDBookDownloadManager;
import com.jaltelio.QDReader.components.entity.ShelfBook;
import com.jaltelio.QDReader.components.entity.ChapterInfo;
import com.jaltelio.QDReader.components.entity.HongBaoItem;
import com.jaltelio.QDReader.components.entity.NoteItem;
import com.jaltelio.QDReader.components.entity.ShareItem;
import com.jaltelio.QDReader.components.entity.VolumeInfo;
import com.jaltelio.QDReader.components.event.QDEngineEvent;
import com.jaltelio.QDReader.components.setting.CloudConfig;
import com.jaltelio.QDReader.components.setting.QDReaderUserSetting;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.stat.ChannelStats;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.core.text.EventBus;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.QDHttp;
import com.jaltelio.QDReader.core.network.QDThreadPool;
import com.jaltelio.QDReader.other.ShareHelper;
import com.jaltelio.QDReader.readerengine.view.QDHitAreaHelpView;
import com.jaltelio.QDReader.service.MsgService;
import com.jaltelio.QDReader.service.RemoteNotifyHelp;
import com.jaltelio.QDReader.view.HongBaoView;
import com.jaltelio.QDReader.view.QDReaderNewUserLibaoHelpView;
import com.jaltelio.QDReader.view.dialog.ChapterBuyDialog;
import com.jaltelio.QDReader.widget.QDPopupWindow;
import com.jaltelio.QDReader.widget.QDToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The messages that the code sends through the handler field (618, 619 and 620) are the codes that
 * handleMessage switches on. Package-visible fields and methods can be reached by the listener and
 * callback classes that are built with this activity as their argument.
 */
public class QDReaderActivity extends BaseActivity implements Handler.Callback {
	/**
	 * Read only in showReaderView, which passes it to the reader view. This class never assigns it
	 * itself.
	 */
	int batteryPercent;

	/**
	 * Set true in onPause and false in onResume. Message 619 checks it so that the lost-book
	 * screen opens only while the activity is in the foreground.
	 */
	private boolean paused;
	/**
	 * The shelf entry being read. It stays null until checkBookExists finds the entry or
	 * handleBookInfoResponse adds one, and most of the navigation methods below do nothing while
	 * it is null.
	 */
	ShelfBook bookItem;
	private ChapterBuyDialog batchOrderDialog;
	MsgService msgService;
	boolean needDismissPopup;
	/**
	 * Local shelf id. It is -1 when the intent has no "BookId" and the lookup by QDBookId finds
	 * nothing.
	 */
	private int bookId;
	/**
	 * Server-side id. It starts as the intent's "QDBookId" and is overwritten from bookItem once
	 * the book is found, so requestBookInfo uses the intent's value only when the book is not on
	 * the shelf.
	 */
	int qdBookId;
	/**
	 * The intent currently being handled. onNewIntent replaces it, so later reads such as
	 * "AlgInfo" in createReaderView see the newest extras.
	 */
	private Intent intent;
	RemoteNotifyHelp remoteNotifyHelp;
	/**
	 * Set by loadBookChapters: true when the stored chapter list is non-empty, false when a full
	 * download had to be started.
	 */
	boolean hasLocalChapters;
	com.jaltelio.QDReader.components.helper.ReaderHelper readerHelper;
	/**
	 * Makes reportReaderShow send its report only once for each activity instance, whichever of
	 * messages 619 or 620 arrives first.
	 */
	private boolean readerShowLogged;
	private long createTimeMillis; // 打开阅读器的时间
	private long resumeTimeMillis; // 每次进入阅读器的时间
	com.jaltelio.QDReader.core.CallbackHandler handler;
	com.jaltelio.QDReader.readerengine.view.ReaderBaseView readerView;
	private RelativeLayout rootLayout; // 阅读器最底层视图

	// 当前是否已经载入
	private boolean contentLoaded;
	// 小说加载

	com.jaltelio.QDReader.readerengine.view.dialog.LoadingDialog loadingDialog;

	// Dialog
	private com.jaltelio.QDReader.view.dialog.InteractionToolDialog promptDialog;

	// 屏幕关闭的时间；
	private int savedScreenOffTimeout;

	// 弹窗
	QDPopupWindow listPopupWindow, newTaskPopupWindow;

	/**
	 * Holds the "from" extra of the latest intent and may become null if that extra is absent.
	 * openDiscuss passes it on as "parentFrom".
	 */
	private String from = "";


	/**
	 * Registered in onCreate and unregistered in onDestroy, before the handler queue is cleared.
	 */
	private QDBookDownloadCallback downloadCallback = new ReaderDownloadCallback(this);

	/**
	 * Prints the AntiLazyLoad class only when DO_VERIFY_CLASSES is true. Otherwise the constructor
	 * does nothing beyond field initialisation.
	 */
	public QDReaderActivity() {
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	/**
	 * Returns false only for codes outside 618–621, so the handler can treat those as unhandled.
	 * 618 comes from handleBookInfoResponse once the book and chapters are stored, 620 from
	 * loadBookChapters, and the failure paths of handleBookInfoResponse send 619 with a non-zero
	 * arg1.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		boolean handled = true;
		switch (msg.what) {
			case 618:
				this.loadBookChapters();
				break;
			// Reached from both success and failure of the book-info request. It always dismisses
			// the loading dialog; a non-zero arg1 shows the text in obj instead of the reader.
			case 619:
				if ((this.loadingDialog != null))
					this.loadingDialog.dismiss();

				if (msg.arg1 != 0) {
					QDToast.Show(this, String.valueOf(msg.obj), false, DensityUtil.getToastOffset(this));
					break;
				}

				// A book fetched from the server has no reader view yet, so one is built here
				// before it is shown.
				if (this.readerView == null)
					this.createReaderView();

				// A view that is already attached only reloads its chapter; it is not cleared and
				// re-added.
				if (!this.contentLoaded)
					this.showReaderView();
				else {
					this.readerView.loadChapter();
				}
				// For an offline book, the lost-book screen opens and this activity finishes, but
				// only when not paused. A 619 that arrives while paused just shows the reader.
				if ((!(this.paused)) && (this.bookItem != null) && (this.bookItem.isOfflineBook())) {
					openLostBook();
				}

				// reportReaderShow is guarded by readerShowLogged, so only the first 619 or 620
				// reports; 619 reports with isNeedReport false.
				reportReaderShow(false, "");
				break;
			// Sent when local chapters exist or for a non-server shelf book. Unlike 619, it always
			// clears rootLayout and re-adds the view, even when content is already loaded.
			case 620:
				if (this.readerView == null) {
					this.createReaderView();
				}
				this.showReaderView();
				reportReaderShow(true, "");
				break;
			case 621:
				QDToast.Show(this, getString(2131165802), false, DensityUtil.getToastOffset(this));
				break;
			default:
				handled = false;
		}


		return handled;
	}

	/**
	 * The order of steps matters. The handler must exist before startLoading sends messages.
	 * Fullscreen and orientation are applied before setContentView. rootLayout must be found
	 * before initLoadingBackground, and before createReaderView passes it to setRootView. The
	 * loading dialog must exist before showLoadingText.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		QDLog.e("QDReaderActivity onCreate");

		// Base time for the elapsed-millisecond logs in initLoadingBackground, checkBookExists and
		// onResume.
		createTimeMillis = System.currentTimeMillis();
		super.onCreate(savedInstanceState);
		this.handler = new com.jaltelio.QDReader.core.CallbackHandler(this);

		applyFullScreen();

		applyOrientation();

		this.setContentView(R.layout.activity_read);

		this.intent = getIntent();

		from = getIntent().getStringExtra("from");
		this.rootLayout = ((RelativeLayout) findViewById(R.id.content));

		this.loadingDialog = new com.jaltelio.QDReader.readerengine.view.dialog.LoadingDialog(this, R.style.d);

		this.showLoadingText();

		// Saved before onResume replaces the system timeout, so onPause can write the device's own
		// value back. If the read fails this is 0, and onResume reads it again.
		this.savedScreenOffTimeout = getScreenOffTimeout();

		initLoadingBackground();

		// Registered before startLoading, which may start a book download.
		this.downloadCallback.register(this);

		// Lets handleReaderEvent, marked @Subscribe, receive reader events. onDestroy removes the
		// registration.
		EventBus.getInstance().register(this);
		startLoading();
		// Paired with unbindService in onDestroy. onDestroy saves the read record only if
		// msgService has been set by then.
		bindService(new Intent(this, MsgService.class), this.serviceConnection, Context.BIND_AUTO_CREATE);
		// By this point startLoading has run checkBookExists, so qdBookId holds either the shelf
		// entry's id or the intent's value.
		StatReporter.reportPage("qd_P_BookRead", false, new StatEvent(20161017, String.valueOf(qdBookId)));

		startBackgroundTask();
	}

	/**
	 * Field initializers run before the constructor body, so this connection is already non-null
	 * when onCreate binds the service.
	 */
	private ServiceConnection serviceConnection = new ReaderMsgServiceConnection(this);

	@Override
	public int getBookId() {
		return this.qdBookId;
	}

	/**
	 * Returns bookItem.position, which isLastChapterReached compares against chapter ids, or -1
	 * when there is no book.
	 */
	@Override
	public int getChapterId() {
		return ((this.bookItem == null) ? -1 : this.bookItem.position);
	}

	private void applyFullScreen() {
		// The full-screen window flag is turned on only when the setting equals 1.
		if (QDReaderUserSetting.getInstance().getFullScreen() == 1)
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		else
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	private void applyOrientation() {
		// Setting 2 requests landscape; every other value requests portrait.
		if (QDReaderUserSetting.getInstance().getScreenOrientation() == 2)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		else
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	protected boolean shouldTintStatusBar() {
		return false;
	}

	@Override
	protected boolean isSlidrEnabled() {
		return false;
	}

	/**
	 * Sets the loading dialog's text only when the dialog has been created.
	 */
	private void showLoadingText() {
		if (this.loadingDialog != null)
			this.loadingDialog.setText(getString(R.string.alz));
	}

	/**
	 * Resets contentLoaded so the next 619 attaches the view rather than reloading a chapter. A
	 * book already on the shelf goes straight to loadBookChapters. Otherwise requestBookInfo
	 * fetches it, and the rest of the work continues later in handleBookInfoResponse.
	 */
	private void startLoading() {
		this.contentLoaded = false;
		if (checkBookExists()) {
			loadBookChapters();
		} else
			requestBookInfo();
	}

	/**
	 * Paints the root layout while content loads. Night mode (1) gives plain black and ignores the
	 * theme. Otherwise the saved theme picks a drawable or colour: -1 gives white, -999 uses the
	 * user's custom colour, and unknown values get the same drawable as theme 1.
	 */
	private void initLoadingBackground() {
		QDLog.e("QDReaderActivity initLoadingBackground = " + (System.currentTimeMillis() - createTimeMillis));
		if (QDReaderUserSetting.getInstance().getNightMode() == 1) {
			this.rootLayout.setBackgroundColor(Color.parseColor("#000000"));
		} else {
			int theme = QDReaderUserSetting.getInstance().getBackgroundTheme();
			// Themes 2 and 5 are rewritten to 1 and saved back to the setting, so this and every
			// later read get theme 1.
			if ((theme == 2) || (theme == 5)) {
				QDReaderUserSetting.getInstance().setBackgroundTheme(1);
				theme = 1;
			}

			// Decoding a large background drawable can throw OutOfMemoryError. The error is caught
			// and logged, and the layout keeps whatever background it had.
			try {
				switch (theme) {
					case 1:
						this.rootLayout.setBackgroundResource(R.drawable.aydj);
						break;
					case 9:
						this.rootLayout.setBackgroundResource(R.drawable.b_bg);
						break;
					case 2:
						this.rootLayout.setBackgroundResource(R.drawable.ayf_);
						break;
					case 3:
						this.rootLayout.setBackgroundResource(R.drawable.lx_);
						break;
					case 5:
						this.rootLayout.setBackgroundResource(R.drawable.aydn);
						break;
					case 6:
						this.rootLayout.setBackgroundResource(2130838000);
						break;
					case 4:
						this.rootLayout.setBackgroundResource(R.drawable.dj_);
						break;
					case 7:
						this.rootLayout.setBackgroundResource(2130838002);
						break;
					case 8:
						this.rootLayout.setBackgroundResource(2130838004);
						break;
					case -1:
						this.rootLayout.setBackgroundColor(Color.parseColor("#ffffff"));
						break;
					case -999:
						this.rootLayout.setBackgroundColor(QDReaderUserSetting.getInstance().getBackgroundColor());
						break;
					default:
						this.rootLayout.setBackgroundResource(R.drawable.aydj);
				}
			} catch (OutOfMemoryError ex) {
				QDLog.exception(ex);
			}
		}
	}

	/**
	 * Clears the loading background to fully transparent so only the reader view's own drawing
	 * shows. It does nothing when there is no reader view or the view reports itself locked.
	 */
	final void makeBackgroundTransparent() {
		if ((this.readerView != null) && (!(this.readerView.isLocked())))
			this.rootLayout.setBackgroundColor(Color.parseColor("#00000000"));
	}

	/**
	 * Prefers the "BookId" extra; when that is -1 it looks the book up by "QDBookId". Example: an
	 * intent carrying only QDBookId 123 gives bookId -1, getBookByQdId(123) is called, and bookId
	 * is then copied from the entry. When the lookup succeeds, both ids are rewritten from the
	 * entry and the reader view is created or given the new book.
	 */
	private boolean checkBookExists() {
		QDLog.e("QDReaderActivity checkBookExists = " + (System.currentTimeMillis() - createTimeMillis));
		this.bookId = this.intent.getIntExtra("BookId", -1);
		this.qdBookId = this.intent.getIntExtra("QDBookId", -1);

		if (this.bookId == -1) {
			this.bookItem = com.jaltelio.QDReader.components.book.ShelfBookManager.getInstance().getBookByQdId(this.qdBookId);
			if (this.bookItem != null)
				this.bookId = this.bookItem.bookId;
		} else {
			this.bookItem = com.jaltelio.QDReader.components.book.ShelfBookManager.getInstance().getBook(this.bookId);
		}
		// Returning false leaves qdBookId at the intent's value, which requestBookInfo then uses
		// to build the request URL.
		if (this.bookItem == null) {
			return false;
		}
		this.qdBookId = this.bookItem.qdBookId;
		bookId = this.bookItem.bookId;
		if (this.readerView == null)
			createReaderView();
		else {
			this.readerView.setBookItem(this.bookItem);
		}
		return true;
	}

	/**
	 * Handles server books (qdBookId > 0 and type "qd") separately from other shelf books; those
	 * others only get 620 when their bookId is positive. Nothing happens when bookItem is null,
	 * which protects the 618 path if the book was never stored.
	 */
	private void loadBookChapters() {
		if (this.bookItem == null)
			return;

		if ((this.bookItem.qdBookId > 0L) && ("qd".equalsIgnoreCase(this.bookItem.bookType))) {
			ArrayList<ChapterInfo> chapters = com.jaltelio.QDReader.components.book.BookChapterManager.getInstance(this.qdBookId).getChapterList();
			// With no stored chapters, a download starts with flag true and no message is sent to
			// the handler, so the reader is not shown from here.
			if ((chapters == null) || (chapters.size() == 0)) {
				this.hasLocalChapters = false;

				QDBookDownloadManager.getInstance().download(this.qdBookId, true);
			} else {
				
				this.hasLocalChapters = true;
				
				// Stored chapters let the reader open at once. The download below runs alongside
				// it to refresh the chapter list.
				handler.sendEmptyMessage(620);
				
				// When the reading position is already the last chapter, a download with flag
				// false starts at once, and only if a reader view exists. Otherwise
				// StartDownloadRunnable is posted to run 2000 ms later.
				if(isLastChapterReached()){
					if(this.readerView!=null)
						QDBookDownloadManager.getInstance().download(this.qdBookId, false);
				}else{
					this.handler.postDelayed(new StartDownloadRunnable(this), 2000L);
				}
			}
		} else if (this.bookItem.bookId > 0) {
			handler.sendEmptyMessage(620);
		}

	}

	/**
	 * Compares bookItem.position with the chapterId of the last stored chapter. Example: chapters
	 * ending at id 9005 and position 9005 give true. An empty or null list, or a null bookItem,
	 * gives false.
	 */
	private boolean isLastChapterReached() {
		boolean result = false;
		ArrayList<ChapterInfo> chapters = com.jaltelio.QDReader.components.book.BookChapterManager.getInstance(this.qdBookId).getChapterList();
		if ((chapters != null) && (chapters.size() > 0)) {
			int count = chapters.size();
			if (this.bookItem != null) {
				int pos = this.bookItem.position;
				if (pos == chapters.get(count - 1).chapterId) {
					result = true;
				}
			}
		}
		return result;
	}

	/**
	 * Runs only when the book is not on the shelf, so qdBookId is still the intent's value. The
	 * reply goes to an OrderInfoCallback built with this activity.
	 */
	private void requestBookInfo() {
		String url = Urls.getBookInfoUrl(this.qdBookId);
		new QDHttp().get(this, url, new OrderInfoCallback(this));
	}

	/**
	 * Every failure sends 619 with a negative arg1 and an error string in obj, which handleMessage
	 * shows as a toast. Example: the reply {"Result":5} gives text ending in "(5)" but arg1
	 * -20002. A null reply uses -20002 in both places. Success ends by sending 618, which runs
	 * loadBookChapters.
	 */
	void handleBookInfoResponse(JSONObject json) {
		if ((json == null) || (json.optInt("Result") != 0)) {
			Message msg = new Message();
			msg.what = 619;
			int result = -20002;
			if (json != null) {
				result = json.optInt("Result");
			}
			msg.obj = (getString(R.string.aai) + "(" + result + ")");
			msg.arg1 = -20002;
			this.handler.sendMessage(msg);
		} else {
			// A successful result without a "Data" object is reported with code -20002.
			JSONObject dataObject = json.optJSONObject("Data");

			if (dataObject == null) {
				Message msg = new Message();
				msg.what = 619;
				msg.obj = (getString(R.string.aai) + "(" + -20002 + ")");
				msg.arg1 = -20002;
				this.handler.sendMessage(msg);
			} else {
				ShelfBook item = new ShelfBook(dataObject);
				// If the shelf refuses the new entry, -20004 is reported and bookItem stays null.
				if (!(com.jaltelio.QDReader.components.book.ShelfBookManager.getInstance().addBook(item, true))) {
					Message msg = new Message();
					msg.what = 619;
					msg.obj  = (getString(R.string.aai) + "(" + -20004 + ")");
					msg.arg1 = -20004;
					this.handler.sendMessage(msg);
				} else {
					// bookItem is set before the chapters are stored, so the loadBookChapters run
					// triggered by 618 finds the book.
					this.bookItem = item;

					ArrayList<ChapterInfo> chapters = new ArrayList<ChapterInfo>();
					ArrayList<VolumeInfo> volumes = new ArrayList<VolumeInfo>();
					JSONArray chapterArray = dataObject.optJSONArray("Chapters");
					// "Volumes" is read only when "Chapters" is non-empty. If "Chapters" is
					// missing or empty, nothing is stored and 618 is still sent, so
					// loadBookChapters finds an empty list and starts a full download.
					if ((chapterArray != null) && (chapterArray.length() > 0)) {
						int chapterIndex = 0;
						while (chapterIndex < chapterArray.length()) {
							chapters.add(new ChapterInfo((JSONObject) chapterArray
									.opt(chapterIndex)));
							++chapterIndex;
						}
						int volumeIndex = 0;
						JSONArray volumeObjArray = dataObject.optJSONArray("Volumes");
						if (volumeObjArray != null) {
							while (volumeIndex < volumeObjArray.length()) {
								volumes.add(new VolumeInfo(volumeObjArray
										.optJSONObject(volumeIndex)));
								++volumeIndex;
							}
						}
						int insertResult = com.jaltelio.QDReader.components.book.BookChapterManager
								.getInstance(this.qdBookId).addChapters(chapters, volumes);
						// Any non-zero result from addChapters reports -20070 and returns before
						// 618 is sent.
						if (insertResult != 0) {
							Message msg = new Message();
							msg.what = 619;
							msg.obj = (getString(R.string.aai) + "(" + -20070	+ ")");
							msg.arg1 = -20070;
							this.handler.sendMessage(msg);
							return;
						}
					}

					this.handler.sendEmptyMessage(618);
				}
			}
		}
	}

	/**
	 * Builds a full-size ReaderPageView for the current bookItem, wires its loading-finished and
	 * redirect listeners, and passes it the "AlgInfo" extra from the current intent and the root
	 * layout. The view is not added to the layout here; showReaderView does that.
	 */
	private void createReaderView() {
		this.readerView = new com.jaltelio.QDReader.readerengine.view.ReaderPageView(this, this.bookItem);
		this.readerView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		this.readerView.setOnLoadingFinishListener(new ReaderEngineCallback(this));
		this.readerView.setRedirectListener(new ReaderStateChecker(this));
		String algInfo = this.intent.getStringExtra("AlgInfo");
		this.readerView.setAlgInfo(algInfo);
		this.readerView.setRootView(this.rootLayout);
	}

	/**
	 * Clears every child of rootLayout, then adds the reader view. contentLoaded becomes true only
	 * when a view existed, and the view receives the current intent and battery percentage before
	 * it is attached.
	 */
	private void showReaderView() {
		this.rootLayout.removeAllViews();
		if (this.readerView != null) {
			this.readerView.setIntent(this.intent);
			this.readerView.setBatteryPercent(this.batteryPercent);
			this.readerView.dismissAll();

			this.contentLoaded = true;
		}
		this.rootLayout.addView(this.readerView);
	}

	/**
	 * Drops the view reference and detaches all children, so the next 619 or 620 has to build a
	 * fresh view.
	 */
	private void removeReaderView() {
		if (this.readerView != null)
			this.readerView = null;
		this.rootLayout.removeAllViews();
	}

	/**
	 * paused is cleared first, so a 619 arriving from here on may open the lost-book screen. With
	 * no network, checkNetworkAvailable finishes the activity and none of the remaining steps run.
	 * The saved timeout is read again only if the onCreate read gave 0, and then the user's
	 * screen-off choice is applied.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		this.paused = false;

		resumeTimeMillis = System.currentTimeMillis();
		if (!(checkNetworkAvailable()))
			return;
		if (this.savedScreenOffTimeout == 0) {
			this.savedScreenOffTimeout = getScreenOffTimeout();
		}
		applyScreenOffSetting(QDReaderUserSetting.getInstance()
				.getScreenOffSetting());

		// Registered on each resume and unregistered in onPause. registerSafely logs an
		// IllegalArgumentException instead of throwing it.
		registerSafely(this.batteryReceiver,
				new IntentFilter("android.intent.action.BATTERY_CHANGED"));

		if (this.readerView != null)
			this.readerView.onActivityResume();
		if (this.promptDialog != null)
			this.promptDialog.refreshTool();

		// A one-shot request that other code can set. It is cleared here and closes the red-packet
		// list popup on the next resume.
		if (this.needDismissPopup) {
			this.needDismissPopup = false;
			if (this.listPopupWindow != null)
				this.listPopupWindow.dismiss();
		}
		if ((this.readerHelper != null) && (this.readerView != null)) {
			this.readerHelper.onActivityResume();
		}


		// Queues NewTaskCheckRunnable on thread pool 0 on every resume.
		startResumeTasks();

		QDLog.e("QDReaderActivity onResume = " + (System.currentTimeMillis() - createTimeMillis));
	}

	/**
	 * Restoring the timeout and unregistering the battery receiver both come before the network
	 * check, so they run even when that check finishes the activity.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		this.paused = true;

		// Writes the timeout saved in onCreate back to the system screen-off setting.
		setMaskVisible(this.savedScreenOffTimeout);
		unregisterSafely(this.batteryReceiver);

		// Same early return as onResume. The reader-view pause calls below are skipped when
		// there is no network.
		if (!(checkNetworkAvailable()))
			return;

		if (this.readerView != null)
			this.readerView.onActivityPause();
		if (this.promptDialog != null) {
			this.promptDialog.pauseTool();
		}
		if ((this.readerHelper != null) && (this.readerView != null))
			this.readerHelper.onActivityPause();
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (this.readerView != null) {
			this.readerView.onActivityStart();
		}

		// The cloud-config receiver is registered here and unregistered in onStop. The pay
		// receiver stays registered until onDestroy.
		IntentFilter cloudConfigIntent = new IntentFilter();
		cloudConfigIntent
				.addAction("com.jaltelio.QDReader.ACTION_CLOUD_CONFIG_COMPLETED");
		registerSafely(this.cloudConfigReceiver, cloudConfigIntent);

		IntentFilter payFilter = new IntentFilter();
		payFilter.addAction("android.intent.action.QQWALLET_PAY");
		payFilter.addAction("android.intent.action.ALIPAY");
		payFilter.addAction("android.intent.action.WEIXIN_PAY");
		registerSafely(this.payReceiver, payFilter);
	}

	/**
	 * Unregisters only the cloud-config receiver; the pay receiver registered in onStart stays
	 * registered until onDestroy.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		unregisterSafely(this.cloudConfigReceiver);
		if (this.readerView != null)
			this.readerView.onActivityStop();
	}

	/**
	 * The download callback is unregistered and all pending handler messages are dropped before
	 * super.onDestroy, so no late 618/619/620 reaches a dead view. The read record is saved only
	 * when both msgService and bookItem are set; the service is always unbound.
	 */
	@Override
	protected void onDestroy() {
		unregisterSafely(this.payReceiver);

		if (this.loadingDialog != null) {
			this.loadingDialog.dismiss();
		}

		// Schedules the read-award alarm through the application context, which outlives this
		// activity, and only when cloud config enables read awards.
		if (CloudConfig.getInstance().isReadAwardEnabled()) {
			RemoteNotifyHelp notifyHelper = new RemoteNotifyHelp(getApplicationContext());
			notifyHelper.initAlarms(Integer
					.valueOf(RemoteNotifyHelp.RemoteNotify.TYPE_READAWARD.getType()));
		}
		if (this.readerView != null) {
			this.readerView.onActivityDestroy();
		}

		this.downloadCallback.unregister(this);

		this.handler.removeCallbacksAndMessages(null);

		if (this.batchOrderDialog != null)
			this.batchOrderDialog.release();
		if (this.promptDialog != null)
			this.promptDialog.resumeTool();
		if ((this.msgService != null) && (this.bookItem != null)) {
			this.msgService.saveReadRecord(this.bookItem.bookId,
					this.bookItem.qdBookId);
		}
		unbindService(this.serviceConnection);

		// Stores the current time before initReadNotify reads it back, so the time check there is
		// non-zero. From then on, only SettingNoReadNotify decides whether the notice is
		// scheduled.
		QDConfig.getInstance().SetSetting("SettingLastReadTime",
				String.valueOf(System.currentTimeMillis()));
		initReadNotify();
		EventBus.getInstance().unregister(this);

		// readerHelper is told of destruction after super.onDestroy, unlike the other teardown
		// steps, which all run before it.
		super.onDestroy();
		if (this.readerHelper != null)
			this.readerHelper.onActivityDestroy();
	}

	/**
	 * The reader view is notified before the base class handles the new configuration.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		if (this.readerView != null)
			this.readerView.onActivityConfigurationChanged();
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Returning false means the options menu is never displayed; the reader view's own handler is
	 * still called each time.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu paramMenu) {
		if (this.readerView != null)
			this.readerView.onActivityCreateOptionsMenu();
		return false;
	}

	/**
	 * The reader view gets the first chance at each key press; only keys it does not consume reach
	 * the base activity.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((this.readerView != null) && (this.readerView.onKeyDown(keyCode, event))) {
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Same rule as onKeyDown, applied to every dispatched key event.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (this.readerView == null) {
			return super.dispatchKeyEvent(event);
		}

		if (this.readerView.dispatchKeyEvent(event)) {
			return true;
		}

		return super.dispatchKeyEvent(event);
	}

	/**
	 * The reader view sees every result first. Only codes 120, 119 and 100 are handled here as
	 * well. For 120, a "chapterid" extra other than -1 refreshes that chapter. For 119 and 100,
	 * the batch-order dialog reloads only if it is showing; 119 also requires that the dialog
	 * needs a charge.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (this.readerView != null) {
			this.readerView.onActivityResultData(requestCode, resultCode, data);
		}
		switch (requestCode) {
			case 120:
				if (resultCode == RESULT_OK && data != null) {
					long paramIntent = data.getLongExtra("chapterid", -1L);
					if (paramIntent != -1L) {
						QDLog.d("QDReaderActivity    REQUEST_CODE_BATCH_ORDER:refresh");
						refreshChapter(paramIntent);
					}
					break;
				}
				break;
			case 119:
				if (resultCode == RESULT_OK && batchOrderDialog != null
						&& batchOrderDialog.isShowing()) {
					if (batchOrderDialog != null) {
						if (batchOrderDialog.needCharge) {
							QDLog.d("QDReaderActivity    REQUEST_CODE_CHARGE:loaddata");
							batchOrderDialog.requestData(false);
						}
					}
				}
				break;
			case 100:
				if (resultCode == RESULT_OK && batchOrderDialog != null
						&& batchOrderDialog.isShowing()) {
					if (batchOrderDialog != null)
						batchOrderDialog.refresh();
				}
				break;
		}

	}

	/**
	 * Three outcomes. A different QDBookId destroys the view and reloads from scratch. A
	 * "ChapterId" extra of 0 reloads the same book but keeps the view. Otherwise, with a view,
	 * ReTry true reloads and ReTry false passes the intent to the view. Example:
	 * restartWithChapter sends the same QDBookId with ReTry true, so it takes the reload path
	 * unless the chapter id is 0.
	 */
	@Override
	protected void onNewIntent(Intent newIntent) {
		super.onNewIntent(newIntent);
		if (newIntent == null)
			return;

		this.intent = newIntent;
		from = newIntent.getStringExtra("from");
		// A missing QDBookId reads as -1, which counts as a different book unless qdBookId is
		// itself -1.
		if (this.intent.getIntExtra("QDBookId", -1) != this.qdBookId) {
			if (this.readerView != null) {
				this.readerView.onLoginResult();
			}
			removeReaderView();
			showLoadingText();
			startLoading();
			return;
		}

		if (this.intent.getIntExtra("ChapterId", -1) == 0) {
			if (this.readerView != null) {
				this.readerView.onLoginResult();
			}
			showLoadingText();
			this.startLoading();
		} else if (this.readerView != null) {
			boolean needRetry = this.intent.getBooleanExtra("ReTry", false);
			if (needRetry) {
				showLoadingText();
				startLoading();
			} else
				this.readerView.onNewIntent(newIntent);
		}
	}

	/**
	 * Returns 0 when the system value cannot be read; onResume treats 0 as not yet read.
	 */
	private int getScreenOffTimeout() {
		int timeout = 0;
		try {
			timeout = Settings.System.getInt(getContentResolver(), "screen_off_timeout");
		} catch (Exception ex) {
			QDLog.exception(ex);
		}

		return timeout;
	}

	/**
	 * Despite its name, this only writes the system screen-off timeout in milliseconds. Failures,
	 * such as a missing settings-write permission, are caught and logged.
	 */
	private void setMaskVisible(int timeout) {
		try {
			Settings.System.putInt(getContentResolver(), "screen_off_timeout", timeout);
		} catch (Exception ex) {
			QDLog.exception(ex);
		}
	}

	/**
	 * Maps the user's choice to a timeout: 5 gives 300000 ms (5 min), 10 gives 600000 ms (10 min),
	 * and 2 or any unknown value gives 120000 ms (2 min). Choices 0 and 1 only clear or set the
	 * keep-screen-on window flag and leave the system timeout as it was.
	 */
	private void applyScreenOffSetting(int value) {
		switch (value) {
			case 5:
				setMaskVisible(300000);
				break;
			case 10:
				setMaskVisible(600000);
				break;
			case 0:
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				break;
			case 1:
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				break;
			case 2:
				setMaskVisible(120000);
				break;
			default:
				setMaskVisible(120000);
				break;
		}
	}

	/**
	 * Without a network it shows a toast and calls finish() before returning false, so callers
	 * should return at once.
	 */
	private boolean checkNetworkAvailable() {
		if (!(com.jaltelio.QDReader.core.network.NetworkUtil.isNetworkAvailable(this))) {
			QDToast.Show(this, getResources().getString(R.string.network_not_working),
					0, DensityUtil.getScreenWidth(this));
			finish();
			return false;
		}
		return true;
	}

	/**
	 * Starts the directory with request code 1000. None of this class's own request codes (1000,
	 * 1001, 1006, 1011, 1009, 203, 107, 1010, 3) appears in onActivityResult's switch, so only the
	 * reader view sees their results.
	 */
	private void openDirectory(boolean goToBookmark, boolean isLandScape) {
		if (this.bookItem != null) {
			Intent dirIntent = new Intent(this, QDDirectoryActivity.class);
			dirIntent.putExtra("QDBookId", this.bookItem.qdBookId);
			dirIntent.putExtra("QDUserId", this.bookItem.userId);
			dirIntent.putExtra("CategoryId", this.bookItem.categoryId);
			dirIntent.putExtra("GoToBookmark", goToBookmark);
			dirIntent.putExtra("IsLandScape", isLandScape);
			startActivityForResult(dirIntent, 1000);
			overridePendingTransition(R.anim.cs, R.anim.cx);
		}
	}

	/**
	 * Passes the local bookId rather than the server id. The title array is copied into an
	 * ArrayList because putStringArrayListExtra needs one.
	 */
	private void openLocalDirectory(String[] dirArray, int index,
	                                boolean goToBookmark, boolean isLandScape) {
		if (this.bookItem != null) {
			ArrayList<String> strList = new ArrayList<String>();
			Collections.addAll(strList, dirArray);
			Intent dirIntent = new Intent(this,
					QDLocalDirectoryActivity.class);
			dirIntent.putExtra("ChapterIndex", index);
			dirIntent.putExtra("BookId", this.bookId);
			dirIntent.putStringArrayListExtra("DirectoryList", strList);
			dirIntent.putExtra("GoToBookmark", goToBookmark);
			dirIntent.putExtra("IsLandScape", isLandScape);
			startActivityForResult(dirIntent, 1001);
			overridePendingTransition(R.anim.cs, R.anim.cx);
		}
	}

	/**
	 * Passes the note's selected text and note text together with the chapter id and server book
	 * id to the note editor.
	 */
	private void openNote(NoteItem note, long chapterId) {
		if (this.bookItem != null) {
			Intent dirIntent = new Intent(this, QDReaderNoteActivity.class);
			dirIntent.putExtra("selectStr", note.selectedText);
			dirIntent.putExtra("noteStr", note.noteText);
			dirIntent.putExtra("chapterId", chapterId);
			dirIntent.putExtra("qdbookId", this.bookItem.qdBookId);
			startActivityForResult(dirIntent, 1006);
			overridePendingTransition(R.anim.alpha_in, R.anim.an);
		}
	}

	private void openInteraction(String keyword) {
		if (this.bookItem != null) {
			Intent dirIntent = new Intent(this, InteractionActivity.class);
			dirIntent.putExtra("bookName", this.bookItem.bookName);
			dirIntent.putExtra("qdbookid", this.bookItem.qdBookId);
			dirIntent.putExtra("requestPage", keyword);
			startActivityForResult(dirIntent, 1011);
		}
	}

	/**
	 * Opens the main screen on tab 1 only when the original launching intent has a "BackToShelf"
	 * extra, whatever its value. It then reports the exit and finishes.
	 */
	final void finishToShelf() {
		if ((getIntent() != null) && (getIntent().hasExtra("BackToShelf"))) {
			Intent intent = new Intent();
			intent.setClass(this, MainGroupActivity.class);
			intent.putExtra("MainScreen", 1);
			startActivity(intent);
		}
		StatReporter.reportPage("qd_F05", false, new StatEvent(20161017, String.valueOf(qdBookId)));
		finish();
	}

	private void openFontSettings() {
		Intent intent = new Intent(this, FontActivity.class);
		startActivityForResult(intent, 1009);
	}

	/**
	 * Keeps a single dialog for the activity. The first call creates it; later calls retarget it
	 * to the new chapter and reload its data. It is shown only if not already showing and is
	 * released in onDestroy.
	 */
	private void showBatchOrderDialog(long chapterId, int position, String str) {
		if (this.bookItem != null) {
			if (this.batchOrderDialog == null) {
				this.batchOrderDialog = new ChapterBuyDialog(this, this.qdBookId, chapterId);
			} else {
				this.batchOrderDialog.setTarget(this.qdBookId, chapterId);
				this.batchOrderDialog.loadData();
			}
			if (!(this.batchOrderDialog.isShowing()))
				this.batchOrderDialog.show();
		}
	}

	/**
	 * Asks logged-out users to log in; for logged-in users with a book, it opens the share flow
	 * for the book.
	 */
	private void openBookDetail() {
		if (!(checkLoginState())) {
			openLoginActivity();
		} else if (this.bookItem != null) {
			ShareHelper.shareBook(this, this.bookItem.qdBookId);
		}
	}

	/**
	 * Requires login, then shares the book together with the note's selected text and note text.
	 */
	private void shareNote(NoteItem note) {
		if (!(checkLoginState())) {
			openLoginActivity();
		} else if (this.bookItem != null) {
			String selectStr = note.selectedText;
			String noteStr = note.noteText;
			ShareHelper.shareBookWithDesc(this, this.bookItem.qdBookId, this.bookItem.bookName,
					selectStr, noteStr);
		}
	}

	/**
	 * An offline book needs login, then opens the lost-book screen and finishes this one. Any
	 * other book opens the last-page screen for result code 203.
	 */
	private void openLastPage() {
		if (this.bookItem != null) {
			Intent intent = new Intent();
			intent.putExtra("QDBookId", this.bookItem.qdBookId);
			intent.putExtra("BookId", this.bookItem.bookId);
			intent.putExtra("QDBookName", this.bookItem.bookName);
			intent.putExtra("BookType", this.bookItem.bookType);
			if (this.bookItem.isOfflineBook()) {
				if (!(checkLoginState())) {
					openLoginActivity();
					return;
				}

				intent.setClass(this, ShowLostBookActivity.class);
				startActivity(intent);
				finish();
			} else {
				intent.setClass(this, BookLastPageActivity.class);
				startActivityForResult(intent, 203);
			}
		}
	}

	/**
	 * Relaunches this activity for the current book with ReTry true. When the running instance
	 * receives it through onNewIntent, that flag forces startLoading.
	 */
	private void restartWithChapter(int chapterId) {
		if (this.bookItem != null) {
			Intent launchIntent = new Intent(this, QDReaderActivity.class);
			launchIntent.putExtra("ChapterId", chapterId);
			launchIntent.putExtra("QDBookId", this.bookItem.qdBookId);
			launchIntent.putExtra("ReTry", true);
			launchIntent.putExtra("AlgInfo", getIntent()
					.getStringExtra("AlgInfo"));
			startActivity(launchIntent);
		}
	}

	final void openLostBook() {
		Intent intent = new Intent();
		intent.setClass(this, ShowLostBookActivity.class);
		startActivity(intent);
		finish();
	}

	private void openFeedback() {
		Intent intent = new Intent();
		intent.setClass(this, SubmitFeedBackActivity.class);
		startActivity(intent);
	}

	private void openMore() {
		Intent localIntent = new Intent(this, MoreActivity.class);
		startActivityForResult(localIntent, 3);
		return;
	}

	/**
	 * Sets the download source label before opening the share flow for the current book.
	 */
	private void showEngineInfo() {
		BookManager.getInstance().setSource("阅读引擎");
		ShareHelper.shareBook(this, this.bookItem.qdBookId);
	}

	private void openCharge(String source) {
		Intent intent = new Intent(this, ChargeActivity.class);
		intent.putExtra("Source", source);
		startActivityForResult(intent, 107);
	}

	private void openDiscuss() {
		if (!(checkLoginState())) {
			openLoginActivity();
			return;
		}

		if (this.bookItem != null) {
			Intent intent = new Intent(this, DiscussAreaActivity.class);
			intent.putExtra("QDBookId", this.bookItem.qdBookId);
			intent.putExtra("BookName", this.bookItem.bookName);
			intent.putExtra("from", "QDReaderActivity");
			intent.putExtra("parentFrom", from);
			startActivityForResult(intent, 1010);
			overridePendingTransition(R.anim.cq, R.anim.cr);
			StatReporter.reportPage("qd_F21", false, new StatEvent(20161017, bookItem != null ? String.valueOf(this.bookItem.qdBookId) : ""));
		}
	}

	/**
	 * Returns when finishing or when the list is null or empty. The popup fills the screen (-1 is
	 * MATCH_PARENT) and is shown 100 ms later by PopupShowTask. It is kept in listPopupWindow so
	 * onResume can dismiss it.
	 */
	void showPopupList(List<HongBaoItem> hongbaoList, ShelfBook item, int state, int pass) {
		if ((isFinishing()) || (hongbaoList == null) || (hongbaoList.size() == 0)) {
			return;
		}

		HongBaoView view = new HongBaoView(this, hongbaoList, 0, item);
		this.listPopupWindow = new QDPopupWindow(view, -1, -1);
		this.listPopupWindow.setFocusable(true);
		this.listPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		this.listPopupWindow.setOutsideTouchable(false);
		view.setPopupWin(this.listPopupWindow);
		view.setCallBack(new HongbaoPopupController(this, view, state, pass, item));
		this.handler.postDelayed(new PopupShowTask(this), 100L);
	}

	/**
	 * Skipped when there is no book or the previous dialog is still showing; otherwise a new
	 * dialog replaces the old reference. That reference is what onPause, onResume and onDestroy
	 * forward to.
	 */
	private void showTipDialog(String tabType) {
		if ((this.bookItem == null)
				|| ((this.promptDialog != null) && (this.promptDialog
				.isShowing()))) {
			return;
		}

		this.promptDialog = new com.jaltelio.QDReader.view.dialog.InteractionToolDialog(this, this.bookItem.qdBookId, this.bookItem.bookName);
		this.promptDialog.setToolListener(new ReaderDialogActionListener(this));
		this.promptDialog.selectTabType(tabType);
	}

	/**
	 * Shown at most once: the saved flag is set right after the show is posted. If the activity
	 * closes within the 100 ms delay, the help is never shown.
	 */
	private void showHitAreaHelp() {

		if (QDReaderUserSetting.getInstance().getHitAreaHelpShown() == 1) {
			return;
		}

		if (isFinishing()) {
			return;
		}

		QDHitAreaHelpView view = new QDHitAreaHelpView(this);
		view.setTag("Reader");
		QDPopupWindow popupWindow = new QDPopupWindow(view, -1, -1);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(false);
		popupWindow.setTouchInterceptor(new PopupTouchListener(this, popupWindow, view));
		this.readerView.hideMenu();
		this.handler.postDelayed(new PopupShowRunnable(this, popupWindow), 100L);
		QDReaderUserSetting.getInstance().setHitAreaHelpShown(1);
	}

	/**
	 * Returns true only when a "qd" book is not on the shelf and the confirm dialog has just been
	 * shown with its two listeners.
	 */
	final boolean showDownloadDialogIfNeeded() {
		if (this.bookItem == null)
			return false;

		if (("qd".equalsIgnoreCase(this.bookItem.bookType))
				&& (!(com.jaltelio.QDReader.components.book.ShelfBookManager.getInstance().isOnShelf(this.bookItem.qdBookId)))) {
			StatEvent event = new StatEvent(20161017, String.valueOf(qdBookId));
			com.jaltelio.QDReader.view.dialog.CommonDialogs.showConfirmDialog(this, getString(R.string.aok), getString(R.string.aoj), getResources().getString(R.string.alm), getResources().getString(R.string.lk), new StartReadDialogListener(this), new DialogDismissListener(this));
			StatReporter.reportPage("qd_F50", false, event);
			return true;
		}
		return false;
	}

	/**
	 * AutoPromptLiBao is set to "NO" first, so the automatic prompt is used up even when the help
	 * is then skipped. The help is shown only to logged-out users who have neither given up nor
	 * claimed the gift pack, while cloud config enables it.
	 */
	private void showLiBaoHelp() {
		QDConfig.getInstance().SetSetting("AutoPromptLiBao", "NO");
		boolean giveUp = QDConfig.getInstance().GetSetting("GiveUpLibao", "NO").equals("YES");
		boolean get = QDConfig.getInstance().GetSetting("GetLiBao", "NO").equals("YES");
		if ((giveUp) || (get) || (checkLoginState())
				|| (!(CloudConfig.getInstance().isLibaoEnabled()))
				|| (isFinishing())) {
			return;
		}

		this.readerView.onLoginResult();
		int screenWidth = DensityUtil.getScreenWidth(this);
		QDReaderNewUserLibaoHelpView view = new QDReaderNewUserLibaoHelpView(
				this,
				QDReaderUserSetting.getInstance().getFullScreen(),
				screenWidth,
				getResources().getConfiguration().orientation);
		view.setTag("Reader");
		QDPopupWindow popupWindow = new QDPopupWindow(view, -1, -1);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(false);
		view.messageText
				.setOnClickListener(new LibaoPromptClickListener(this,
						popupWindow));
		popupWindow
				.setOnDismissListener(new AutoPromptLibaoDismissListener(this));
		this.handler
				.postDelayed(
						new CenterPopupShowRunnable(this, popupWindow),
						100L);
		view.setPopupWindow(popupWindow);
	}

	/**
	 * Does nothing once SettingGetReadAward is "1"; otherwise it asks for the free-read-day policy
	 * of the current book.
	 */
	private void requestReadAward() {
		if ("1".equals(QDConfig.getInstance().GetSetting(
				"SettingGetReadAward", "0"))) {
			return;
		}
		com.jaltelio.QDReader.components.api.ChapterBuyApi.getFreeReadDayPloy(
				this, this.qdBookId, new ReadAwardCallback(this));
	}

	/**
	 * Without the config file, it only requests cloud config. Otherwise the gift-pack icon is
	 * updated, and only when the reader can scroll to a next page: it is hidden after giving up,
	 * hidden when already claimed, hidden when cloud config disables it, and shown in every other
	 * case.
	 */
	final void updateLiBaoIcon() {
		if (!(new java.io.File(com.jaltelio.QDReader.core.config.StoragePaths.getConfFile()).exists())) {
			CloudConfig.getInstance().requestConfig(this, new BooleanSettingListener(this));
		} else if (this.readerView.canScrollNext()) {
			QDConfig.getInstance();
			boolean giveUp = QDConfig.getInstance().GetSetting("GiveUpLibao", "NO").equals("YES");
			boolean get = QDConfig.getInstance().GetSetting("GetLiBao", "NO").equals("YES");
			ImageView libaoView = this.readerView.getImgLiBao();
			if (giveUp) {
				libaoView.setVisibility(View.GONE);
			} else if (CloudConfig.getInstance().isLibaoEnabled()) {
				if (!(get))
					libaoView.setVisibility(View.VISIBLE);
				else
					libaoView.setVisibility(View.GONE);
			} else {
				libaoView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Reports the action, then branches on login. Logged-out users get the gift-pack help;
	 * logged-in users get an add-rewards request for the current book.
	 */
	public void applyTheme() {
		if (this.bookItem != null) {
			StatReporter.reportPage("qd_F60", false, new StatEvent(20161017, String.valueOf(qdBookId)));
			if (!(checkLoginState()))
				showLiBaoHelp();
			else
				ChapterBuyApi.getAddRewards(this, this.bookItem.qdBookId, new ActivityDataCallback(this));
		}
	}

	/**
	 * Result -851 marks the pack as claimed, opens a dialog and hides the icon. Results -3, -856
	 * and -857 only show the message, leaving the claimed flag and icon as they were. Any other
	 * result marks it claimed and hides the icon; 0 also starts a download. Example: Result 0 with
	 * message "ok" shows "ok", calls startDownload and reports qd_F61.
	 */
	void handleLiBaoResult(JSONObject json) {
		String message = json.optString("Message");
		int result = json.optInt("Result");
		if (result == -851) {
			QDConfig.getInstance().SetSetting("GetLiBao", "YES");
			com.jaltelio.QDReader.view.dialog.IconTextDialogView dlg = new com.jaltelio.QDReader.view.dialog.IconTextDialogView(
					this, 2130838425,
					getString(R.string.akt), message,
					getString(R.string.a7k),
					getString(R.string.aiv));
			dlg.setListener(new OpenBrowserDialogListener(this));
			dlg.show();
			this.readerView.getImgLiBao().setVisibility(View.GONE);
		} else if ((result == -3) || (result == -856) || (result == -857)) {
			QDToast.Show(this, message, 1, DensityUtil.getScreenWidth(this));
		} else {
			QDConfig.getInstance().SetSetting("GetLiBao", "YES");
			this.readerView.getImgLiBao().setVisibility(View.GONE);
			if (!(isFinishing())) {
				QDToast.Show(this, message, true, DensityUtil.getToastOffset(this));
				if (result == 0) {
					startDownload();
					StatReporter.reportPage("qd_F61", false, new StatEvent(20161017, String.valueOf(qdBookId)));
				}
			}
		}
	}

	/**
	 * The reader view refreshes through onBuySuccess(0L) first, then a download of the whole book
	 * starts with both flags true.
	 */
	private void startDownload() {
		if (this.readerView != null) {
			this.readerView.onBuySuccess(0L);
		}
		if (this.bookItem != null) {
			QDBookDownloadManager.getInstance().download(this.bookItem.qdBookId, true, true);
		}
	}

	/**
	 * Runs RemoteNotifyTask on thread pool 1, separate from the pool 0 used by the resume tasks.
	 */
	private void startBackgroundTask() {
		QDThreadPool.getInstance(1).submit(new RemoteNotifyTask(this));
	}

	/**
	 * Schedules the unread notice only while SettingNoReadNotify is "0", then sets it to "2", so
	 * this happens once across activity instances. A stored time that is not a number makes
	 * parseLong throw.
	 */
	private void initReadNotify() {
		long time = Long.parseLong(QDConfig.getInstance()
				.GetSetting("SettingLastReadTime", "0"));
		QDLog.e("initReadNotify lastReadTime:" + time);
		if ((time != 0L)
				&& (QDConfig.getInstance()
				.GetSetting("SettingNoReadNotify", "0").equals("0"))) {
			if (this.remoteNotifyHelp == null) {
				this.remoteNotifyHelp = new RemoteNotifyHelp(this);
			}
			QDConfig.getInstance().SetSetting("SettingNoReadNotify", "2");
			sendReadNotify(new Integer[]{Integer
					.valueOf(RemoteNotifyHelp.RemoteNotify.TYPE_NO_READ_SEVENTH
							.getType())});
		}
	}

	private void startResumeTasks() {
		QDThreadPool.getInstance(0).submit(new NewTaskCheckRunnable(this));
	}

	/**
	 * Needs a reader view with no active text selection and an incomplete new-user task from cloud
	 * config. Logged-in users need full-screen mode and a page before the current one. If the
	 * reader is showing, no saved value requests type 0 and "0" requests type 1; if it is not
	 * showing, only "0" requests type 0. Logged-out users get "0" saved and the popup, unless it
	 * was dismissed before.
	 */
	private void checkNewUserTask() {
		if ((this.readerView != null) && (!(this.readerView.hasSelection()))) {
			JSONObject task = CloudConfig.getInstance().getNewUserTask();
			if (task == null) {
				return;
			}

			if ((task != null) && (task.optInt("IsCompleted") == 1)) {
				return;
			}
			if (checkLoginState()) {
				if (this.readerView.isFullScreenMode())
					if (this.readerView.isShowing()) {
						if (this.readerView.canScrollPrev()) {
							String value =
									com.jaltelio.QDReader.components.sqlite.UserExtraDao
											.getUserExtra(
													QDUserManager
															.getInstance()
															.getUserId(),
													"SettingUserNewTask");
							if (value == null) {
								requestNewUserTask(0, true);
							} else if ("0".equals(value))
								requestNewUserTask(1, true);
						}
					} else if (this.readerView.canScrollPrev()) {
						String value =
								com.jaltelio.QDReader.components.sqlite.UserExtraDao
										.getUserExtra(
												QDUserManager
														.getInstance()
														.getUserId(),
												"SettingUserNewTask");
						if ("0".equals(value)) {
							requestNewUserTask(0, true);
						}
					}
			} else
				// 未登录时提示新手任务
				if ((this.readerView.isFullScreenMode()) && (this.readerView.isShowing()) && (this.readerView.canScrollPrev())) {
					// Saving "0" while logged out is what makes the logged-in branch request the
					// task after the user logs in.
					com.jaltelio.QDReader.components.sqlite.UserExtraDao.saveUserExtra(
							QDUserManager.getInstance().getUserId(),
							"SettingUserNewTask", "0");
					if (!("1".equals(QDConfig.getInstance().GetSetting("SettingNewTaskPopWindow", "0"))))
						showNewTaskPopup();
				}
		}
	}

	/**
	 * Passes paramInt and the toast flag through to ToastResultCallback, which receives the API
	 * reply.
	 */
	void requestNewUserTask(int paramInt, boolean showToast) {
		NewUserTaskApi.requestNewUserTask(this,
				new ToastResultCallback(this, showToast, paramInt));
	}

	/**
	 * Returns true only if a showing popup was dismissed. When logged out, this also records
	 * SettingNewTaskPopWindow "1", which stops checkNewUserTask from showing the popup again.
	 */
	final boolean dismissNewTaskPopup() {
		boolean dismissed = false;
		if ((this.newTaskPopupWindow != null)
				&& (this.newTaskPopupWindow.isShowing())) {

			if (!checkLoginState())
				QDConfig.getInstance()
						.SetSetting("SettingNewTaskPopWindow", "1");
			this.newTaskPopupWindow.dismiss();
			dismissed = true;
		}
		return dismissed;
	}

	/**
	 * Builds and shows the popup only when none exists yet, so later calls do nothing even after
	 * it has been dismissed. The login state at build time decides which buttons are visible:
	 * receive and check when logged in, the long-time button when not.
	 */
	final void showNewTaskPopup() {
		if (this.newTaskPopupWindow == null) {
			View view = getLayoutInflater().inflate(
					R.layout.a8t, null);
			this.newTaskPopupWindow = new QDPopupWindow(view, -1, -1);
			TextView receiveBtn = (TextView) view
					.findViewById(R.id.ji);
			TextView checkBtn = (TextView) view
					.findViewById(R.id.jj);
			TextView longTimeBtn = (TextView) view
					.findViewById(R.id.jk);
			if (checkLoginState()) {
				receiveBtn.setVisibility(View.VISIBLE);
				checkBtn.setVisibility(View.VISIBLE);
				longTimeBtn.setVisibility(View.GONE);
			} else {
				receiveBtn.setVisibility(View.GONE);
				checkBtn.setVisibility(View.GONE);
				longTimeBtn.setVisibility(View.VISIBLE);
			}
			StatEvent event = new StatEvent(20161017, String.valueOf(qdBookId));
			view.findViewById(R.id.r_1).setOnClickListener(new PopupDismissClickListener(this));
			receiveBtn.setOnClickListener(new OpenUrlClickListener(this, event));
			checkBtn.setOnClickListener(new DismissClickListener(this));
			longTimeBtn.setOnClickListener(new ActionClickListener(this, event));
			this.newTaskPopupWindow.setFocusable(false);
			this.newTaskPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			this.newTaskPopupWindow.setOutsideTouchable(true);
			this.newTaskPopupWindow.setAnimationStyle(R.style.c5);
			this.newTaskPopupWindow.update();
			this.newTaskPopupWindow.showAtLocation(this.readerView, Gravity.CENTER, 0, 0);
			StatReporter.reportPage("qd_F75", false, event);
		}
	}

	/**
	 * Creates the notify helper on first use and schedules alarms of the given types.
	 */
	void sendReadNotify(Integer... noTypes) {
		if (this.remoteNotifyHelp == null) {
			this.remoteNotifyHelp = new RemoteNotifyHelp(this);
		}
		this.remoteNotifyHelp.initAlarms(noTypes);
	}

	/**
	 * Cancels the alarm with the given tag, using the same lazily created helper as
	 * sendReadNotify.
	 */
	private void sendNotifyByTag(String tag) {
		if (this.remoteNotifyHelp == null) {
			this.remoteNotifyHelp = new RemoteNotifyHelp(this);
		}
		this.remoteNotifyHelp.cancelAlarm(tag);
	}

	private void reportReaderShow(boolean isNeedReport, String itemPage) {

		if (this.readerShowLogged)
			return;

		ChannelStats.reportAction(isNeedReport, -1L, -1L, itemPage, "DEV_ReaderShow");
		this.readerShowLogged = true;
	}

	/**
	 * IllegalArgumentException from registration is logged rather than thrown.
	 */
	private void registerSafely(BroadcastReceiver receiver,
	                            IntentFilter intentFilter) {
		try {
			registerReceiver(receiver, intentFilter);
		} catch (IllegalArgumentException ex) {
			QDLog.exception(ex);
		}
	}

	/**
	 * Unregistering a receiver that is not registered throws IllegalArgumentException. Catching it
	 * lets onPause, onStop and onDestroy call this without tracking whether registration happened.
	 */
	private void unregisterSafely(BroadcastReceiver receiver) {
		try {
			if (receiver != null) {
				unregisterReceiver(receiver);
			}
		} catch (IllegalArgumentException ex) {
			QDLog.exception(ex);
		}
	}

	/**
	 * Field initializers run before the constructor body, so all three receivers exist before
	 * onStart or onResume registers them.
	 */
	private BroadcastReceiver batteryReceiver = new BatteryReceiver(this);
	BroadcastReceiver cloudConfigReceiver = new CloudConfigReceiver(this);
	private BroadcastReceiver payReceiver = new PayResultReceiver(this);

	/**
	 * Event types map to actions, and args from getParams are cast by position. For example, 115
	 * expects two Booleans and 116 expects String[], Integer, Boolean, Boolean. Any exception,
	 * such as a wrong cast or a missing argument, is caught and logged, so one bad event does not
	 * break the activity. Unlisted types are ignored.
	 */
	@com.squareup.otto.Subscribe
	public void handleReaderEvent(com.jaltelio.QDReader.components.event.QDReaderEvent
			                              readerEvent) {
		try {
			NoteItem note;
			long chapterId;
			Object[] args = readerEvent.getParams();
			switch (readerEvent.getEventType()) {
				case 127:
					String noticeText = (String)args[0];
					com.jaltelio.QDReader.util.NoticeUtil.showMztNotice(this, noticeText, false);
					return;
				case 113:
					String tabType = (String) args[0];
					// The "pj" tab opens the interaction screen; every other tab opens the tool
					// dialog on that tab.
					if (tabType.equals("pj")) {
						openInteraction(tabType);
						return;
					}

					showTipDialog(tabType);
					return;
				case 124:
					checkNewUserTask();
					return;
				case 107:
					openLastPage();
					return;
				case 105:
					openBookDetail();
					return;
				case 101:
					openMore();
					return;
				case 110:
					String page = (String) (args[0]);
					openCharge(page);
					return;
				case 102:
					finishToShelf();
					return;
				case 111:
					openDiscuss();
					return;
				case 103:
					showEngineInfo();
					return;
				case 114:
					note = (NoteItem)args[0];
					chapterId = readerEvent.getChapterId();
					openNote(note, chapterId);
					return;
				case 115:
					boolean goToBookmark = (Boolean) args[0];
					boolean isLandScape = (Boolean) args[1];
					openDirectory(goToBookmark, isLandScape);
					return;
				case 116:
					String[] dirArray = (String[]) args[0];
					int index = (Integer) (args[1]);
					boolean goToBookmark2 = (Boolean) (args[2]);
					boolean isLandScape2 = (Boolean) (args[3]);
					openLocalDirectory(dirArray, index, goToBookmark2, isLandScape2);
					return;
				case 117:
					openLoginActivity();
					return;
				case 119:
					requestReadAward();
					return;
				case 106:
					shareNote((NoteItem) (args[0]));
					return;
				case 104:
					openFontSettings();
					return;
				case 130:
					initLoadingBackground();
					return;
				case 120:
					// This cast is unchecked; a list with other element types only fails later,
					// when the popup uses it.
					ArrayList<HongBaoItem> hongbaoList = (ArrayList<HongBaoItem>) args[0];
					int state = (Integer)(args[1]);
					int pass = (Integer)(args[2]);
					showPopupList(hongbaoList, this.bookItem, state, pass);
					return;
				case 121:
					showHitAreaHelp();
					return;
				case 123:
					updateLiBaoIcon();
					return;
				case 122:
					applyTheme();
					return;
				case 108:
					chapterId = readerEvent.getChapterId();
					// The long chapter id is narrowed to int for the relaunch intent.
					restartWithChapter((int) chapterId);
					return;
				case 109:
					openFeedback();
					return;
				case 118:
					showLiBaoHelp();
					return;
				case 126:
					sendNotifyByTag(RemoteNotifyHelp.RemoteNotify.TYPE_NEWUSER_NO_BALANCE_SEVENTH.getTag());
					return;
				case 125:
					sendReadNotify(new Integer[]{Integer.valueOf(RemoteNotifyHelp.RemoteNotify.TYPE_NEWUSER_NO_BALANCE_SEVENTH.getType())});
					return;
				case 128:
					if ((this.readerHelper != null)
							&& (this.readerView != null)) {
						this.readerHelper.onReaderEvent();
					}
					return;
				// Expects an Integer count and a String mode, which go to showBatchOrderDialog as
				// position and str; the chapter id comes from the event itself.
				case 12:
					int unorderCount = (Integer)args[0];
					String mode = (String) (args[1]);
					chapterId = readerEvent.getChapterId();
					showBatchOrderDialog(chapterId, unorderCount, mode);
					return;
			}
		} catch (Exception ex) {
			QDLog.exception(ex);
		}
	}

	/**
	 * Posts to the same event bus this activity subscribes to in onCreate.
	 */
	void postEngineEvent(QDEngineEvent params) {
		EventBus.getInstance().post(params);
	}

	/**
	 * Parses the result as an integer. A non-numeric string throws NumberFormatException to the
	 * caller, and only 0 lets an existing batch-order dialog react.
	 */
	final void batchOrderChargeDone(String result) {
		QDLog.d("QDReaderActivity    batchorder:afterCharge");
		int code = Integer.parseInt(result);

		if (code == 0) {
			if (this.batchOrderDialog == null)
				return;

			this.batchOrderDialog.onPageShown();
		}
	}


	/**
	 * Called from onActivityResult code 120. It asks the reader view to treat the chapter as
	 * bought, and does nothing when there is no view.
	 */
	public void refreshChapter(long chapterId) {
		if (this.readerView == null)
			return;

		this.readerView.onBuySuccess(chapterId);
	}
}
