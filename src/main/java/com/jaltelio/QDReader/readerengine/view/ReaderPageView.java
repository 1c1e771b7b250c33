package com.jaltelio.QDReader.readerengine.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.jaltelio.QDReader.components.api.BookmarkApi;
import com.jaltelio.QDReader.components.book.BookChapterManager;
import com.jaltelio.QDReader.components.book.BookDataManager;
import com.jaltelio.QDReader.components.book.ShelfBookManager;
import com.jaltelio.QDReader.components.entity.BookMark;
import com.jaltelio.QDReader.components.entity.ShelfBook;
import com.jaltelio.QDReader.components.entity.MonthlyTicket;
import com.jaltelio.QDReader.components.entity.NoteItem;
import com.jaltelio.QDReader.components.entity.ReadRecord;
import com.jaltelio.QDReader.components.event.QDEngineEvent;
import com.jaltelio.QDReader.components.event.QDReaderEvent;
import com.jaltelio.QDReader.components.setting.QDReaderUserSetting;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.bitmap.BitmapCache;
import com.jaltelio.QDReader.core.config.StoragePaths;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.io.AssetReader;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.QDThreadPool;
import com.jaltelio.QDReader.core.text.BusProvider;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.core.text.EventBus;
import com.jaltelio.QDReader.readerengine.ColorRes;
import com.jaltelio.QDReader.readerengine.DrawableIds;
import com.jaltelio.QDReader.readerengine.LayoutIds;
import com.jaltelio.QDReader.readerengine.ReaderStringResources;
import com.jaltelio.QDReader.readerengine.cache.PageCacheManager;
import com.jaltelio.QDReader.readerengine.callback.ReaderActionListener;
import com.jaltelio.QDReader.readerengine.entity.qd.ImageItem;
import com.jaltelio.QDReader.readerengine.entity.qd.PageEntity;
import com.jaltelio.QDReader.readerengine.entity.qd.QDRichPageType;
import com.jaltelio.QDReader.readerengine.entity.qd.TextLine;
import com.jaltelio.QDReader.readerengine.manager.ReaderLayoutConfig;
import com.jaltelio.QDReader.readerengine.manager.ReaderManager;
import com.jaltelio.QDReader.readerengine.page.BasePageView;
import com.jaltelio.QDReader.readerengine.page.ChapterPageView;
import com.jaltelio.QDReader.readerengine.page.MarkLineManager;
import com.jaltelio.QDReader.readerengine.page.OffsetPager;
import com.jaltelio.QDReader.readerengine.page.PageController;
import com.jaltelio.QDReader.readerengine.page.SpeechController;
import com.jaltelio.QDReader.readerengine.page.TextPager;
import com.jaltelio.QDReader.readerengine.preview.ImagePreviewFragment;
import com.jaltelio.QDReader.readerengine.view.interaction.QDInteractionBarView;
import com.jaltelio.QDReader.readerengine.view.menu.MenuPopupController;
import com.jaltelio.QDReader.readerengine.view.menu.QDReaderMenu;
import com.jaltelio.QDReader.readerengine.view.pager.AutoScrollView;
import com.jaltelio.QDReader.readerengine.view.pager.BasePager;
import com.jaltelio.QDReader.readerengine.view.pager.PageFlipView;
import com.jaltelio.QDReader.readerengine.view.pager.VerticalScrollPageView;
import com.jaltelio.QDReader.widget.QDPopupWindow;
import com.jaltelio.QDReader.widget.dialog.DialogBuilder;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.util.ArrayList;

/**
 * The reading view. It builds the page view that fits the book (online chapters, epub, umd or a
 * text file), shows its current page on the page surface, and carries out what the menu, the
 * page surface, the buy pages and the host screen ask for: turning pages and chapters, layout and
 * theme settings, bookmarks and mark lines, auto-scroll and reading aloud. Events for the host
 * screen are posted as QDReaderEvent; the menu's commands arrive as QDEngineEvent.
 */
public class ReaderPageView extends ReaderBaseView implements View.OnClickListener
{
	/** Backgrounds of the menu's styles 1 to 9. */
	private static final int[] BACKGROUNDS = { DrawableIds.readbg1, DrawableIds.readbg2, DrawableIds.readbg4,
			DrawableIds.readbg5, DrawableIds.readbg6, DrawableIds.readbg7, DrawableIds.readbg8, DrawableIds.readbg9,
			DrawableIds.readbg10 };
	/** Steps of the auto-scroll interval, in milliseconds per step. */
	private static final int AUTO_SCROLL_MIN = 10;
	private static final int AUTO_SCROLL_MAX = 50;

	BasePageView contentLoader;
	MarkLineManager markLineController;
	PageFlipView pageView;
	QDPopupWindow notePopup;
	QDPopupWindow markPopup;
	SpeechController ttsController;
	int scrollPos;
	volatile boolean autoScrolling;
	int tappedImageIndex = -1;

	private NotePopupView notePopupView;
	private TextMarkPopupView markPopupView;
	private QDInteractionBarView interactionBar;
	private ImagePreviewFragment imagePreview;
	private final ReaderActionListener actionListener;
	private final PaymentCallbackImpl paymentCallback;
	private final ReaderActionCallbackImpl retryCallback;
	private final BookmarkRefreshListener bookmarkRefreshListener;
	private boolean ttsPlayerReady;
	private boolean ttsRunning;
	private boolean busRegistered;
	private boolean destroyed;
	/** View size the pages were last laid out for. */
	private int laidOutWidth;
	private int laidOutHeight;
	/** Font setting the pages were last laid out with. */
	private String laidOutFont;

	public ReaderPageView(Context context, ShelfBook bookItem)
	{
		super(context, bookItem);
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
		{
			System.out.print(AntiLazyLoad.class);
		}
		this.userSetting = QDReaderUserSetting.getInstance();
		this.actionListener = new ReadViewEngineCallback(this);
		this.paymentCallback = new PaymentCallbackImpl(this);
		this.retryCallback = new ReaderActionCallbackImpl(this);
		this.bookmarkRefreshListener = new BookmarkRefreshListener(this);
		this.markLineController = new MarkLineManager(bookItem == null ? 0 : markBookId());
		this.markLineController.setRefreshListener(new ReadViewRefreshCallback(this));
		this.ttsController = new SpeechController(new ReadViewPagerCallback(this));
		// Popups are placed in window coordinates, so outside full screen they move down by the
		// status bar.
		this.pageCount = DensityUtil.getStatusBarHeight(context);
	}

	// ------------------------------------------------------------------ setup

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		registerBus();
	}

	@Override
	protected void onDetachedFromWindow()
	{
		unregisterBus();
		super.onDetachedFromWindow();
	}

	private void registerBus()
	{
		if (!busRegistered)
		{
			BusProvider.getInstance().register(this);
			busRegistered = true;
		}
	}

	private void unregisterBus()
	{
		if (busRegistered)
		{
			BusProvider.getInstance().unregister(this);
			busRegistered = false;
		}
	}

	/**
	 * Pages are laid out for the size of this view: the first size builds the reader, a new one
	 * lays the book out again at the same position.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		if (w <= 0 || h <= 0 || (w == oldw && h == oldh))
			return;
		screenWidth = w;
		screenHeight = h;
		userSetting.setEngineViewWidth(w);
		userSetting.setEngineViewHeight(h);
		ReaderLayoutConfig.invalidate();
		uiHandler.post(new ReloadRunnable(this));
	}

	private BasePageView createContentLoader()
	{
		String type = bookItem.bookType == null ? "" : bookItem.bookType;
		if ("qd".equalsIgnoreCase(type))
			return new PageController(context, bookItem, screenWidth, screenHeight);
		if ("epub".equalsIgnoreCase(type))
			return new ChapterPageView(context, bookItem, screenWidth, screenHeight);
		if ("umd".equalsIgnoreCase(type))
			return new OffsetPager(context, bookItem, screenWidth, screenHeight);
		return new TextPager(context, bookItem, screenWidth, screenHeight);
	}

	/**
	 * Builds the page view for the book and starts loading at the saved position.
	 */
	private void initReader()
	{
		laidOutWidth = screenWidth;
		laidOutHeight = screenHeight;
		laidOutFont = userSetting.getFont();
		applyTheme();
		contentLoader = createContentLoader();
		contentLoader.setListener(new ReaderOverlayCallbackImpl(this));
		if (contentLoader instanceof PageController)
			((PageController) contentLoader).setAwardListener(new PageScrollCallbackImpl(this));
		ttsController.setAutoPlay(contentLoader instanceof PageController);
		createPageView();
		markLineController.loadMarkLines();
		QDThreadPool.getInstance(0).submit(new ReadTimeRecordRunnable(this));
		if (isFullScreenMode() && QDUserManager.getInstance().isLoggedIn())
		{
			BookDataManager.getInstance(markBookId(), QDUserManager.getInstance().getUserId()).updateBookInfo(bookmarkRefreshListener);
			BookmarkApi.fetchBookmarks(context, bookItem.qdBookId, new TopBookmarkCallback(this));
		}
		contentLoader.reloadChapter();
		contentLoader.reloadCurrent();
		showCurrentPage();
	}

	/**
	 * Replaces the page surface with the one for the paging mode: vertical paging, auto-scroll, or
	 * turning sideways.
	 */
	private void createPageView()
	{
		if (pageView != null)
		{
			pageView.clearPages();
			removeView(pageView);
		}
		long qdBookId = bookItem.qdBookId;
		if (autoScrolling)
			pageView = new AutoScrollView(context, screenWidth, screenHeight, qdBookId, bookItem.bookName);
		else if (userSetting.getPageSwitch() == 3)
			pageView = new VerticalScrollPageView(context, screenWidth, screenHeight, qdBookId, bookItem.bookName);
		else
			pageView = new PageFlipView(context, screenWidth, screenHeight, qdBookId, bookItem.bookName);
		pageView.setActionListener(actionListener);
		pageView.setContentLoader(contentLoader);
		pageView.setAlgInfo(algInfo);
		pageView.setHongBaoEnabled(isFullScreenMode() && QDUserManager.getInstance().isLoggedIn());
		pageView.setBatteryPercent(batteryPercent / 100f);
		pageView.setTtsRunning(ttsRunning);
		pageView.setOnClickListener(this);
		addView(pageView, 0, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	Object getPagerViewCallBack()
	{
		return paymentCallback;
	}

	/**
	 * Puts the content loader's current page on the page surface, with the mark lines of its
	 * chapter, and keeps the reading position.
	 */
	private void showCurrentPage()
	{
		if (contentLoader == null || pageView == null)
			return;
		applyMarkSpans();
		pageView.clearPages();
		pageView.appendPageData(contentLoader.getCurrentPage(), contentLoader.getPageInfo(), getPagerViewCallBack());
		updateInteractionBar();
		savePosition(false);
	}

	private void applyMarkSpans()
	{
		PageEntity page = contentLoader.getCurrentPage();
		if (page == null || contentLoader.getPageInfo() == null)
			return;
		contentLoader.setHostClass(BookMark.class);
		ArrayList<BookMark> marks = markLineController.getMarkLines(page.getChapterId());
		for (int i = 0; i < marks.size(); i++)
		{
			BookMark mark = marks.get(i);
			contentLoader.setDataAt(mark, mark.startPos, mark.endPos);
		}
	}

	/**
	 * Position of the current page, chapter first, as the content loader gives it; null before
	 * anything is shown.
	 */
	private int[] currentPosition()
	{
		return contentLoader == null || contentLoader.getCurrentPage() == null ? null : contentLoader.getSelectionRange();
	}

	/**
	 * Keeps the position on the shelf item; with persist it is also written to the shelf.
	 */
	private void savePosition(boolean persist)
	{
		int[] position = currentPosition();
		if (position == null || position.length < 2)
			return;
		PageEntity page = contentLoader.getCurrentPage();
		if (page.getPageType() == QDRichPageType.PAGE_TYPE_LOADING || page.getPageType() == QDRichPageType.PAGE_TYPE_ERROR)
			return;
		bookItem.position = position[0];
		bookItem.position2 = position[1];
		bookItem.position3 = position.length > 2 ? contentLoader.getChapterIndex() + 1 : 0;
		bookItem.readPercent = contentLoader.getProgress();
		if (persist)
			ShelfBookManager.getInstance().updateReadProgress(bookItem.bookId, bookItem.position, bookItem.position2,
					bookItem.position3, bookItem.readPercent, bookItem.unReadChapter, bookItem.filePath, scrollPos, isLocked());
	}

	/**
	 * Lays the book out again at the current position, after the size, font or spacing changed.
	 */
	private void relayout()
	{
		if (contentLoader == null)
			return;
		int[] position = currentPosition();
		savePosition(false);
		laidOutWidth = screenWidth;
		laidOutHeight = screenHeight;
		laidOutFont = userSetting.getFont();
		ReaderLayoutConfig.invalidate();
		applyTheme();
		contentLoader.resetLoader();
		contentLoader.reloadChapter();
		if (position != null && position.length >= 2)
			contentLoader.setPositionAndLoad(position[0], position[1], 0);
		else
			contentLoader.reloadCurrent();
		createPageView();
		showCurrentPage();
	}

	/**
	 * Applies day or night colours and the background of the chosen style to the layout.
	 */
	private void applyTheme()
	{
		ReaderLayoutConfig config = ReaderLayoutConfig.getInstance();
		config.recycleBackgroundBitmap();
		if (userSetting.getBrightnessMode() == 1)
		{
			config.setBackgroundColor(getColorRes(ColorRes.color_night_bg));
			config.setTextColor(getColorRes(ColorRes.TextColorGray));
		}
		else
		{
			config.setBackgroundColor(userSetting.getBackColor());
			config.setTextColor(userSetting.getFontColor());
			int style = userSetting.getBackImage();
			Bitmap background = null;
			if (style >= 1 && style <= BACKGROUNDS.length)
				background = BitmapFactory.decodeResource(getResources(), BACKGROUNDS[style - 1]);
			else if (style == -999 && !TextUtils.isEmpty(userSetting.getBackImagePath()))
				background = BitmapFactory.decodeFile(userSetting.getBackImagePath());
			config.setBackgroundBitmap(background);
		}
		if (pageView != null)
			pageView.refreshPages();
	}

	// ------------------------------------------------------------------ events

	void postEvent(int code)
	{
		postEventWithArgs(code, null);
	}

	void postEventWithArgs(int code, Object[] args)
	{
		PageEntity page = contentLoader == null ? null : contentLoader.getCurrentPage();
		QDReaderEvent event = new QDReaderEvent(code, page == null ? bookItem.position : page.getChapterId());
		event.setParams(args);
		EventBus.getInstance().post(event);
	}

	NoteItem toNoteItem(BookMark bookMark)
	{
		NoteItem note = new NoteItem();
		note.selectedText = bookMark.selectedContent;
		note.noteText = bookMark.description;
		return note;
	}

	/**
	 * Commands of the reader menu and of the host screen.
	 */
	@Subscribe
	public void handleEngineEvent(QDEngineEvent event)
	{
		try
		{
			Object[] args = event.getParams();
			switch (event.getEventType())
			{
				case 201:
					postEventWithArgs(12, new Object[] { Integer.valueOf(0), "" });
					break;
				case 202:
					if (redirectListener == null || !redirectListener.hasPrevious())
						postEvent(102);
					break;
				case 203:
					openDirectory(contentLoader == null ? 0 : contentLoader.getChapterIndex(), false);
					break;
				case 204:
					postEvent(105);
					break;
				case 205:
					goToPosition((Integer) args[0], (Integer) args[1], (Integer) args[2]);
					break;
				case 206:
					if (contentLoader != null)
					{
						contentLoader.setProgress(((Float) args[0]) / 100f);
						showCurrentPage();
					}
					break;
				case 207:
					startTts();
					break;
				case 208:
					userSetting.setBrightnessMode(userSetting.getBrightnessMode() == 1 ? 0 : 1);
					applyTheme();
					break;
				case 209:
					userSetting.setAutoDownloadNextChapter(!userSetting.isAutoDownloadNextChapter());
					break;
				case 210:
					userSetting.setBackImage((Integer) args[0]);
					applyTheme();
					break;
				case 211:
					userSetting.setPageSwitch((Integer) args[0]);
					createPageView();
					showCurrentPage();
					break;
				case 212:
					boolean portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
					userSetting.setScreenOrientation(portrait ? 2 : 1);
					activity2.setRequestedOrientation(portrait ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
							: ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					break;
				case 213:
					changeFontSize((Boolean) args[0] ? dpToPx(2f) : -dpToPx(2f));
					break;
				case 214:
					changeFontSize((Integer) args[0] - userSetting.getFontSize());
					break;
				case 215:
					changeLineSpacing((Boolean) args[0] ? 1 : -1);
					break;
				case 216:
					if ((Boolean) args[0])
					{
						userSetting.setFontColor((Integer) args[1]);
					}
					else
					{
						userSetting.setBackColor((Integer) args[1]);
						userSetting.setBackImage(-1);
					}
					applyTheme();
					break;
				case 217:
					userSetting.setSystemBrightness(1);
					applyBrightness();
					break;
				case 218:
					userSetting.setBackImagePath((String) args[0]);
					userSetting.setBackImage(-999);
					applyTheme();
					break;
				case 219:
					userSetting.setSystemBrightness(0);
					userSetting.setBrightness((Integer) args[0]);
					applyBrightness();
					break;
				case 220:
					startAutoScroll();
					break;
				case 221:
					stopAutoScroll();
					break;
				case 222:
					int interval = userSetting.getAutoScroll() + ((Boolean) args[0] ? 5 : -5);
					userSetting.setAutoScroll(Math.max(AUTO_SCROLL_MIN, Math.min(AUTO_SCROLL_MAX, interval)));
					break;
				case 223:
					userSetting.setAutoScroll((Integer) args[0]);
					break;
				case 226:
					actionListener.onPrevChapter();
					break;
				case 227:
					actionListener.onNextChapter();
					break;
				case 301:
					if (interactionBar != null)
						interactionBar.setMonthlyCount((Integer) args[0]);
					break;
				case 302:
					if (interactionBar != null)
						interactionBar.setRecommendCount((Integer) args[0]);
					break;
				case 303:
					if (interactionBar != null)
						interactionBar.setInteractionData((MonthlyTicket) args[0]);
					break;
				default:
					break;
			}
		}
		catch (Exception e)
		{
			QDLog.exception(e);
		}
	}

	/**
	 * Font sizes run from 8 to 52 dp.
	 */
	private void changeFontSize(int delta)
	{
		int size = Math.max(dpToPx(8f), Math.min(dpToPx(52f), userSetting.getFontSize() + delta));
		userSetting.setFontSize(size);
		relayout();
		if (menu2 != null)
			menu2.enableFontButtons();
	}

	/**
	 * Line spacing levels run from 0 to 10.
	 */
	private void changeLineSpacing(int delta)
	{
		userSetting.setLineHeight(Math.max(0, Math.min(10, userSetting.getLineHeight() + delta)));
		relayout();
		if (menu2 != null)
			menu2.enableFontButtons();
	}

	private void applyBrightness()
	{
		WindowManager.LayoutParams params = activity2.getWindow().getAttributes();
		params.screenBrightness = userSetting.getSystemBrightness() == 1 ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
				: Math.max(1, userSetting.getBrightness()) / 255f;
		activity2.getWindow().setAttributes(params);
	}

	@Override
	protected boolean dispatchMessage(Message msg)
	{
		if (msg.what == 2)
		{
			if (autoScrolling && pageView instanceof AutoScrollView)
				((AutoScrollView) pageView).scrollStep(dpToPx(1f));
			return true;
		}
		return false;
	}

	// ------------------------------------------------------------------ menu

	@Override
	public void onClick(View v)
	{
		if (v != pageView)
			return;
		PageEntity page = contentLoader == null ? null : contentLoader.getCurrentPage();
		if (page != null && page.getPageType() == QDRichPageType.PAGE_TYPE_ERROR)
		{
			retryCallback.onAction();
			return;
		}
		if (autoScrolling)
		{
			stopAutoScroll();
			return;
		}
		if (isShowing())
			hideMenu();
		else
			showMenu();
	}

	@Override
	public void showMenu()
	{
		if (activity2.isFinishing())
			return;
		if (menu2 == null)
		{
			menu2 = new QDReaderMenu(activity2, userSetting, bookItem, new ReadViewMenuCallback(this));
			menu2.setParent(this);
			menuController = new MenuPopupController(activity2, menu2);
			menuController.setAnchorView(this);
		}
		dismissMarkPop();
		menu2.refresh(getWidth(), getHeight());
		menuController.showMenu();
		menu2.show();
		menu2.onShow();
		menu2.refreshProgress();
		isShowingMenu = true;
	}

	@Override
	public void hideMenu()
	{
		if (menu2 != null)
			menu2.hideAll();
		if (menuController != null)
			menuController.dismissAll();
		isShowingMenu = false;
	}

	@Override
	public boolean isShowing()
	{
		return menu2 != null && menu2.isShowing();
	}

	/**
	 * The chapter list changed; an open menu shows the new progress. Callers may be off the UI
	 * thread.
	 */
	@Override
	public void showMenu2()
	{
		uiHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				if (menu2 != null && menu2.isShowing())
					menu2.refreshProgress();
			}
		});
	}

	void openDirectory(int chapterIndex, boolean goToBookmark)
	{
		boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		if (isFullScreenMode())
			postEventWithArgs(115, new Object[] { goToBookmark, landscape });
		else
			postEventWithArgs(116, new Object[] { contentLoader == null ? new String[0] : contentLoader.getPageTitles(),
					chapterIndex, goToBookmark, landscape });
	}

	@Override
	public void dismissAll()
	{
		dismissMarkPop();
		if (notePopup != null && notePopup.isShowing())
			notePopup.dismiss();
		hideMenu();
		hideImagePreview();
	}

	// ------------------------------------------------------------------ turning

	boolean flipToNextPage()
	{
		if (contentLoader == null || contentLoader.isLastPage())
			return false;
		actionListener.onNextPage();
		return true;
	}

	void gotoNextChapter()
	{
		actionListener.onNextChapter();
	}

	void showLastPage()
	{
		postEvent(107);
	}

	/**
	 * At the last page of an online book the chapter list is checked for new chapters; other books
	 * just say it is the last chapter.
	 */
	void handleEndOfBook()
	{
		if (contentLoader == null || !contentLoader.isLastPage())
			return;
		if (isFullScreenMode())
			QDThreadPool.getInstance(0).submit(new ChapterRefreshTask(this));
		else
			showToastResource(ReaderStringResources.islastChapter);
	}

	void goToChapter(long chapterId)
	{
		if (contentLoader == null)
			return;
		contentLoader.selectChapter(chapterId);
		showCurrentPage();
	}

	void goToPosition(int chapter, int offset, int extra)
	{
		if (contentLoader == null)
			return;
		contentLoader.setPositionAndLoad(chapter, offset, extra);
		showCurrentPage();
	}

	/**
	 * The content loader has the pages of a chapter.
	 */
	void onChapterLoadFinish()
	{
		showCurrentPage();
		if (loadingFinishListener != null && contentLoader.getCurrentPage() != null
				&& contentLoader.getCurrentPage().getPageType() != QDRichPageType.PAGE_TYPE_LOADING)
			loadingFinishListener.onLoadingFinished();
	}

	@Override
	public void loadChapter()
	{
		if (destroyed || bookItem == null)
			return;
		if (contentLoader == null)
		{
			if (screenWidth > 0 && screenHeight > 0 && getWidth() > 0)
				initReader();
			return;
		}
		if (screenWidth != laidOutWidth || screenHeight != laidOutHeight)
			relayout();
		else
			showCurrentPage();
	}

	@Override
	public boolean isChapterLoading()
	{
		return contentLoader != null && contentLoader.getCurrentPage() != null
				&& contentLoader.getCurrentPage().getPageType() == QDRichPageType.PAGE_TYPE_LOADING;
	}

	@Override
	public boolean canScrollNext()
	{
		return isFullScreenMode();
	}

	@Override
	public boolean canScrollPrev()
	{
		return contentLoader != null && contentLoader.getCurrentPage() != null
				&& contentLoader.getCurrentPage().getPageType() == QDRichPageType.PAGE_TYPE_CONTENT;
	}

	/**
	 * True for online books.
	 */
	@Override
	public boolean isFullScreenMode()
	{
		return bookItem != null && "qd".equalsIgnoreCase(bookItem.bookType);
	}

	boolean isTxtContent()
	{
		return "txt".equalsIgnoreCase(bookItem.bookType);
	}

	/**
	 * The current chapter is a VIP chapter that is not on this device yet.
	 */
	boolean isChapterLocked()
	{
		if (!isFullScreenMode() || contentLoader == null || contentLoader.getCurrentPage() == null)
			return false;
		int chapterId = (int) contentLoader.getCurrentPage().getChapterId();
		BookChapterManager manager = BookChapterManager.getInstance(bookItem.qdBookId);
		return manager.getChapterById(chapterId) != null && manager.getChapterById(chapterId).isVip == 1
				&& !manager.isChapterDownloaded(chapterId);
	}

	boolean isNeedBuy()
	{
		return contentLoader != null && contentLoader.getCurrentPage() != null
				&& contentLoader.getCurrentPage().getPageType() == QDRichPageType.PAGE_TYPE_BUY;
	}

	boolean isCopyrightProtected()
	{
		return contentLoader != null && contentLoader.getCurrentPage() != null
				&& contentLoader.getCurrentPage().getPageType() == QDRichPageType.PAGE_TYPE_COPYRIGHT;
	}

	/**
	 * Vertical paging.
	 */
	@Override
	public boolean isLocked()
	{
		return pageView instanceof VerticalScrollPageView;
	}

	@Override
	public boolean hasSelection()
	{
		return markLineController.getSelection() != null;
	}

	@Override
	public void refreshContent()
	{
		relayout();
	}

	@Override
	public void updateLayout()
	{
		requestLayout();
		relayout();
	}

	// ------------------------------------------------------------------ interaction bar

	private void updateInteractionBar()
	{
		boolean show = isFullScreenMode() && contentLoader.isChapterEnd() && canScrollPrev();
		if (!show)
		{
			hideInteractionBar();
			return;
		}
		if (interactionBar == null)
		{
			interactionBar = new QDInteractionBarView(context);
			interactionBar.setInteractionBarClickListener(new ErrorCallbackImpl(this));
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			params.bottomMargin = (int) ReaderLayoutConfig.getInstance().getTitleBarHeight();
			addView(interactionBar, params);
		}
		interactionBar.setVisibility(View.VISIBLE);
		interactionBar.loadInteraction(bookItem.qdBookId);
	}

	void hideInteractionBar()
	{
		if (interactionBar != null)
			interactionBar.setVisibility(View.GONE);
	}

	/**
	 * An interaction bar button: the host screen opens the tab.
	 */
	void showHint(String tabType)
	{
		postEventWithArgs(113, new Object[] { tabType });
	}

	// ------------------------------------------------------------------ buying

	@Override
	public void onBuySuccess(long chapterId)
	{
		if (contentLoader == null)
			return;
		PageCacheManager.getInstance().removePages(bookItem.qdBookId, QDRichPageType.PAGE_TYPE_BUY);
		if (chapterId > 0)
			goToChapter(chapterId);
		else
			reloadCurrentChapter();
	}

	/**
	 * Buy pages depend on the login, so they are laid out again.
	 */
	@Override
	public void onLoginResult()
	{
		if (contentLoader == null)
			return;
		PageCacheManager.getInstance().removePages(bookItem.qdBookId, QDRichPageType.PAGE_TYPE_BUY);
		reloadCurrentChapter();
	}

	private void reloadCurrentChapter()
	{
		int[] position = currentPosition();
		if (position != null && position.length >= 2)
			goToPosition(position[0], position[1], 0);
		else
		{
			contentLoader.reloadCurrent();
			showCurrentPage();
		}
	}

	/**
	 * A tip next to the auto-buy switch of a buy page, whose top is given.
	 */
	void showBuyNextPopup(int top)
	{
		if (activity2.isFinishing() || userSetting.isAutoDownloadNextChapter())
			return;
		View view = LayoutInflater.from(context).inflate(LayoutIds.book_buy_next_popu_layout, null);
		QDPopupWindow window = new QDPopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setOutsideTouchable(true);
		window.setBackgroundDrawable(new BitmapDrawable());
		uiHandler.post(new PopupShowTask(this, window, Math.max(0, getHeight() - top)));
	}

	// ------------------------------------------------------------------ bookmarks and mark lines

	/**
	 * Bookmarks and mark lines of an online book are kept under its online id, in the book's own
	 * database with its chapters, where the directory reads them and from which they are synced;
	 * those of a local book under its shelf id.
	 */
	int markBookId()
	{
		return isFullScreenMode() ? bookItem.qdBookId : bookItem.bookId;
	}

	/**
	 * Bookmarks the current page: a bookmark of an online book, a read record of a local one.
	 */
	boolean addReadRecord(long time, int type, boolean upload)
	{
		int[] position = currentPosition();
		if (position == null || position.length < 2)
			return false;
		String text = contentLoader.getPageContent(true);
		String description = text == null ? "" : text.trim().substring(0, Math.min(50, text.trim().length()));
		if (isFullScreenMode())
		{
			BookMark mark = new BookMark();
			mark.type = type;
			mark.position = position[0];
			mark.position2 = position[1];
			mark.createTime = time;
			mark.description = description;
			mark.chapterName = contentLoader.getChapterName();
			BookDataManager manager = BookDataManager.getInstance(markBookId(), QDUserManager.getInstance().getUserId());
			manager.saveBook(mark);
			if (upload && mark.recordId > 0)
				manager.syncBook(context, mark);
			return mark.recordId > 0;
		}
		ReadRecord record = new ReadRecord();
		record.bookId = bookItem.bookId;
		record.position = position[0];
		record.position2 = position[1];
		record.createTime = time;
		record.description = description;
		record.readPercent = contentLoader.getProgress();
		return BookDataManager.saveVolume(record);
	}

	/**
	 * Removes the bookmark of the current page; the menu's bookmark button calls this.
	 */
	boolean jumpToBookMark(BookMark bookMark)
	{
		bookMark.state = 2;
		return BookDataManager.getInstance(markBookId(), QDUserManager.getInstance().getUserId()).hasBook(bookMark);
	}

	/**
	 * Removes the read record of the current page of a local book.
	 */
	boolean jumpToChapter(ReadRecord record)
	{
		return BookDataManager.deleteVolume(record);
	}

	/**
	 * Deletes a mark line or note.
	 */
	void deleteBookmark(BookMark bookMark)
	{
		markLineController.removeMarkLine(bookMark);
		if (contentLoader != null)
			contentLoader.setData(bookMark);
		bookMark.state = 2;
		QDThreadPool.getInstance(0).submit(new RemoveMarkTask(this, bookMark));
		showCurrentPage();
	}

	/**
	 * Keeps the current selection as a mark line of the given type.
	 */
	void addNote(int type, String description)
	{
		BookMark selection = markLineController.getSelection();
		PageEntity page = contentLoader == null ? null : contentLoader.getCurrentPage();
		if (selection == null || page == null)
			return;
		selection.type = type;
		selection.description = description;
		selection.position = page.getChapterId();
		selection.createTime = System.currentTimeMillis();
		selection.chapterName = contentLoader.getChapterName();
		markLineController.addMarkLine(selection);
		QDThreadPool.getInstance(0).submit(new SaveMarkTask(this, selection));
		markLineController.resetSelection();
		showCurrentPage();
	}

	/**
	 * Opens the note editor for a mark line.
	 */
	void sendBookmarkEvent(BookMark bookMark)
	{
		postEventWithArgs(114, new Object[] { toNoteItem(bookMark) });
	}

	/**
	 * The saved mark lines were reloaded; they are put on the page again on the UI thread.
	 */
	void restoreBookmarkSpans()
	{
		uiHandler.post(new ReloadRunnable(this));
	}

	/**
	 * Cloud bookmarks of the book: picking one moves there.
	 */
	void showSyncBookmarksDialog(ArrayList<BookMark> bookMarks)
	{
		if (activity2.isFinishing() || bookMarks == null || bookMarks.size() == 0)
			return;
		BookmarkPopupView view = new BookmarkPopupView(context);
		view.setController(contentLoader);
		view.setBookMarks(bookMarks);
		view.refreshContent();
		DialogBuilder builder = new DialogBuilder(context);
		builder.setTitleRes(ReaderStringResources.yuedu_jindu_tongbu);
		builder.setCustomView(view);
		builder.setPositiveButton(ReaderStringResources.queren, new BookmarkClickListener(this, view, bookMarks, builder));
		builder.setNegativeButton(ReaderStringResources.quxiao, new DismissOnClickListener(this));
		builder.showDefault();
	}

	/**
	 * Long press: a selection starts at the character under the finger.
	 */
	void startMarkLine(float x, float y, boolean fromTop)
	{
		PageEntity page = contentLoader == null ? null : contentLoader.getCurrentPage();
		if (page == null || page.getPageType() != QDRichPageType.PAGE_TYPE_CONTENT || hasImageAt(x, y) >= 0)
			return;
		dismissMarkPop();
		markLineController.resetSelection();
		markLineController.createSelection(page.getPageIndex());
		markLineController.setBackwardSelection(false);
		markLineController.findTouchRect(x, y, page.getLines());
		markLineController.updateSelection(page);
		BasePager pager = pageView.getCurrentPager();
		if (pager != null)
			pager.startSelection(x, y, markLineController.getSelection());
	}

	/**
	 * The finger is lifted: the selection ends there and the mark popup opens, or the note popup
	 * of the mark line that was pressed.
	 */
	void doMarkLine(float x, float y)
	{
		BookMark selection = markLineController.getSelection();
		PageEntity page = contentLoader == null ? null : contentLoader.getCurrentPage();
		if (selection == null || page == null)
			return;
		android.graphics.Point start = markLineController.getStartPoint();
		float halfLine = ReaderLayoutConfig.getInstance().getLineHeight() / 2;
		boolean backward = y < start.y - halfLine || (Math.abs(y - start.y) <= halfLine && x < start.x);
		markLineController.setBackwardSelection(backward);
		markLineController.setEndPoint(x, y);
		markLineController.updateSelection(page);
		BasePager pager = pageView.getCurrentPager();
		BookMark existing = findMarkAt(page, selection.startPos);
		if (existing != null && selection.endPos - selection.startPos <= 1)
		{
			markLineController.resetSelection();
			if (pager != null)
				pager.cancelSelection();
			if (notePopupView == null)
			{
				notePopupView = new NotePopupView(context);
				notePopupView.setOnNoteClickListener(new MarkActionHandler(this));
				notePopup = new QDPopupWindow(notePopupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				notePopup.setBackgroundDrawable(new BitmapDrawable());
				notePopup.setOutsideTouchable(true);
				notePopup.setOnDismissListener(new MarkPopupDismissListener(this));
			}
			notePopupView.setBookMarkItem(existing);
			uiHandler.post(new ShowMarkPopupTask(this, y, notePopupView));
			return;
		}
		if (pager != null)
		{
			pager.moveSelection(x, y, selection);
			pager.finishSelection();
		}
		if (markPopupView == null)
		{
			markPopupView = new TextMarkPopupView(context);
			markPopupView.setEditModeMarkPopClickListener(new MarkPopupCallback(this));
			markPopup = new QDPopupWindow(markPopupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			markPopup.setBackgroundDrawable(new BitmapDrawable());
			markPopup.setOnDismissListener(new MarkPopupDismissListener(this));
		}
		markPopupView.setBookMarkItem(selection);
		markPopupView.setEditVisible(true);
		uiHandler.post(new MarkPopShowRunnable(this, y, true, markPopupView));
	}

	private BookMark findMarkAt(PageEntity page, int position)
	{
		ArrayList<BookMark> marks = markLineController.getMarkLines(page.getChapterId());
		for (int i = 0; i < marks.size(); i++)
		{
			if (marks.get(i).startPos <= position && position < marks.get(i).endPos)
				return marks.get(i);
		}
		return null;
	}

	void dismissMarkPop()
	{
		if (markPopup != null && markPopup.isShowing())
			markPopup.dismiss();
		markLineController.resetSelection();
		if (pageView != null)
		{
			if (pageView.getCurrentPager() != null)
				pageView.getCurrentPager().cancelSelection();
			pageView.setIsShowMarkPop(false);
		}
	}

	// ------------------------------------------------------------------ images

	private int hasImageAt(float x, float y)
	{
		PageEntity page = contentLoader == null ? null : contentLoader.getCurrentPage();
		if (page == null)
			return -1;
		float lineHeight = ReaderLayoutConfig.getInstance().getLineHeight();
		ArrayList<TextLine> lines = page.getLines();
		for (int i = 0; i < lines.size(); i++)
		{
			ImageItem image = lines.get(i).getImage();
			float top = lines.get(i).getY() - lineHeight;
			if (image != null && y >= top && y <= top + image.getHeight())
				return i;
		}
		return -1;
	}

	boolean findTappedImage(float x, float y)
	{
		tappedImageIndex = hasImageAt(x, y);
		return tappedImageIndex >= 0;
	}

	void showSaveImageDialog()
	{
		if (activity2.isFinishing())
			return;
		String[] items = { getStringRes(ReaderStringResources.read_image_info), getStringRes(ReaderStringResources.read_image_save) };
		new AlertDialog.Builder(context).setItems(items, new MarkChoiceListener(this)).show();
	}

	void showImagePreview(ImageItem item)
	{
		hideImagePreview();
		imagePreview = new ImagePreviewFragment();
		imagePreview.setImageItem(item);
		imagePreview.setListener(new ReaderSettingsListener(this));
		activity2.getSupportFragmentManager().beginTransaction().add(android.R.id.content, imagePreview).commitAllowingStateLoss();
	}

	void hideImagePreview()
	{
		if (imagePreview != null)
		{
			activity2.getSupportFragmentManager().beginTransaction().remove(imagePreview).commitAllowingStateLoss();
			imagePreview = null;
		}
	}

	/**
	 * Saves a picture of the book to the book image folder.
	 */
	void saveImage(String url)
	{
		Bitmap bitmap = url == null ? null : BitmapCache.get(url);
		if (bitmap == null)
		{
			showToastResource(ReaderStringResources.save_image_error);
			return;
		}
		File file = new File(StoragePaths.getBookImageDir(), url.substring(url.lastIndexOf('/') + 1));
		if (AssetReader.saveBitmap(bitmap, file.getAbsolutePath()))
			showToastMessage(getStringRes(ReaderStringResources.save_image_root) + file.getParent());
		else
			showToastResource(ReaderStringResources.save_image_error);
	}

	// ------------------------------------------------------------------ reading aloud

	void startTts()
	{
		if (contentLoader == null)
			return;
		if (!ttsPlayerReady)
		{
			ttsController.initPlayer();
			ttsPlayerReady = true;
		}
		ttsRunning = true;
		pageView.setTtsRunning(true);
		ttsController.startPlay();
		if (menuController != null && ttsController.getPlayer() != null)
			menuController.showTtsPlayMenu(ttsController.getPlayer(), new MenuActionListener(this),
					ReaderLayoutConfig.getInstance().getBackgroundColor(), ReaderLayoutConfig.getInstance().getTextColor(), 0);
	}

	/**
	 * Reading aloud has ended.
	 */
	void stopTts()
	{
		ttsRunning = false;
		if (pageView != null)
			pageView.setTtsRunning(false);
		if (menuController != null)
			menuController.dismissAll();
	}

	/**
	 * No speech engine: the voice download menu is offered.
	 */
	void refreshTtsMenu()
	{
		stopTts();
		if (menuController != null)
			menuController.showTtsDownloadMenu(ReaderLayoutConfig.getInstance().getBackgroundColor(),
					ReaderLayoutConfig.getInstance().getTextColor());
	}

	@Override
	public void getTtsPlayMenu()
	{
		if (ttsRunning && menuController != null && ttsController.getPlayer() != null)
			menuController.showTtsPlayMenu(ttsController.getPlayer(), new MenuActionListener(this),
					ReaderLayoutConfig.getInstance().getBackgroundColor(), ReaderLayoutConfig.getInstance().getTextColor(), 0);
	}

	// ------------------------------------------------------------------ auto-scroll

	private void startAutoScroll()
	{
		if (autoScrolling)
			return;
		if (userSetting.getAutoScroll() < AUTO_SCROLL_MIN)
			userSetting.setAutoScroll(AUTO_SCROLL_MIN);
		autoScrolling = true;
		createPageView();
		showCurrentPage();
		if (menu2 != null)
			menu2.setIsAutoScroll(true);
		new Thread(new AutoFlipRunnable(this)).start();
	}

	private void stopAutoScroll()
	{
		if (!autoScrolling)
			return;
		autoScrolling = false;
		uiHandler.removeMessages(2);
		if (menu2 != null)
			menu2.setIsAutoScroll(false);
		createPageView();
		showCurrentPage();
	}

	// ------------------------------------------------------------------ host screen

	@Override
	public void onActivityResultData(int requestCode, int resultCode, Intent data)
	{
		if (contentLoader == null)
			return;
		if (requestCode == 1000 && (resultCode == Activity.RESULT_OK || resultCode == 1002) && data != null)
		{
			if (resultCode == 1002)
				PageCacheManager.getInstance().reset();
			int[] position = data.getIntArrayExtra("GoToPosition");
			if (position != null && position.length >= 2)
				goToPosition(position[0], position[1], 0);
			else if (data.getIntExtra("ChapterId", -1) != -1)
				goToChapter(data.getIntExtra("ChapterId", -1));
		}
		else if (requestCode == 1001 && resultCode == Activity.RESULT_OK && data != null)
		{
			if ("GoToChapter".equals(data.getStringExtra("type")))
			{
				contentLoader.selectChapter(data.getIntExtra("position", 0));
				showCurrentPage();
			}
			else if ("GoToPosition".equals(data.getStringExtra("type")))
			{
				int[] position = data.getIntArrayExtra("position");
				if (position != null && position.length >= 2)
					goToPosition(position[0], position[1], 0);
			}
		}
		else if (requestCode == 1006 && resultCode == Activity.RESULT_OK && data != null)
		{
			addNote(4, data.getStringExtra("noteContent"));
		}
		else if (ReaderManager.getInstance().takeRefreshPending())
		{
			relayout();
		}
	}

	@Override
	public void onNewIntent(Intent intent)
	{
		this.intent = intent;
		if (intent == null)
			return;
		int[] position = intent.getIntArrayExtra("GoToPosition");
		if (position != null && position.length >= 2)
			goToPosition(position[0], position[1], 0);
		else if (intent.getIntExtra("ChapterId", -1) > 0)
			goToChapter(intent.getIntExtra("ChapterId", -1));
	}

	@Override
	public void onActivityResume()
	{
		registerBus();
		applyBrightness();
		ttsController.stopPlayer();
		// Settings screens change the margins (through ReaderManager) or the font.
		if (ReaderManager.getInstance().takeRefreshPending() || !TextUtils.equals(laidOutFont, userSetting.getFont()))
			relayout();
	}

	@Override
	public void onActivityPause()
	{
		savePosition(true);
	}

	@Override
	public void onActivityStart()
	{
		registerBus();
	}

	@Override
	public void onActivityStop()
	{
		onStopView();
	}

	@Override
	public void onActivityDestroy()
	{
		release();
	}

	@Override
	public void onActivityConfigurationChanged()
	{
		dismissAll();
	}

	@Override
	public void onActivityCreateOptionsMenu()
	{
		if (isShowing())
			hideMenu();
		else
			showMenu();
	}

	@Override
	public boolean isContentReady()
	{
		return canScrollPrev();
	}

	@Override
	public boolean isPageVisible()
	{
		return getVisibility() == View.VISIBLE && !isShowing();
	}

	@Override
	public void onHitAreaHelpClosed()
	{
		postEvent(118);
	}

	@Override
	public void refreshChapters()
	{
		QDThreadPool.getInstance(0).submit(new ChapterRefreshTask(this));
	}

	@Override
	public void onStopView()
	{
		stopAutoScroll();
		savePosition(true);
	}

	@Override
	public void onDetachView()
	{
		release();
	}

	@Override
	public void release()
	{
		if (destroyed)
			return;
		destroyed = true;
		savePosition(true);
		autoScrolling = false;
		ttsController.pausePlayer();
		unregisterBus();
		dismissAll();
		if (menuController != null)
			menuController.release();
		if (menu2 != null)
			menu2.onDestroy();
		if (pageView != null)
			pageView.clearPages();
		if (contentLoader != null)
			contentLoader.resetLoader();
		uiHandler.removeCallbacksAndMessages(null);
	}

	@Override
	public void setBatteryPercent(int percent)
	{
		super.setBatteryPercent(percent);
		if (pageView != null)
			pageView.setBatteryPercent(percent / 100f);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		switch (keyCode)
		{
			case KeyEvent.KEYCODE_MENU:
				onActivityCreateOptionsMenu();
				return true;
			case KeyEvent.KEYCODE_BACK:
				if (isShowing() || (markPopup != null && markPopup.isShowing()) || (notePopup != null && notePopup.isShowing()))
				{
					dismissAll();
					return true;
				}
				if (autoScrolling)
				{
					stopAutoScroll();
					return true;
				}
				return false;
			case KeyEvent.KEYCODE_VOLUME_DOWN:
			case KeyEvent.KEYCODE_VOLUME_UP:
				if (userSetting.getVolumeKeyPage() != 1 || contentLoader == null || ttsRunning)
					return false;
				if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
					actionListener.onNextPage();
				else
					actionListener.onPrevPage();
				return true;
			default:
				return false;
		}
	}
}
