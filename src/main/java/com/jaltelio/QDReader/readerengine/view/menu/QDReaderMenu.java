/*
 * Builds and runs the reader's overlay menu. It has a top bar and a bottom bar, several sub-panels
 * (type options, brightness and background, progress, bookmark list, page-flip list, auto-scroll
 * controls, color picker) and a "more" popup window. Most user actions are not applied here:
 * onClick and the helper listeners turn them into numbered ReaderCommand or ReaderCommandArg
 * requests posted on the BusProvider bus. Reading state comes back through MenuStateProvider and
 * the shared QDReaderUserSetting. Boolean flags record which panel is open, and hide() closes only
 * the first open layer in a fixed order. refresh(width, height) builds popupWindow and stores the
 * screen size, so it has to run before the more popup is shown.
 */
package com.jaltelio.QDReader.readerengine.view.menu;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltelio.QDReader.components.api.BookmarkApi;
import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.components.event.BaseRequest;
import com.jaltelio.QDReader.components.event.ReaderCommand;
import com.jaltelio.QDReader.components.event.ReaderCommandArg;
import com.jaltelio.QDReader.components.book.BookInfoApi;
import com.jaltelio.QDReader.components.book.ShelfBookManager;
import com.jaltelio.QDReader.components.entity.BookMark;
import com.jaltelio.QDReader.components.entity.ShelfBook;
import com.jaltelio.QDReader.components.entity.ReadRecord;
import com.jaltelio.QDReader.components.setting.QDReaderUserSetting;
import com.jaltelio.QDReader.core.UiHandler;
import com.jaltelio.QDReader.core.config.AppConfig;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.NetworkUtil;
import com.jaltelio.QDReader.core.network.QDThreadPool;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.core.text.BusProvider;
import com.jaltelio.QDReader.core.text.ClickDebouncer;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.core.text.ViewTintUtil;
import com.jaltelio.QDReader.readerengine.AnimRes;
import com.jaltelio.QDReader.readerengine.ArrayRes;
import com.jaltelio.QDReader.readerengine.DimenRes;
import com.jaltelio.QDReader.readerengine.DrawableIds;
import com.jaltelio.QDReader.readerengine.LayoutIds;
import com.jaltelio.QDReader.readerengine.ReaderStringResources;
import com.jaltelio.QDReader.readerengine.ReaderStyleResources;
import com.jaltelio.QDReader.readerengine.ViewIds;
import com.jaltelio.QDReader.readerengine.entity.qd.PageEntity;
import com.jaltelio.QDReader.readerengine.manager.ReaderManager;
import com.jaltelio.QDReader.widget.IndexStateListener;
import com.jaltelio.QDReader.widget.QDCheckBox;
import com.jaltelio.QDReader.widget.QDColorPickerView;
import com.jaltelio.QDReader.widget.QDImageView;
import com.jaltelio.QDReader.widget.QDPopupWindow;
import com.jaltelio.QDReader.widget.QDToast;
import com.jaltelio.QDReader.widget.toggbutton.ToggleButton;

import java.text.DecimalFormat;

/**
 * The LinearLayout holds one child, the inflated readmenu_layout. Every click target in the menu
 * routes to onClick here. The IndexStateListener callbacks carry color-picker changes back into
 * the settings.
 */
public class QDReaderMenu extends LinearLayout implements Handler.Callback, View.OnClickListener, IndexStateListener {

	/**
	 * Order matters: the fields are assigned first, animations are loaded next, and views are
	 * found before listeners are bound, since bindListeners dereferences both views and
	 * animations. An OutOfMemoryError during inflation is only logged, which leaves the menu
	 * partly built with some view fields null. readerMenuListener may be null here and set later
	 * through setReaderMenuListener.
	 */
	public QDReaderMenu(Activity activity, QDReaderUserSetting setting, ShelfBook book, MenuStateProvider readerMenuListener) {
		super(activity);
		// Only when the DO_VERIFY_CLASSES flag is set is AntiLazyLoad's class referenced, by
		// printing it. The menu's state does not depend on it.
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
		this.activity = activity;
		this.setting = setting;
		this.book = book;
		// handleMessage below returns false, so this menu handles no messages itself.
		this.uiHandler = new UiHandler(null);
		this.readerMenuListener = readerMenuListener;
		initAnimations();
		try {
			initViews();
			bindListeners();
		} catch (OutOfMemoryError e){
			QDLog.exception(e);
		}

	}

	/**
	 * Builds the menu without a state provider. isOnlineBook then answers true and isChapterSplit
	 * answers false until setReaderMenuListener supplies one.
	 */
	public QDReaderMenu(Activity activity, QDReaderUserSetting setting, ShelfBook book) {
		this(activity, setting, book, null);
	}

	/**
	 * The XML-inflation path sets no activity, setting or book, loads no animations and binds no
	 * listeners. initAnimations and bindListeners are private and are called only from the main
	 * constructor.
	 */
	public QDReaderMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Reports every message as unhandled.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	/**
	 * Each panel gets its own Animation instance, even where the resource is the same. An
	 * Animation object carries its own listener and running state, so two views sharing one
	 * instance would share a listener and timing. bindListeners attaches listeners to
	 * bottomEnterAnim, topExitAnim, lightExitAnim and colorExitAnim, so this method must run
	 * first.
	 */
	private void initAnimations() {
		Context context = getContext();
		// With no context, every animation field stays null.
		if (context == null) return;

		topEnterAnim = AnimationUtils.loadAnimation(context, AnimRes.reader_menu_top_enter);
		topExitAnim = AnimationUtils.loadAnimation(context, AnimRes.reader_menu_top_exit);

		bottomEnterAnim = AnimationUtils.loadAnimation(context, AnimRes.reader_menu_bottom_enter);
		bottomEnterAnim2 = AnimationUtils.loadAnimation(context, AnimRes.reader_menu_bottom_enter);
		bottomExitAnim = AnimationUtils.loadAnimation(context, AnimRes.reader_menu_bottom_exit);
		bottomExitAnim2 = AnimationUtils.loadAnimation(context, AnimRes.reader_menu_bottom_exit);
		optionEnterAnim = AnimationUtils.loadAnimation(context, AnimRes.reader_menu_bottom_enter);
		optionExitAnim = AnimationUtils.loadAnimation(context, AnimRes.reader_menu_bottom_exit);
		lightEnterAnim = AnimationUtils.loadAnimation(context, AnimRes.reader_menu_bottom_enter);
		lightExitAnim = AnimationUtils.loadAnimation(context, AnimRes.reader_menu_bottom_exit);

		slideInRightAnim = AnimationUtils.loadAnimation(context, AnimRes.slide_in_right);
		slideOutRightAnim = AnimationUtils.loadAnimation(context, AnimRes.slide_out_right);

		progressEnterAnim = AnimationUtils.loadAnimation(context, AnimRes.reader_menu_bottom_enter);
		progressExitAnim = AnimationUtils.loadAnimation(context, AnimRes.reader_menu_bottom_exit);

		cloudEnterAnim = AnimationUtils.loadAnimation(context, AnimRes.reader_menu_bottom_enter);

		// 颜色
		colorExitAnim = AnimationUtils.loadAnimation(context, AnimRes.reader_menu_bottom_exit);

		// These are only first instances. showProgressPanel, hideProgressPanel, showCloudPanel and
		// hideCloudPanel load fresh ones each time, because they switch between bottom and
		// sideways resources and between different listeners.
		progressEnterAnim2 = AnimationUtils.loadAnimation(context, AnimRes.reader_menu_bottom_enter);
		progressExitAnim2 = AnimationUtils.loadAnimation(context, AnimRes.reader_menu_bottom_exit);

		cloudSlideInAnim = AnimationUtils.loadAnimation(context, AnimRes.slide_in_right);
		cloudSlideOutAnim = AnimationUtils.loadAnimation(context, AnimRes.slide_out_right);

		// 增加字体大小视觉提示动画
		fontTipEnterAnim = AnimationUtils.loadAnimation(context, AnimRes.reader_menu_enter_alpha);
		fontTipExitAnim = AnimationUtils.loadAnimation(context, AnimRes.reader_menu_exit_alpha);
	}

	/**
	 * Field initialisers run after super(activity) but before the constructor body, so this
	 * listener already exists when bindListeners attaches it to lstPageFlip.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new PageFlipItemClickListener(this);

	/**
	 * Public, but it is only called from the main constructor here. Every cast must match the view
	 * type in the layout, or findViewById's result throws ClassCastException. The "more" popup
	 * content is inflated separately into topMoreView, because it is shown in its own PopupWindow
	 * and not in this view tree.
	 */
	public void initViews() {
		// Lets the menu take focus, so key events such as back can reach the OnKeyListener set in
		// bindListeners.
		setFocusableInTouchMode(true);
		// Inflating with a null parent ignores the root's layout_* attributes. The root is
		// attached later by addView with default parameters.
		rootLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(LayoutIds.readmenu_layout, null);

		// 顶部
		menuTop = (RelativeLayout) rootLayout.findViewById(ViewIds.layoutMenuTop);
		menuTopBox = (RelativeLayout) rootLayout.findViewById(ViewIds.layoutMenuTopBox);
		menuBottom = (RelativeLayout) rootLayout.findViewById(ViewIds.layoutMenuBottom);
		toolBar = (LinearLayout) rootLayout.findViewById(ViewIds.layoutToolBar);
		imgBack = (QDImageView) rootLayout.findViewById(ViewIds.imgBack);
		imgLiBao = (QDImageView) rootLayout.findViewById(ViewIds.imgLiBao);
		imgMenuMore = (QDImageView) rootLayout.findViewById(ViewIds.imgMenuMore);
		imgBuy = (QDImageView) rootLayout.findViewById(ViewIds.imgBuy);
		imgTing = (QDImageView) rootLayout.findViewById(ViewIds.imgTing);
		imgMark = (QDImageView) rootLayout.findViewById(ViewIds.imgMark);

		// 底部
		layoutReadMenu = (LinearLayout) rootLayout.findViewById(ViewIds.layoutReadMenu);
		layoutReadOption = (LinearLayout) rootLayout.findViewById(ViewIds.layoutReadOption);
		layoutReadLight = (LinearLayout) rootLayout.findViewById(ViewIds.layoutReadLight);
		layoutReadProgress = (LinearLayout) rootLayout.findViewById(ViewIds.layoutReadProgress);
		layoutReadVote = (LinearLayout) rootLayout.findViewById(ViewIds.layoutReadVote);

		// 夜间模式模式按钮
		offLightLayout = (QDImageView) rootLayout.findViewById(ViewIds.offLightLayout);

		// option
		layoutOption = (LinearLayout) rootLayout.findViewById(ViewIds.layoutOption);
		layoutOptionBottom = (LinearLayout) rootLayout.findViewById(ViewIds.layoutOptionBottom);

		// 调整字体
		sbFontSize = (SeekBar) rootLayout.findViewById(ViewIds.sbFontSize);
		imgFontsizeDecrease = (ImageView) rootLayout.findViewById(ViewIds.imgFontsizeDecrease);
		imgFontsizeIncrease = (ImageView) rootLayout.findViewById(ViewIds.imgFontsizeIncrease);
		imgSpaceDecrease = (ImageView) rootLayout.findViewById(ViewIds.imgSpaceDecrease);
		imgSpaceIncrease = (ImageView) rootLayout.findViewById(ViewIds.imgSpaceIncrease);

		// 切换字体
		layoutOptionTypeface = (RelativeLayout) rootLayout.findViewById(ViewIds.layoutOptionTypeface);

		// 翻页方式
		layoutOptionPageFlip = (RelativeLayout) rootLayout.findViewById(ViewIds.layoutOptionPageFlip);

		layoutFontSize = (LinearLayout) rootLayout.findViewById(ViewIds.layoutFontSize);

		txvFontSize = (TextView) rootLayout.findViewById(ViewIds.txvFontSize);
		txvVerticalSpacing = (TextView) rootLayout.findViewById(ViewIds.txvVerticalSpacing);

		txvTypeface = (TextView) rootLayout.findViewById(ViewIds.txvTypeface);
		txvPage = (TextView) rootLayout.findViewById(ViewIds.txvPage);

		txvStartAutoScroll = (TextView) rootLayout.findViewById(ViewIds.txvStartAutoScroll);

		txvOrientation = (TextView) rootLayout.findViewById(ViewIds.txvOrientation);
		txvMore = (TextView) rootLayout.findViewById(ViewIds.txvMore);

		// light
		layoutLight = (LinearLayout) rootLayout.findViewById(ViewIds.layoutLight);
		layoutLightBox = (LinearLayout) rootLayout.findViewById(ViewIds.layoutLightBox);
		seekBarLight = (SeekBar) rootLayout.findViewById(ViewIds.seekBarLight);
		// updateLightSeek puts setting.getBrightness() straight into this bar, so stored
		// brightness is read on a 0 to 255 scale.
		seekBarLight.setMax(255);
		imgStylebg1 = (ImageView) rootLayout.findViewById(ViewIds.imgStylebg1);
		imgStylebg2 = (ImageView) rootLayout.findViewById(ViewIds.imgStylebg2);
		imgStylebg4 = (ImageView) rootLayout.findViewById(ViewIds.imgStylebg4);
		imgStylebg5 = (ImageView) rootLayout.findViewById(ViewIds.imgStylebg5);
		imgStylebg6 = (ImageView) rootLayout.findViewById(ViewIds.imgStylebg6);
		imgStylebg7 = (ImageView) rootLayout.findViewById(ViewIds.imgStylebg7);
		imgStylebg8 = (ImageView) rootLayout.findViewById(ViewIds.imgStylebg8);
		imgStylebg9 = (ImageView) rootLayout.findViewById(ViewIds.imgStylebg9);
		imgStylebg10 = (ImageView) rootLayout.findViewById(ViewIds.imgStylebg10);

		imgCustomBG = (ImageView) rootLayout.findViewById(ViewIds.imgCustomBG);

		// progress
		layoutProgress = (LinearLayout) rootLayout.findViewById(ViewIds.layoutProgress);
		layoutProgressBox = (LinearLayout) rootLayout.findViewById(ViewIds.layoutProgressBox);

		layoutCloud = (RelativeLayout) rootLayout.findViewById(ViewIds.layoutCloud);

		btnProgressPrev = (QDImageView) rootLayout.findViewById(ViewIds.btnProgressPrev);
		btnProgressNext = (QDImageView) rootLayout.findViewById(ViewIds.btnProgressNext);
		txvProgressTitle = (TextView) rootLayout.findViewById(ViewIds.txvProgressTitle);
		txvProgressValue = (TextView) rootLayout.findViewById(ViewIds.txvProgressValue);
		seekBarProgress = (SeekBar) rootLayout.findViewById(ViewIds.seekBarProgress);
		imgProgressReset = (ImageView) rootLayout.findViewById(ViewIds.imgProgressReset);

		// bookmark/cloud
		layoutCloudData = (LinearLayout) rootLayout.findViewById(ViewIds.layoutCloudData);
		layoutCloudDataBox = (LinearLayout) rootLayout.findViewById(ViewIds.layoutCloudDataBox);
		layoutCloudBack = (RelativeLayout) rootLayout.findViewById(ViewIds.layoutCloudBack);

		layoutLstCloud = (RelativeLayout) rootLayout.findViewById(ViewIds.layoutLstCloud);
		lstCloud = (ListView) rootLayout.findViewById(ViewIds.lstCloud);
		txvCloudEmpty = (TextView) rootLayout.findViewById(ViewIds.txvCloudEmpty);

		// pageflip
		pageFlipNames = getResources().getStringArray(ArrayRes.read_pageflip_array);
		lstPageFlip = (ListView) rootLayout.findViewById(ViewIds.lstPageFlip);
		pageFlipAdapter = new PageFlipAdapter(this);
		lstPageFlip.setAdapter(pageFlipAdapter);
		layoutPageFlip = (LinearLayout) rootLayout.findViewById(ViewIds.layoutPageFlip);
		layoutPageFlipBox = (LinearLayout) rootLayout.findViewById(ViewIds.layoutPageFlipBox);
		layoutPageFlipBack = (RelativeLayout) rootLayout.findViewById(ViewIds.layoutPageFlipBack);

		// auto scroll
		layoutAutoScroll = (LinearLayout) rootLayout.findViewById(ViewIds.layoutAutoScroll);
		layoutAutoScrollBox = (LinearLayout) rootLayout.findViewById(ViewIds.layoutAutoScrollBox);
		txvAutoScroll = (TextView) rootLayout.findViewById(ViewIds.txvAutoScroll);
		txvAutoScrollDecrease = (ImageView) rootLayout.findViewById(ViewIds.txvAutoScrollDecrease);
		txvAutoScrollIncrease = (ImageView) rootLayout.findViewById(ViewIds.txvAutoScrollIncrease);
		imgAutoScrollStop = (ImageView) rootLayout.findViewById(ViewIds.imgAutoScrollStop);

		// color panel
		layoutColorPanel = (LinearLayout) rootLayout.findViewById(ViewIds.layoutColorPanel);
		layoutColorPanelBox = (LinearLayout) rootLayout.findViewById(ViewIds.layoutColorPanelBox);
		layoutColorPicker = (LinearLayout) rootLayout.findViewById(ViewIds.layoutColorPicker);
		// The picker is created in code and placed into the layoutColorPicker container, not
		// declared in the layout. This menu is registered as its change listener.
		colorPicker = new QDColorPickerView(getContext());
		colorPicker.setColorChangedListener(this);

		layoutColorPicker.addView(colorPicker);
		txvBackColor = (TextView) rootLayout.findViewById(ViewIds.txvBackColor);
		txvFontColor = (TextView) rootLayout.findViewById(ViewIds.txvFontColor);
		txvCustomer = (TextView) rootLayout.findViewById(ViewIds.txvCustomer);
		txvCustomerReset = (TextView) rootLayout.findViewById(ViewIds.txvCustomerReset);
		imgBackColor = (ImageView) rootLayout.findViewById(ViewIds.imgBackColor);
		imgFontColor = (ImageView) rootLayout.findViewById(ViewIds.imgFontColor);

		//弹窗代码
		topMoreView = LayoutInflater.from(getContext()).inflate(LayoutIds.readmenu_top_more, null);

		topMoreView.setTag("Reader");
		layoutTopMore = (LinearLayout) topMoreView.findViewById(ViewIds.layoutTopMore);
		bookName = (TextView) topMoreView.findViewById(ViewIds.name);
		bookAuthor = (TextView) topMoreView.findViewById(ViewIds.author);
		bookImg = (QDImageView) topMoreView.findViewById(ViewIds.book_img);

		layoutUpdateNotice = (LinearLayout) topMoreView.findViewById(ViewIds.layoutUpdateNotice);
		cbxUpdateNotice = (QDCheckBox) topMoreView.findViewById(ViewIds.cbxUpdateNotice);

		// 自动订阅下一章
		layoutAutoBuyNext = (LinearLayout) topMoreView.findViewById(ViewIds.layoutAutoBuyNext);
		cbxAutoBuyNext = (QDCheckBox) topMoreView.findViewById(ViewIds.cbxAutoBuyNext);

		// These popup rows get their click listeners in setupPopup, not in bindListeners, so they
		// do nothing until refresh has run with a non-null book.
		txvReadScreenStyle = (TextView) topMoreView.findViewById(ViewIds.read_screen_style);

		//分享代码
		txvShareBook = (TextView) topMoreView.findViewById(ViewIds.txvShareBook);
		layoutBookDes = (LinearLayout) topMoreView.findViewById(ViewIds.layoutBookDes);


		//自动翻阅滚动贴片
		scrollHelperStub = (ViewStub) rootLayout.findViewById(ViewIds.scrollHelperViewStub);
		
		// Without this call the inflated menu would not be part of this view and nothing would
		// draw.
		addView(rootLayout);

	}

	/**
	 * Takes a snapshot of the settings into fields. defaultBgStyle is the back color,
	 * defaultCustomBg the back image style and bgStyle the font color. customBgValues holds the
	 * font-color picker positions and bgValues the background positions. The txvCustomerReset
	 * branch restores from these snapshots. It then syncs every widget, rebuilds the more popup
	 * and posts command 123. Each call replaces popupWindow with a new instance.
	 */
	public void refresh(int screenWidth, int screenHeight) {
		defaultBgStyle = setting.getBackColor();
		defaultCustomBg = setting.getBackImage();
		currentBgImagePath = setting.getBackImagePath();
		bgStyle = setting.getFontColor();
		customBgValues = setting.getColorChangePos();
		bgValues = setting.getBackColorChangePos();

		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;

		// resetView is false, so only the matching thumbnail is switched to its selected image.
		// Thumbnails highlighted earlier keep their look.
		selectBgStyle(defaultCustomBg, false);
		updatePageFlipText();
		updateFontSize();
		updateSpacing();
		updateTypeface();
		updateOrientationText();
		updateNightButton();
		updateColorPicker();
		setupPopup();
		postEvent(new ReaderCommand(123));
		if (isOnlineBook()) {
			showBuyButton();
			layoutReadVote.setVisibility(View.VISIBLE);
			// For a non-null book, the update-notice row is visible only when the status equals
			// the lianzhai string and ShelfBookManager reports the book as a preview book. With a
			// null book the condition is false, so the row is made visible.
			if (book != null && (isNotLianZhai() || !ShelfBookManager.getInstance().isPreviewBook(String.valueOf(book.bookId)))) {
				layoutUpdateNotice.setVisibility(View.GONE);
			}
			else
			{
				layoutUpdateNotice.setVisibility(View.VISIBLE);
			}
		} else {
			layoutReadVote.setVisibility(View.GONE);
			layoutUpdateNotice.setVisibility(View.GONE);
		}
	}

	/**
	 * With no book this returns before creating popupWindow. showMorePopup and dismissPopup then
	 * see it as null. Listeners are attached again on every refresh.
	 */
	private void setupPopup() {
		if (book == null)
			return;

		txvReadScreenStyle.setOnClickListener(this);
		layoutUpdateNotice.setOnClickListener(this);
		layoutAutoBuyNext.setOnClickListener(this);
		layoutBookDes.setOnClickListener(this);
		txvShareBook.setOnClickListener(this);
		cbxAutoBuyNext.setOnCheckedChangeListener(new MenuCheckListener(this));
		cbxUpdateNotice.setOnCheckedChangeListener(new ToggleCheckListener(this));

		bookName.setText(book.bookName);
		String author = book.author;
		bookAuthor.setText(getStringById(ReaderStringResources.zuozhe)
				+ (TextUtils.isEmpty(author) ? getStringById(ReaderStringResources.yiming) : author));
		// The cover URL comes from the book id. The bundled default cover is used only when that
		// URL is empty.
		String url = Urls.getDefaultCoverImageUrl(book.bookId);
		if (!TextUtils.isEmpty(url))
			bookImg.setImageUrl(url);
		else
			bookImg.setImageResource(DrawableIds.defaultcover);

		if (!isOnlineBook()) {
			txvShareBook.setVisibility(View.GONE);
		} else {
			txvShareBook.setVisibility(View.VISIBLE);
		}


		// Landscape popup size: the width is the length_190 dimension, and the height is
		// screenWidth minus the status bar and the length_47 dimension. For example, screenWidth
		// 1080, a 60 px status bar and length_47 resolving to 94 px give a height of 926. In
		// portrait the popup wraps its content.
		int width = (int) getContext().getResources().getDimension(DimenRes.length_190);
		int StatusBarHeight = DensityUtil.getStatusBarHeight(getContext());
		int height = screenWidth - StatusBarHeight - (int) getContext().getResources().getDimension(DimenRes.length_47);
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
			popupWindow = new QDPopupWindow(topMoreView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		else {
			// When screenWidth is exactly 750, the status bar height is added back, so the height
			// becomes screenWidth minus length_47 only.
			if (screenWidth == 750)
				height = height + StatusBarHeight;
			popupWindow = new QDPopupWindow(topMoreView, width, height);
		}
		// Focusable plus outside-touchable plus a non-null background lets a tap outside or the
		// back key dismiss the popup. Older platform versions only do this when a background
		// drawable is set.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setClippingEnabled(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		popupWindow.setAnimationStyle(ReaderStyleResources.ReadMenu_PopupWin_Anim_Style);
		popupWindow.setOnDismissListener(new BottomBarDismissListener(this));
	}

	/**
	 * Style numbers map to thumbnails with an offset after 2: 1 goes to bg1, 2 to bg2, 3 to bg4, 4
	 * to bg5 and so on up to 9 to bg10. -1 and -999 select the custom thumbnail, and any other
	 * value falls back to bg1. Only the selected image is set, so callers pass resetView=true to
	 * clear the previous highlight first. For example, the imgStylebg4 click sends 3 and selects
	 * 3.
	 */
	public void selectBgStyle(int style, boolean resetView) {
		if (resetView)
			resetBgImages();
		updateNightButton();
		switch (style) {
			case 1:
				imgStylebg1.setImageResource(DrawableIds.v5_readmenu_bg1_selected);
				break;
			case 2:
				imgStylebg2.setImageResource(DrawableIds.v5_readmenu_bg2_selected);
				break;
			case 3:
				imgStylebg4.setImageResource(DrawableIds.v5_readmenu_bg4_selected);
				break;
			case 4:
				imgStylebg5.setImageResource(DrawableIds.v5_readmenu_bg5_selected);
				break;
			case 5:
				imgStylebg6.setImageResource(DrawableIds.v5_readmenu_bg6_selected);
				break;
			case 6:
				imgStylebg7.setImageResource(DrawableIds.v5_readmenu_bg7_selected);
				break;
			case 7:
				imgStylebg8.setImageResource(DrawableIds.v5_readmenu_bg8_selected);
				break;
			case 8:
				imgStylebg9.setImageResource(DrawableIds.v5_readmenu_bg9_selected);
				break;
			case 9:
				imgStylebg10.setImageResource(DrawableIds.v5_readmenu_bg10_selected);
				break;
			case -999:
			case -1:
				imgCustomBG.setImageResource(DrawableIds.v5_readmenu_customer_selected);
				break;
			default:
				imgStylebg1.setImageResource(DrawableIds.v5_readmenu_bg1_selected);
		}
	}

	/**
	 * getPageSwitch() must return an index inside pageFlipNames, or this throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private void updatePageFlipText() {
		int pageSwitch = getPageSwitch();
		txvPage.setText(pageFlipNames[pageSwitch]);
	}

	
	// size = 8 - 52
	private void updateFontSize() {
		// The stored size is in pixels. It is converted to dp and shifted by 8 so the bar runs
		// from 0 to 44, covering sizes 8 to 52. For example, 54 px at density 3.0 is 18 dp, which
		// gives progress 10 and the label "18".
		int p = getFontSizeProgress(setting.getFontSize());
		p = p - 8;
		// The max is set before the progress because a SeekBar clamps progress to its current max.
		// Sizes below 8 dp give a negative progress, which clamps to 0 while the label still shows
		// the real size.
		sbFontSize.setMax(44);
		sbFontSize.setProgress(p);
		txvFontSize.setText(String.valueOf(p + 8));
	}

	private void updateSpacing() {
		int lh = setting.getLineHeight();
		txvVerticalSpacing.setText(String.valueOf(lh));
	}

	private void updateTypeface() {
		String fontName = setting.getFontName();
		// An empty font name means the system font, shown with the xitong_ziti string.
		if ("".equals(fontName)) {
			fontName = getStringById(ReaderStringResources.xitong_ziti);
		}
		txvTypeface.setText(fontName);
	}

	private void updateNightButton() {
		// Mode 0 shows the night icon and any other mode the day icon. The offLightLayout click
		// branch uses the same mapping, reading the mode just after posting command 208.
		if (setting.getBrightnessMode() == 0) {
			offLightLayout.setImageResource(DrawableIds.v6_readmenu_night_btn);
		} else {
			offLightLayout.setImageResource(DrawableIds.v6_readmenu_day_btn);
		}
	}

	/**
	 * systemLightToggle is assigned only in initSystemLight, which calls this right after the
	 * lookup. This must not run before that.
	 */
	private void updateLightSeek() {
		if (setting.getSystemBrightness() == 1) {
			systemLightToggle.setToggleOn();
		} else {
			systemLightToggle.setToggleOff();
		}
		int brightProgress = setting.getBrightness();
		seekBarLight.setProgress(brightProgress);
	}

	private void updateOrientationText() {
		// 当前为竖屏则显示横屏,反之显示竖屏
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			txvOrientation.setText(getStringById(ReaderStringResources.hengping));
		} else {
			txvOrientation.setText(getStringById(ReaderStringResources.shuping1));
		}
	}

	/**
	 * Picks the position string for the current target (font or background) and parses its
	 * comma-separated floats. Empty pieces stay 0f. An empty or null string leaves the picker
	 * unchanged. A malformed number throws NumberFormatException. It reads the fields cached by
	 * refresh, so positions saved by onStateChanged show here only after the next refresh.
	 */
	private void updateColorPicker() {
		String[] strColorPos = null;
		if (isFontColor) {
			if (!TextUtils.isEmpty(customBgValues))
				strColorPos = customBgValues.split(",");
		} else {
			if (!TextUtils.isEmpty(bgValues))
				strColorPos = bgValues.split(",");
		}
		if (strColorPos != null) {
			float[] colorPos = new float[strColorPos.length];
			for (int i = 0; i < colorPos.length; i++) {
				if (!TextUtils.isEmpty(strColorPos[i]))
					colorPos[i] = Float.valueOf(strColorPos[i]).floatValue();
			}
			colorPicker.setColorPosition(isFontColor, colorPos);
		}
	}

	/**
	 * Dereferences readerMenuListener directly. Pool 0 of QDThreadPool runs the check in the
	 * background.
	 */
	private void refreshMarkState() {
		PageEntity page = readerMenuListener.getCurrentPage();
		int[] index = readerMenuListener.getCurrentIndex();
		if (page == null || this.book == null || index == null) {
			return;
		}

		// The icon is reset to the plain mark drawable before the background check, so the page
		// shows as unmarked until the task reports.
		imgMark.setImageResource(DrawableIds.v5_reading_mark);

		QDThreadPool.getInstance(0).submit(new BookmarkCheckTask(this, page, index));
	}

	/**
	 * Local-book counterpart of refreshMarkState, using MarkCheckTask. For local books,
	 * onMarkClick deletes through cloudBookInfo instead of markBookInfo.
	 */
	private void refreshLocalMarkState() {
		PageEntity page = readerMenuListener.getCurrentPage();
		int[] index = readerMenuListener.getCurrentIndex();
		if (index == null || this.book == null || index == null) {
			return;
		}

		imgMark.setImageResource(DrawableIds.v5_reading_mark);

		QDThreadPool.getInstance(0).submit(new MarkCheckTask(this, page, index));
	}

	/**
	 * Only makes the button visible. Nothing in this class hides it again.
	 */
	public void showBuyButton() {
		imgBuy.setVisibility(View.VISIBLE);
	}

	/**
	 * Detects a rightward swipe across the menu. It fires on finger-up when the pointer moved more
	 * than 50 px to the right, moved vertically at all, and no sub-panel or paused auto-scroll
	 * panel is open. For example, down (100,400) and up (180,402) give deltaX 80 and deltaY 2,
	 * which triggers. The event is still passed to the children either way.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = x;
				downY = y;
				break;
			case MotionEvent.ACTION_UP:
				float deltaX = Math.abs(x - downX);
				float deltaY = Math.abs(y - downY);
				// deltaY > 0 means a perfectly level swipe does not count. morePopupShowing and
				// autoScrolling are not part of this check.
				if (deltaX > 50 && deltaY > 0 && x > downX && !optionShowing && !pageFlipShowing && !progressShowing
						&& !customBgShowing && !autoScrollPaused && !cloudShowing && !lightShowing) {
					// 没有弹出子面板时右滑，与点击目录相同
					hide();
					// Same command the layoutReadMenu button posts after hiding.
					postEvent(new ReaderCommandArg(203));
					break;
				}
		}

		return super.dispatchTouchEvent(event);
	}

	/**
	 * Acts only while the cloud panel is open. onShow makes the list visible again.
	 */
	public void hideCloud() {
		if (cloudShowing)
			lstCloud.setVisibility(View.INVISIBLE);
	}

	public void onShow() {
		if (cloudShowing)
			lstCloud.setVisibility(View.VISIBLE);

		// 检查是否领取过登陆礼包
		if (QDConfig.getInstance().GetSetting("LoginGetLibao", "NO").equals("YES")) {
			if (readerMenuListener.isLogin())// 已登陆时才继续检查
			{
				postEvent(new ReaderCommand(122));
			}
		}
		QDConfig.getInstance().SetSetting("LoginGetLibao", "NO");

	}

	/**
	 * Only the color picker is released. Views and animations are left to the view tree.
	 */
	public void onDestroy() {
		if (colorPicker != null)
			colorPicker.release();
	}

	private void bindListeners() {
		// Taps on the menu's own empty area come to onClick with an id that matches no branch.
		// They reach the final branches: pause toggling while auto-scrolling, otherwise hide().
		setOnClickListener(this);

		setOnKeyListener(new BackKeyListener(this));

		// 顶部按钮
		imgBack.setOnClickListener(this);
		imgLiBao.setOnClickListener(this);
		imgBuy.setOnClickListener(this);
		imgMenuMore.setOnClickListener(this);
		imgTing.setOnClickListener(this);
		imgMark.setOnClickListener(this);
		offLightLayout.setOnClickListener(this);

		// 底部按钮
		layoutReadMenu.setOnClickListener(this);
		layoutReadOption.setOnClickListener(this);
		layoutReadLight.setOnClickListener(this);
		layoutReadProgress.setOnClickListener(this);
		layoutReadVote.setOnClickListener(this);

		// 字号
		layoutFontSize.setOnClickListener(this);
		sbFontSize.setOnSeekBarChangeListener(new FontSizeSeekListener(this));
		imgFontsizeDecrease.setOnClickListener(this);
		imgFontsizeIncrease.setOnClickListener(this);
		imgSpaceDecrease.setOnClickListener(this);
		imgSpaceIncrease.setOnClickListener(this);

		// 切换字体/翻页方式
		layoutOptionTypeface.setOnClickListener(this);
		layoutOptionPageFlip.setOnClickListener(this);

		txvStartAutoScroll.setOnClickListener(this);
		txvOrientation.setOnClickListener(this);
		txvMore.setOnClickListener(this);

		// 灯光效果
		imgStylebg1.setOnClickListener(this);
		imgStylebg2.setOnClickListener(this);
		imgStylebg4.setOnClickListener(this);
		imgStylebg5.setOnClickListener(this);
		imgStylebg6.setOnClickListener(this);
		imgStylebg7.setOnClickListener(this);
		imgStylebg8.setOnClickListener(this);
		imgStylebg9.setOnClickListener(this);
		imgStylebg10.setOnClickListener(this);
		imgCustomBG.setOnClickListener(this);

		seekBarLight.setOnSeekBarChangeListener(new ProgressSeekListener(this));

		// 进度按钮
		btnProgressPrev.setOnClickListener(this);
		btnProgressNext.setOnClickListener(this);
		imgProgressReset.setOnClickListener(this);
		seekBarProgress.setOnSeekBarChangeListener(new SpacingSeekListener(this));
		layoutCloud.setOnClickListener(this);
		layoutCloudBack.setOnClickListener(this);

		// 自动滚屏
		txvAutoScrollDecrease.setOnClickListener(this);
		txvAutoScrollIncrease.setOnClickListener(this);
		imgAutoScrollStop.setOnClickListener(this);

		// 颜色
		txvBackColor.setOnClickListener(this);
		txvFontColor.setOnClickListener(this);
		txvCustomer.setOnClickListener(this);
		txvCustomerReset.setOnClickListener(this);

		// 翻页方式
		lstPageFlip.setOnItemClickListener(itemClickListener);
		layoutPageFlipBack.setOnClickListener(this);

		// These four animations are loaded once and never replaced, so their listeners stay
		// attached. The option, progress, cloud and page-flip animations are reloaded, and their
		// listener is set at each use.
		bottomEnterAnim.setAnimationListener(new MenuEnterAnimationListener(this));
		topExitAnim.setAnimationListener(new MenuAnimationEndListener(this));
		lightExitAnim.setAnimationListener(new MenuExitAnimationListener(this));
		colorExitAnim.setAnimationListener(new ColorExitAnimationListener(this));
	}

	/**
	 * Needs popupWin from setPopupWin. It is null until then.
	 */
	final void hideMenuPopup() {
		popupWin.dismissInternal();
	}

	/**
	 * Skipped while the activity is finishing, so no window is attached to an activity that is
	 * going away. The checkbox and full-screen label are synced from the settings on each open. A
	 * book whose bookType is not "qd" (case-insensitive) hides the description and auto-buy rows,
	 * and a null book shows them.
	 */
	private void showMorePopup() {
		if (!activity.isFinishing()) {
			if (setting.isAutoDownloadNextChapter()) {
				cbxAutoBuyNext.setCheck(true);
			} else {
				cbxAutoBuyNext.setCheck(false);
			}

			if (setting.getFullScreen() == 1) {
				txvReadScreenStyle.setText(ReaderStringResources.fei_quanpingyuedu);
			} else {
				txvReadScreenStyle.setText(ReaderStringResources.quanpingyuedu);
			}

			if (book != null && !book.bookType.equalsIgnoreCase("qd")) {
				layoutBookDes.setVisibility(View.GONE);
				layoutAutoBuyNext.setVisibility(View.GONE);
			} else {
				layoutBookDes.setVisibility(View.VISIBLE);
				layoutAutoBuyNext.setVisibility(View.VISIBLE);
			}

			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_UNDEFINED) {
				menuBottom.setVisibility(View.INVISIBLE);
				menuBottom.startAnimation(bottomExitAnim2);
			}
			// The popup is placed at the top-end corner, just below the top bar. For example, a 60
			// px status bar and a 144 px menuTop give a y offset of 204. parentView must have been
			// set by setParent.
			int offset = DensityUtil.getStatusBarHeight(getContext()) + menuTop.getHeight();
			popupWindow.showAtLocation(parentView, Gravity.END | Gravity.TOP, 0, offset);
			// hide() reads this flag to keep FLAG_FORCE_NOT_FULLSCREEN while the popup is up.
			morePopupShowing = true;
		}
	}

	/**
	 * Central click dispatcher. It hides any tip, builds the book-id and chapter-id stat events,
	 * then tests ids in order. The order matters: every id not matched above, including the menu's
	 * own, falls to the autoScrolling branch or to hide().
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();

		hideTip();
		// Empty when there is no provider or no current page, so stat events still get a value.
		String chapterId = (readerMenuListener != null && readerMenuListener.getCurrentPage() != null) ? String.valueOf(readerMenuListener.getCurrentPage().getChapterId()) : "";

		StatEvent event20161017 = new StatEvent(20161017, book != null ? String.valueOf(book.bookId) : "");
		StatEvent event20161018 = new StatEvent(20161018, chapterId);

		if (id == ViewIds.imgBack) {
			if (morePopupShowing)
				dismissPopup();
			postEvent(new ReaderCommandArg(202));

		} else if (id == ViewIds.imgLiBao) {
			postEvent(new ReaderCommand(122));

		} else if (id == ViewIds.imgBuy) {
			hide();
			postEvent(new ReaderCommandArg(201));
			StatReporter.reportPage("qd_F02", false, event20161017, event20161018);
		} else if (id == ViewIds.imgMenuMore) {
			showMorePopup();
			StatReporter.reportPage("qd_F06", false, event20161017, event20161018);
		} else if (id == ViewIds.layoutBookDes) {
			dismissPopup();
			postEvent(new ReaderCommand(103));
			StatReporter.reportPage("qd_F59", false, event20161017, event20161018);
		} else if (id == ViewIds.read_screen_style) {
			dismissPopup();
			hide();
			toggleFullScreen();
		} else if (v.getId() == ViewIds.layoutUpdateNotice) {
			toggleUpdateNotice();
		} else if (v.getId() == ViewIds.layoutAutoBuyNext) {
			toggleAutoBuyNext();

		} else if (id == ViewIds.imgTing) {
			hide();
			postEvent(new ReaderCommandArg(207));
			StatReporter.reportPage("qd_F03", false, event20161017, event20161018);

		} else if (id == ViewIds.txvShareBook) {
			dismissPopup();
			hide();
			postEvent(new ReaderCommandArg(204));
			StatReporter.reportPage("qd_F10", false, event20161017, event20161018);
		}

		else if (id == ViewIds.imgMark) {
			onMarkClick();

		} else

		if (id == ViewIds.layoutReadMenu) {
			hide();
			postEvent(new ReaderCommandArg(203));
			StatReporter.reportPage("qd_F11", false, event20161017, event20161018);
		} else if (id == ViewIds.layoutReadProgress) {
			refreshProgress();
			showProgressPanel();
			StatReporter.reportPage("qd_F12", false, event20161017, event20161018);
		} else if (id == ViewIds.layoutReadOption) {
			showOptionBar();
			StatReporter.reportPage("qd_F13", false, event20161017, event20161018);
		} else if (id == ViewIds.layoutReadLight) {
			hide();
			lightShowing = true;
			layoutLight.setVisibility(View.VISIBLE);
			layoutLight.startAnimation(lightEnterAnim);
			StatReporter.reportPage("qd_F26", false, event20161017, event20161018);
			updateNightButton();
		} else if (id == ViewIds.layoutReadVote) {
			hide();
			postEventWithArgs(new ReaderCommand(113), new Object[]{"pj"});
			StatReporter.reportPage("qd_F28", false, event20161017, event20161018);
		}

		 else if (id == ViewIds.layoutPageFlipBack) {
			hidePageFlipPanel(true);
		}
		
		else if (id == ViewIds.offLightLayout) {// 切换日夜间模式
			postEvent(new ReaderCommandArg(208));
			if (setting.getBrightnessMode() == 1) {
				offLightLayout.setImageResource(DrawableIds.v6_readmenu_day_btn);
			} else {
				offLightLayout.setImageResource(DrawableIds.v6_readmenu_night_btn);
			}
		}

		// 灯光及背景颜色
		else if (id == ViewIds.imgCustomBG) {
			customBgShowing = true;
			layoutLight.setVisibility(View.INVISIBLE);
			layoutLight.startAnimation(lightExitAnim);
			StatReporter.reportPage("qd_F27", false, event20161017, event20161018, new StatEvent(20161031, "background10"));

		} else if (id == ViewIds.imgStylebg1) {
			sendBgChange(1);
			selectBgStyle(1, true);
			StatReporter.reportPage("qd_F27", false, event20161017, event20161018, new StatEvent(20161031, "background1"));

		} else if (id == ViewIds.imgStylebg2) {
			sendBgChange(2);
			selectBgStyle(2, true);
			StatReporter.reportPage("qd_F27", false, event20161017, event20161018, new StatEvent(20161031, "background2"));

		} else if (id == ViewIds.imgStylebg4) {
			sendBgChange(3);
			selectBgStyle(3, true);
			StatReporter.reportPage("qd_F27", false, event20161017, event20161018, new StatEvent(20161031, "background3"));

		} else if (id == ViewIds.imgStylebg5) {
			sendBgChange(4);
			selectBgStyle(4, true);
			StatReporter.reportPage("qd_F27", false, event20161017, event20161018, new StatEvent(20161031, "background4"));

		} else if (id == ViewIds.imgStylebg6) {
			sendBgChange(5);
			selectBgStyle(5, true);
			StatReporter.reportPage("qd_F27", false, event20161017, event20161018, new StatEvent(20161031, "background5"));

		} else if (id == ViewIds.imgStylebg7) {
			sendBgChange(6);
			selectBgStyle(6, true);
			StatReporter.reportPage("qd_F27", false, event20161017, event20161018, new StatEvent(20161031, "background6"));

		} else if (id == ViewIds.imgStylebg8) {
			sendBgChange(7);
			selectBgStyle(7, true);
			StatReporter.reportPage("qd_F27", false, event20161017, event20161018, new StatEvent(20161031, "background7"));

		} else if (id == ViewIds.imgStylebg9) {
			sendBgChange(8);
			selectBgStyle(8, true);
			StatReporter.reportPage("qd_F27", false, event20161017, event20161018, new StatEvent(20161031, "background8"));

		} else if (id == ViewIds.imgStylebg10) {
			sendBgChange(9);
			selectBgStyle(9, true);
			StatReporter.reportPage("qd_F27", false, event20161017, event20161018, new StatEvent(20161031, "background9"));

		} else if (id == ViewIds.layoutCloud) {
			loadCloud();
			showCloudPanel();
		} else if (id == ViewIds.layoutCloudBack) {
			hideCloudPanel(true);
		} else if (id == ViewIds.layoutOptionPageFlip) {
			showPageFlipPanel();

		} else if (id == ViewIds.layoutOptionTypeface) {
			hide();
			postEvent(new ReaderCommand(104));

		} else if (id == ViewIds.layoutFontSize) {
			// Tapping the font-size row only closes the menu.
			hide();
		} else if (id == ViewIds.imgFontsizeDecrease) {
			// Debounced through ClickDebouncer. The button stays disabled until enableFontButtons
			// re-enables it. After posting command 213 (false here, true for increase), the size
			// is re-read from settings with the same px-to-dp minus 8 mapping as updateFontSize.
			if(!ClickDebouncer.isFastDoubleClick()){
				imgFontsizeDecrease.setEnabled(false);
				postEventWithArgs(new ReaderCommandArg(213), new Object[]{false});
				int p = getFontSizeProgress(setting.getFontSize());
				p = p - 8;
				sbFontSize.setProgress(p);
				txvFontSize.setText(String.valueOf(p + 8));
				if (txvFontSize.getVisibility() == View.INVISIBLE) {
					txvFontSize.setVisibility(View.VISIBLE);
					txvFontSize.startAnimation(fontTipEnterAnim);
				}
				// The size label is scheduled to be dealt with 3000 ms later by HidePanelRunnable.
				// The increase branch uses HidePanelDelayRunnable instead.
				postDelayed(new HidePanelRunnable(this), 3000);
			}
		} else if (id == ViewIds.imgFontsizeIncrease) {
			if(!ClickDebouncer.isFastDoubleClick()){
				imgFontsizeIncrease.setEnabled(false);
				postEventWithArgs(new ReaderCommandArg(213), new Object[]{true});
				int p = getFontSizeProgress(setting.getFontSize());
				p = p - 8;
				sbFontSize.setProgress(p);
				txvFontSize.setText(String.valueOf(p + 8));
				if (txvFontSize.getVisibility() == View.INVISIBLE) {
					txvFontSize.setVisibility(View.VISIBLE);
					txvFontSize.startAnimation(fontTipEnterAnim);
				}
				postDelayed(new HidePanelDelayRunnable(this), 3000);
			}
		} else if (id == ViewIds.imgSpaceDecrease) {
			// Same debounce-and-disable pattern with command 215. The label shows the line height
			// read from settings just after the post.
			if(!ClickDebouncer.isFastDoubleClick()){
				imgSpaceDecrease.setEnabled(false);
				postEventWithArgs(new ReaderCommandArg(215), new Object[]{false});
				int lineHeight = setting.getLineHeight();
				txvVerticalSpacing.setText(String.valueOf(lineHeight));
			}
		} else if (id == ViewIds.imgSpaceIncrease) {
			if(!ClickDebouncer.isFastDoubleClick()){
				imgSpaceIncrease.setEnabled(false);
				postEventWithArgs(new ReaderCommandArg(215), new Object[]{true});
				int lineHeight = setting.getLineHeight();
				txvVerticalSpacing.setText(String.valueOf(lineHeight));
			}
		} else if (id == ViewIds.txvStartAutoScroll) {
			if (readerMenuListener.isUnboughtChapter() || readerMenuListener.isUnboughtBook()) {// 付费内容
				showToastRes(ReaderStringResources.dingyue_first, false);
			} else if (readerMenuListener.isCopyrightLimited()) {// 版权书籍
				showToastRes(ReaderStringResources.copyright_autoscroll_error, false);
			} else {
				hideOptionBar();

				// The speed label is 100 minus the stored value, and stored values of 10 or less
				// show "100". For example, a stored 30 shows "70".
				if (setting.getAutoScroll() <= 10) {
					txvAutoScroll.setText("100");
				} else {
					txvAutoScroll.setText(100 - setting.getAutoScroll() + "");
				}
				// After this flag is set, taps that match no control go to the pause-toggle branch
				// instead of hide().
				autoScrolling = true;
				postEvent(new ReaderCommandArg(220));
				StatReporter.reportPage("qd_F18", false, event20161017, event20161018);
			}
		} else if (id == ViewIds.txvOrientation) {
			// popupWindow must already exist, since it is created only by setupPopup during
			// refresh. The label is chosen from the orientation read right after command 212 is
			// posted.
			popupWindow.dismiss();
			hide();
			postEvent(new ReaderCommandArg(212));
			// 当变更为横屏时
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				txvOrientation.setText(getStringById(ReaderStringResources.hengping));
				StatReporter.reportPage("qd_F19", false, event20161017, event20161018);
			} else {// 变更为竖屏
				txvOrientation.setText(getStringById(ReaderStringResources.shuping1));
			}
		} else if (id == ViewIds.txvMore) {
			postEvent(new ReaderCommand(101));
			StatReporter.reportPage("qd_F20", false, event20161017, event20161018);
		}

		// 自动翻阅滚动
		else if (id == ViewIds.txvAutoScrollDecrease) {
			// Above 50 the label is set to "50" and no command is posted. Otherwise command 222
			// with true is posted and the label becomes 100 minus the stored value.
			if (setting.getAutoScroll() > 50) {
				txvAutoScroll.setText("50");
			} else {
				postEventWithArgs(new ReaderCommandArg(222), new Object[]{true});
				txvAutoScroll.setText((100 - setting.getAutoScroll()) + "");
			}
		} else if (id == ViewIds.txvAutoScrollIncrease) {
			// At 10 or less, command 223 with 4 is posted and the label shows "100". Otherwise
			// command 222 with false is posted and the label becomes 100 minus the stored value.
			if (setting.getAutoScroll() <= 10) {
				postEventWithArgs(new ReaderCommandArg(223), new Object[]{4});
				txvAutoScroll.setText("100");
			} else {
				postEventWithArgs(new ReaderCommandArg(222), new Object[]{false});
				txvAutoScroll.setText((100 - setting.getAutoScroll()) + "");
			}

		} else if (id == ViewIds.imgAutoScrollStop) {
			// Stopping clears both auto-scroll flags, slides the control panel out, dismisses
			// popupWin and posts command 221.
			autoScrolling = false;
			autoScrollPaused = false;
			layoutAutoScroll.setVisibility(View.INVISIBLE);
			layoutAutoScroll.startAnimation(progressExitAnim);
			popupWin.dismissInternal();
			postEvent(new ReaderCommandArg(221));
		} else if (id == ViewIds.txvBackColor) {
			// Switches the picker to the background target, moves the indicator image and reloads
			// the positions for that target.
			isFontColor = false;
			colorPicker.setIsFontColor(isFontColor);
			imgBackColor.setVisibility(View.VISIBLE);
			imgFontColor.setVisibility(View.INVISIBLE);
			updateColorPicker();
		} else if (id == ViewIds.txvFontColor) {
			isFontColor = true;
			colorPicker.setIsFontColor(isFontColor);
			imgBackColor.setVisibility(View.INVISIBLE);
			imgFontColor.setVisibility(View.VISIBLE);
			updateColorPicker();
		} else if (id == ViewIds.txvCustomer) {
			postEvent(new ReaderCommandArg(225));
		} else if (id == ViewIds.txvCustomerReset) {
			// Reset clears both saved position strings, then restores the background. A positive
			// defaultCustomBg resends that style. Otherwise a saved image path is restored with
			// command 218, and failing that the back color goes out with command 216 (false,
			// defaultBgStyle). The font color is then restored with command 216 (true, bgStyle).
			// The first argument of 216 is the font-color flag, as in onIndexChanged.
			colorPicker.reset();

			setting.setColorChangePos("");
			setting.setBackColorChangePos("");
			if (defaultCustomBg > 0) {
				sendBgChange(defaultCustomBg);
			} else if (!TextUtils.isEmpty(currentBgImagePath)) {
				postEventWithArgs(new ReaderCommandArg(218), new Object[]{currentBgImagePath});
			} else {
				postEventWithArgs(new ReaderCommandArg(216), new Object[]{false, defaultBgStyle});
			}
			selectBgStyle(defaultCustomBg, true);
			postEventWithArgs(new ReaderCommandArg(216), new Object[]{true, bgStyle});
		}

		else if (id == ViewIds.btnProgressPrev) {
			// The progress view is refreshed only when the provider actually moved to another
			// chapter.
			if (readerMenuListener.prevChapter()) {
				postEvent(new ReaderCommandArg(226));
				refreshProgress();
			}

		} else

		// 加载下一章
		if (id == ViewIds.btnProgressNext) {
			// For split-chapter books whose isGeneratedChapter is 0, a toast is shown and the book does not
			// advance. At the last chapter, online books post command 107 and local books show a
			// toast.
			if (isChapterSplit() && book.isGeneratedChapter == 0) {
				showToastRes(ReaderStringResources.zhineng_duanzhang_first, false);
			} else {
				if (readerMenuListener.nextChapter()) {
					postEvent(new ReaderCommandArg(227));
					refreshProgress();
				} else {
					if (isOnlineBook()) {
						postEvent(new ReaderCommand(107));
					} else {
						showToastId(ReaderStringResources.islastChapter);
					}
				}
			}

		} else if (id == ViewIds.imgProgressReset) {
			// hide() runs first and closes the progress panel. Command 205 then carries the first
			// two entries of the current index plus 0. progressShowing is cleared again, even when
			// the index is null.
			hide();
			int[] index = readerMenuListener.getCurrentIndex();// 返回当前页index
			if (index != null) {
				postEventWithArgs(new ReaderCommandArg(205), new Object[]{index[0], index[1], 0});
				refreshProgress();
			}
			progressShowing = false;
		}

		// layoutAutoScroll
		else if (autoScrolling) {
			// While auto-scrolling, an unmatched tap toggles the speed-control panel. The scroll
			// itself keeps running either way.
			if (!autoScrollPaused) {
				autoScrollPaused = true;
				layoutAutoScroll.setVisibility(View.VISIBLE);
				layoutAutoScroll.startAnimation(progressEnterAnim);
			} else {
				autoScrollPaused = false;
				layoutAutoScroll.setVisibility(View.INVISIBLE);
				layoutAutoScroll.startAnimation(progressExitAnim);
			}
		} else {
			hide();
		}
	}

	// 加载同步列表
	private void loadCloud() {
		// book must be non-null. The list arrives asynchronously through BookmarkListCallback.
		BookmarkApi.fetchBookmarks(activity, book.bookId, new BookmarkListCallback(this));
	}

	@Override
	public void onIndexChanged(int index) {
		// Posts command 216 with the current target flag and the chosen index. The thumbnail
		// highlight then comes from setting.getBackImage(), read after the post, not from index.
		postEventWithArgs(new ReaderCommandArg(216), new Object[]{isFontColor, index});
		resetBgImages();
		selectBgStyle(setting.getBackImage(), false);
	}

	@Override
	public void onStateChanged(boolean isFontColor, float[] pos) {
		// Only three-element arrays are saved, as "a,b,c" built from Float.toString. For example,
		// {0.5, 0.25, 1.0} becomes "0.5,0.25,1.0", which updateColorPicker parses back. Other
		// lengths are ignored.
		if (pos.length == 3) {
			String strPos = pos[0] + "," + pos[1] + "," + pos[2];
			if (isFontColor)
				setting.setColorChangePos(strPos);
			else
				setting.setBackColorChangePos(strPos);
		}
	}

	public void show() {
		// Keeps the status bar visible while the menu is up. hide() and hideAll clear this flag
		// again.
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

		// A progress panel left open is dropped instantly, without animation, so the menu always
		// opens on the main bars.
		if (progressShowing) {
			progressShowing = false;
			layoutProgress.setVisibility(View.INVISIBLE);
		}
		if (setting.getFullScreen() == 1) {
			// Extra bottom padding (50 or 120 px) is applied in full-screen mode only, for two
			// Build.MODEL substrings at single API levels.
			if (Build.MODEL.contains("Coolpad") && Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
				menuBottom.setPadding(0, 0, 0, 50);
			} else if (Build.MODEL.contains("M351") && Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR1) {
				menuBottom.setPadding(0, 0, 0, 120);
			}
		}
		// Only the bottom bar is made visible and animated here. menuTop's visibility is not
		// changed in this method.
		menuBottom.setVisibility(View.VISIBLE);
		menuBottom.startAnimation(bottomEnterAnim);

		if (isOnlineBook()) {
			// The pay-state request is sent only when the book status equals the lianzhai string.
			if (!isNotLianZhai()) {
				loadBookPayState();
			}
			refreshMarkState();
		} else {
			refreshLocalMarkState();
		}
	}

	/**
	 * Closes exactly one layer per call, in this order: option bar, light panel, page-flip list,
	 * color panel, progress panel, cloud list, more popup, auto-scroll, and finally both bars.
	 * Back or tap therefore steps out one level at a time. The fullscreen-forcing flag stays set
	 * while the more popup is showing.
	 */
	public void hide() {
		if (!morePopupShowing) {
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		}
		hideTip();
		if (optionShowing) {
			hideOptionBar();
		} else if (lightShowing) {
			layoutLight.setVisibility(View.INVISIBLE);
			layoutLight.startAnimation(lightExitAnim);
		} else if (pageFlipShowing) {
			hidePageFlipPanel(false);
		} else if (customBgShowing) {
			layoutColorPanel.setVisibility(View.INVISIBLE);
			layoutColorPanel.startAnimation(colorExitAnim);
		} else if (progressShowing) {
			hideProgressPanel();
		} else if (cloudShowing) {
			hideCloudPanel(false);
		} else if (morePopupShowing) {
			popupWindow.dismiss();
			morePopupShowing = false;
		} else if (autoScrolling) {
			// A paused auto-scroll only loses its control panel and keeps scrolling. A running one
			// is stopped with command 221 and popupWin is dismissed.
			if (autoScrollPaused) {
				autoScrollPaused = false;
				layoutAutoScroll.setVisibility(View.INVISIBLE);
				layoutAutoScroll.startAnimation(progressExitAnim);
			} else {
				postEvent(new ReaderCommandArg(221));
				popupWin.dismissInternal();
				autoScrolling = false;
			}
		} else {
			menuTop.setVisibility(View.INVISIBLE);
			menuTop.startAnimation(topExitAnim);
			menuBottom.setVisibility(View.INVISIBLE);
			menuBottom.startAnimation(bottomExitAnim);
			// Runs every time the bars close, so the system-light toggle is re-synced before the
			// light panel can next open.
			initSystemLight();
		}
	}

	/**
	 * May be null after the three-argument constructor. The chapter-id helpers, isOnlineBook and
	 * isChapterSplit check for null, while many other calls dereference it directly.
	 */
	MenuStateProvider readerMenuListener;

	/**
	 * Looks the toggle up again on each call, syncs it from the settings, then attaches a fresh
	 * ToggleStateListener.
	 */
	private void initSystemLight() {
		systemLightToggle = (ToggleButton) rootLayout.findViewById(ViewIds.tbnSystemLight);
		updateLightSeek();
		systemLightToggle.setOnToggleChanged(new ToggleStateListener(this));

	}

	/**
	 * Puts every thumbnail back to its unselected image so selectBgStyle can highlight just one.
	 */
	private void resetBgImages() {
		imgCustomBG.setImageResource(DrawableIds.v5_readmenu_customer);
		imgStylebg1.setImageResource(DrawableIds.v5_readmenu_bg1);
		imgStylebg2.setImageResource(DrawableIds.v5_readmenu_bg2);
		imgStylebg4.setImageResource(DrawableIds.v5_readmenu_bg4);
		imgStylebg5.setImageResource(DrawableIds.v5_readmenu_bg5);
		imgStylebg6.setImageResource(DrawableIds.v5_readmenu_bg6);
		imgStylebg7.setImageResource(DrawableIds.v5_readmenu_bg7);
		imgStylebg8.setImageResource(DrawableIds.v5_readmenu_bg8);
		imgStylebg9.setImageResource(DrawableIds.v5_readmenu_bg9);
		imgStylebg10.setImageResource(DrawableIds.v5_readmenu_bg10);
	}

	public void refreshProgress() {
		// The bookmark-list entry is offered only for online books.
		if (!isOnlineBook()) {
			layoutCloud.setVisibility(View.GONE);
		} else {
			layoutCloud.setVisibility(View.VISIBLE);
		}

		String title = readerMenuListener.getChapterName();
		// A null or empty chapter name becomes "", so setProgress can call length() on it.
		if (TextUtils.isEmpty(title))
			title = "";
		setProgress(title);
	}

	// 刷新进度条
	private void setProgress(String title) {
		// In portrait, titles are cut to 5 characters plus "..." when screenHeight is under 720,
		// otherwise to 10. Landscape shows the full title.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			if (screenHeight < 720)
				txvProgressTitle.setText(title.length() > 5 ? title.substring(0, 5) + "..." : title);
			else
				txvProgressTitle.setText(title.length() > 10 ? title.substring(0, 10) + "..." : title);
		} else {
			txvProgressTitle.setText(title);
		}
		// The fraction is turned into a percent, capped at 100 and stored on the bar in tenths of
		// a percent. For example, 0.4567 gives 45.67, bar value 456 and label "45.7%". Negative
		// values are not clamped here.
		float progress = readerMenuListener.getReadProgress() * 100;
		progress = progress > 100 ? 100f : progress;
		seekBarProgress.setProgress((int) (progress * 10));
		DecimalFormat df = new DecimalFormat("#0.0");
		String value = df.format(progress);
		value = value + "%";
		txvProgressValue.setText(value);
	}

	final void setPageFlip(int pageFlip) {
		// Value 1 is refused unless AppConfig says every mode is supported. For accepted values,
		// command 211 is posted, and the list and label are refreshed.
		if (!AppConfig.isAllPageFlipSupported() && pageFlip == 1)
			return;
		postEventWithArgs(new ReaderCommandArg(211), new Object[]{pageFlip});
		pageFlipAdapter.notifyDataSetChanged();
		updatePageFlipText();
		String chapterId = (readerMenuListener != null && readerMenuListener.getCurrentPage() != null) ? String.valueOf(readerMenuListener.getCurrentPage().getChapterId()) : "";
		StatReporter.reportPage("qd_F17", false, new StatEvent(20161017, book != null ? String.valueOf(book.bookId): ""),
				new StatEvent(20161018, chapterId),
				new StatEvent(20161029, pageFlipNames[pageFlip]));
	}

	// 设置全屏显示
	private void toggleFullScreen() {
		// Flips both the window FLAG_FULLSCREEN and the stored setting. A stat is reported only
		// when leaving full screen.
		if (setting.getFullScreen() == 1) {
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			setting.setFullScreen(0);
			String chapterId = (readerMenuListener != null && readerMenuListener.getCurrentPage() != null) ? String.valueOf(readerMenuListener.getCurrentPage().getChapterId()) : "";
			StatReporter.reportPage("qd_F07", false, new StatEvent(20161017, book != null ? String.valueOf(book.bookId) : ""),
					new StatEvent(20161018, chapterId));
		} else {
			activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			setting.setFullScreen(1);
		}
	}

	// 已登录时请求书籍信息
	private void loadBookPayState() {
		// Sends nothing when logged out. The reply is handled by SwitchQueryCallback.
		if (readerMenuListener.isLogin()) {
			BookInfoApi.getInstance().requestBookInfo(getContext(), book.bookId, new SwitchQueryCallback(this));
		}
	}

	final void toggleUpdateNotice() {
		// Offline shows the message ErrorCode gives for -10004 and unchecks the box. Logged out
		// closes the popup, posts command 117 and unchecks the box. On the network path the box is
		// left for the callbacks.
		if (!NetworkUtil.isNetworkAvailable(getContext())) {
			showToast(ErrorCode.getResultMessage(-10004), false);
			cbxUpdateNotice.setCheck(false);
			return;
		} else {
			if (!this.readerMenuListener.isLogin()) {// 当前用户未登录
				dismissPopup();
				postEvent(new ReaderCommand(117));
				cbxUpdateNotice.setCheck(false);
				return;
			}
		}

		int bookId = book.bookId;

		// cloudSyncState chooses the request: 0 sends requestBooksByIds with SwitchOnCallback, and
		// anything else sends requestBookDetails with SwitchOffCallback.
		if (cloudSyncState == 0) {
			BookInfoApi.getInstance().requestBooksByIds(getContext(), bookId + "", new SwitchOnCallback(this));
		} else {
			BookInfoApi.getInstance().requestBookDetails(getContext(), bookId + "", new SwitchOffCallback(this));
		}
	}

	private void toggleAutoBuyNext() {
		// Logged-out users get the same login path as toggleUpdateNotice.
		if (!readerMenuListener.isLogin()) {// 当前用户未登录
			dismissPopup();
			postEvent(new ReaderCommand(117));
			cbxAutoBuyNext.setCheck(false);
			return;
		}

		String chapterId = (readerMenuListener != null && readerMenuListener.getCurrentPage() != null) ? String.valueOf(readerMenuListener.getCurrentPage().getChapterId()) : "";
		StatEvent event20161017 = new StatEvent(20161017, book != null ? String.valueOf(book.bookId) : "");
		StatEvent event20161018 = new StatEvent(20161018, chapterId);
		// The checkbox is flipped here: turning off reports F09 and turning on reports F08.
		// Command 209 is then posted without arguments in both directions.
		if (cbxAutoBuyNext.isChecked()) {
			cbxAutoBuyNext.setCheck(false);
			StatReporter.reportPage("qd_F09", false, event20161017, event20161018);
		} else {
			cbxAutoBuyNext.setCheck(true);
			StatReporter.reportPage("qd_F08", false, event20161017, event20161018);
		}
		postEvent(new ReaderCommandArg(209));
	}

	// 记书签
	private void onMarkClick() {
		String chapterId = (readerMenuListener != null && readerMenuListener.getCurrentPage() != null) ? String.valueOf(readerMenuListener.getCurrentPage().getChapterId()) : "";
		StatEvent event20161017 = new StatEvent(20161017, book != null ? String.valueOf(book.bookId) : "");
		StatEvent event20161018 = new StatEvent(20161018, chapterId);

		// With no mark, addBookmark is called. With a mark, online books delete markBookInfo and
		// local books delete cloudBookInfo. A stat is sent only when the call reports success.
		if (!hasMark) {
			if (readerMenuListener.addBookmark()) {
				StatReporter.reportPage("qd_F04", false, event20161017, event20161018);
			}

		} else {
			if (isOnlineBook()) {
				if (markBookInfo != null && readerMenuListener.deleteBookmark(markBookInfo)) {
					StatReporter.reportPage("qd_F62", false, event20161017, event20161018);
				}
			} else {
				if (cloudBookInfo != null && readerMenuListener.deleteLocalBookmark(cloudBookInfo)) {
					StatReporter.reportPage("qd_F62", false, event20161017);
				}
			}
		}

		// The mark check is rerun afterwards, so the icon follows the stored state and not the
		// button press.
		if (isOnlineBook()) {
			refreshMarkState();
		} else {
			refreshLocalMarkState();
		}

	}

	private void sendBgChange(int backgroundStyle) {
		// Wraps the style number in command 210. The selectBgStyle highlight is a separate step.
		postEventWithArgs(new ReaderCommandArg(210), new Object[]{backgroundStyle});
	}

	final void setSystemLight(boolean value) {
		// Stores 1 or 0. Turning it on posts command 217. Turning it off posts command 219 with
		// the stored manual brightness, so the earlier level comes back.
		setting.setSystemBrightness(value ? 1 : 0);
		StatEvent event20161017 = new StatEvent(20161017, book != null ? String.valueOf(book.bookId) : "");
		StatEvent event20161018 = new StatEvent(20161018, String.valueOf(readerMenuListener.getCurrentPage().getChapterId()));
		// 跟随系统亮度
		if (value) {
			postEvent(new ReaderCommandArg(217));
			StatReporter.reportPage("qd_F63", false, event20161017, event20161018);

		} else {
			postEventWithArgs(new ReaderCommandArg(219), new Object[]{setting.getBrightness()});
			StatReporter.reportPage("qd_F64", false, event20161017, event20161018);
		}
	}

	/**
	 * Tints the background of every bar and panel container, including the popup's layoutTopMore.
	 * offLightLayout's background must be a GradientDrawable, or the cast throws
	 * ClassCastException.
	 */
	public void setMenuBgTintColor(int bgColor) {
		menuBgTintColor = bgColor;
		ViewTintUtil.tint(menuTopBox, bgColor);
		ViewTintUtil.tint(toolBar, bgColor);
		ViewTintUtil.tint(layoutTopMore, bgColor);
		ViewTintUtil.tint(layoutOptionBottom, bgColor);
		ViewTintUtil.tint(layoutProgressBox, bgColor);
		ViewTintUtil.tint(layoutLightBox, bgColor);
		ViewTintUtil.tint(layoutPageFlipBox, bgColor);
		ViewTintUtil.tint(layoutAutoScrollBox, bgColor);
		ViewTintUtil.tint(layoutCloudDataBox, bgColor);
		ViewTintUtil.tint(layoutColorPanelBox, bgColor);
		ViewTintUtil.tint(layoutLstCloud, bgColor);

		((GradientDrawable) offLightLayout.getBackground()).setColor(bgColor);
	}

	/**
	 * Icons in the top bar are tinted directly. In each panel container, ViewTintUtil.tintByTag is
	 * given the "readmenu_img" and "readmenu_txv" tags. menuBottom and layoutTopMore get only the
	 * text tag.
	 */
	public void setIconTintColor(int textColor) {
		iconTintColor = textColor;
		ViewTintUtil.tint(imgBack, textColor);
		ViewTintUtil.tint(imgLiBao, textColor);
		ViewTintUtil.tint(imgBuy, textColor);
		ViewTintUtil.tint(imgTing, textColor);
		ViewTintUtil.tint(imgMark, textColor);
		ViewTintUtil.tint(imgMenuMore, textColor);
		ViewTintUtil.tint(offLightLayout, textColor);

		ViewTintUtil.tintByTag(layoutTopMore, "readmenu_txv", textColor);
		ViewTintUtil.tintByTag(menuBottom, "readmenu_txv", textColor);

		// layoutOption
		ViewTintUtil.tintByTag(layoutOptionBottom, "readmenu_img", textColor);
		ViewTintUtil.tintByTag(layoutOptionBottom, "readmenu_txv", textColor);

		// layoutProgressBox
		ViewTintUtil.tintByTag(layoutProgressBox, "readmenu_img", textColor);
		ViewTintUtil.tintByTag(layoutProgressBox, "readmenu_txv", textColor);

		// layoutLightBox
		ViewTintUtil.tintByTag(layoutLightBox, "readmenu_img", textColor);
		ViewTintUtil.tintByTag(layoutLightBox, "readmenu_txv", textColor);

		// pageflip
		ViewTintUtil.tintByTag(layoutPageFlipBox, "readmenu_img", textColor);
		ViewTintUtil.tintByTag(layoutPageFlipBox, "readmenu_txv", textColor);

		// 同步
		ViewTintUtil.tintByTag(layoutCloudDataBox, "readmenu_img", textColor);
		ViewTintUtil.tintByTag(layoutCloudDataBox, "readmenu_txv", textColor);

		// 颜色
		ViewTintUtil.tintByTag(layoutColorPanelBox, "readmenu_img", textColor);
		ViewTintUtil.tintByTag(layoutColorPanelBox, "readmenu_txv", textColor);

		// scroll
		ViewTintUtil.tintByTag(layoutAutoScrollBox, "readmenu_img", textColor);
		ViewTintUtil.tintByTag(layoutAutoScrollBox, "readmenu_txv", textColor);
	}

	/**
	 * The typeface label is refreshed first because the font can change elsewhere through command
	 * 104. hide() closes the main bars before the option bar slides in. The enter animation is
	 * reloaded since the page-flip transitions replace it with a sideways one.
	 */
	private void showOptionBar() {
		updateTypeface();
		hide();
		optionShowing = true;
		optionEnterAnim = AnimationUtils.loadAnimation(getContext(), AnimRes.reader_menu_bottom_enter);
		layoutOption.setVisibility(View.VISIBLE);
		layoutOption.startAnimation(optionEnterAnim);
	}

	/**
	 * Same pattern as showOptionBar. The animation is reloaded because the cloud transitions swap
	 * in sideways animations.
	 */
	private void showProgressPanel() {
		hide();
		progressShowing = true;
		progressEnterAnim2 = AnimationUtils.loadAnimation(getContext(), AnimRes.reader_menu_bottom_enter);
		layoutProgress.setVisibility(View.VISIBLE);
		layoutProgress.startAnimation(progressEnterAnim2);
	}

	/**
	 * A new exit animation carries MenuFadeOutListener. The sideways exit in showPageFlipPanel
	 * uses no listener, so this listener runs only when the option bar is dismissed downward.
	 */
	private void hideOptionBar() {
		optionShowing = false;
		optionExitAnim = AnimationUtils.loadAnimation(getContext(), AnimRes.reader_menu_bottom_exit);
		optionExitAnim.setAnimationListener(new MenuFadeOutListener(this));
		layoutOption.setVisibility(View.INVISIBLE);
		layoutOption.startAnimation(optionExitAnim);
	}

	/**
	 * ProgressHideListener is attached only on this downward exit. The sideways exit in
	 * showCloudPanel has none.
	 */
	private void hideProgressPanel() {
		progressShowing = false;
		progressExitAnim2 = AnimationUtils.loadAnimation(getContext(), AnimRes.reader_menu_bottom_exit);
		progressExitAnim2.setAnimationListener(new ProgressHideListener(this));
		layoutProgress.setVisibility(View.INVISIBLE);
		layoutProgress.startAnimation(progressExitAnim2);
	}

	/**
	 * Moves one level deeper: progress slides out to the left with no listener, and the cloud list
	 * slides in from the right. The flags switch so hide() and the back button see the cloud
	 * level.
	 */
	private void showCloudPanel() {
		progressShowing = false;
		progressExitAnim2 = AnimationUtils.loadAnimation(getContext(), AnimRes.slide_out_left);
		progressExitAnim2.setAnimationListener(null);
		layoutProgress.setVisibility(View.INVISIBLE);
		layoutProgress.startAnimation(progressExitAnim2);
		cloudShowing = true;
		layoutCloudData.setVisibility(View.VISIBLE);
		layoutCloudData.startAnimation(cloudSlideInAnim);
	}

	/**
	 * Same forward move from the option bar to the page-flip list.
	 */
	private void showPageFlipPanel() {
		optionShowing = false;
		optionExitAnim = AnimationUtils.loadAnimation(getContext(), AnimRes.slide_out_left);
		optionExitAnim.setAnimationListener(null);
		layoutOption.setVisibility(View.INVISIBLE);
		layoutOption.startAnimation(optionExitAnim);

		pageFlipShowing = true;
		layoutPageFlip.setVisibility(View.VISIBLE);
		layoutPageFlip.startAnimation(slideInRightAnim);
	}

	/**
	 * reverse=true is the back button: the cloud list slides right and the progress panel slides
	 * back in from the left. reverse=false closes the cloud list downward with CloudHideListener
	 * and leaves the progress panel hidden.
	 */
	private void hideCloudPanel(boolean reverse) {

		if (reverse) {
			cloudShowing = false;
			cloudSlideOutAnim = AnimationUtils.loadAnimation(getContext(), AnimRes.slide_out_right);
			cloudSlideOutAnim.setAnimationListener(null);
			layoutCloudData.setVisibility(View.INVISIBLE);
			layoutCloudData.startAnimation(cloudSlideOutAnim);

			progressShowing = true;
			progressEnterAnim2 = AnimationUtils.loadAnimation(getContext(), AnimRes.slide_in_left);
			layoutProgress.setVisibility(View.VISIBLE);
			layoutProgress.startAnimation(progressEnterAnim2);
		} else {
			cloudShowing = false;
			cloudSlideOutAnim = AnimationUtils.loadAnimation(getContext(), AnimRes.reader_menu_bottom_exit);
			cloudSlideOutAnim.setAnimationListener(new CloudHideListener(this));
			layoutCloudData.setVisibility(View.INVISIBLE);
			layoutCloudData.startAnimation(cloudSlideOutAnim);
		}

	}

	/**
	 * reverse=true returns to the option bar with sideways slides. reverse=false drops the list
	 * downward with PageFlipHideListener.
	 */
	private void hidePageFlipPanel(boolean reverse) {
		if (reverse) {
			pageFlipShowing = false;
			slideOutRightAnim = AnimationUtils.loadAnimation(getContext(), AnimRes.slide_out_right);
			slideOutRightAnim.setAnimationListener(null);
			layoutPageFlip.setVisibility(View.INVISIBLE);
			layoutPageFlip.startAnimation(slideOutRightAnim);

			optionShowing = true;
			optionEnterAnim = AnimationUtils.loadAnimation(getContext(), AnimRes.slide_in_left);
			layoutOption.setVisibility(View.VISIBLE);
			layoutOption.startAnimation(optionEnterAnim);
		} else {
			pageFlipShowing = false;
			slideOutRightAnim = AnimationUtils.loadAnimation(getContext(), AnimRes.reader_menu_bottom_exit);
			slideOutRightAnim.setAnimationListener(new PageFlipHideListener(this));
			layoutPageFlip.setVisibility(View.INVISIBLE);
			layoutPageFlip.startAnimation(slideOutRightAnim);
		}

	}

	/**
	 * Does nothing while tipLayout is null.
	 */
	final void hideTip() {
		if (tipLayout != null && tipLayout.getVisibility() == View.VISIBLE) {
			tipLayout.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Undoes the disabling done by the four debounced size and spacing buttons in onClick. Until
	 * this runs they stay disabled.
	 */
	public void enableFontButtons() {
		imgFontsizeIncrease.setEnabled(true);
		imgFontsizeDecrease.setEnabled(true);
		imgSpaceIncrease.setEnabled(true);
		imgSpaceDecrease.setEnabled(true);
	}

	/**
	 * Needs popupWin set, since hideMenuPopup dereferences it.
	 */
	public void dismissAll() {
		dismissPopup();
		hideMenuPopup();
	}

	public void dismissPopup() {
		// Does nothing when refresh never built popupWindow.
		if (popupWindow != null) {
			popupWindow.dismiss();
			morePopupShowing = false;
		}
	}

	/**
	 * Closes everything at once without animation and clears every panel flag except
	 * autoScrolling. Unlike hide(), it always drops FLAG_FORCE_NOT_FULLSCREEN. popupWin is left as
	 * it is.
	 */
	public void hideAll() {
		dismissPopup();
		activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		menuTop.setVisibility(View.INVISIBLE);
		menuBottom.setVisibility(View.INVISIBLE);
		layoutOption.setVisibility(View.INVISIBLE);
		layoutProgress.setVisibility(View.INVISIBLE);
		layoutLight.setVisibility(View.INVISIBLE);
		layoutPageFlip.setVisibility(View.INVISIBLE);
		layoutCloudData.setVisibility(View.INVISIBLE);
		layoutAutoScroll.setVisibility(View.INVISIBLE);
		layoutColorPanel.setVisibility(View.INVISIBLE);

		optionShowing = false;
		lightShowing = false;
		pageFlipShowing = false;
		autoScrollPaused = false;
		customBgShowing = false;
		progressShowing = false;
		cloudShowing = false;
		morePopupShowing = false;

	}

	UiHandler uiHandler;

	/**
	 * Any exception thrown by the bus post is logged, not propagated to the click handler.
	 */
	void postEvent(BaseRequest request) {
		try {
			BusProvider.getInstance().post(request);
		} catch (Exception e) {
			QDLog.exception(e);
		}
	}

	/**
	 * A null request is ignored. The array is attached as the request's params, and its element
	 * order is what the receiver reads.
	 */
	void postEventWithArgs(BaseRequest request, Object[] tags) {
		if (request != null) {
			request.setParams(tags);
			postEvent(request);
		}
	}

	/**
	 * Without a provider the book counts as online.
	 */
	final boolean isOnlineBook() {
		if (readerMenuListener != null)
			return readerMenuListener.isOnline();
		return true;
	}

	private boolean isChapterSplit() {
		return readerMenuListener != null ? readerMenuListener.isChapterSplit() : false;
	}

	/**
	 * Judges only by the top bar. After showOptionBar or showProgressPanel have closed the bars,
	 * this reports false even though a panel is on screen.
	 */
	public boolean isShowing() {
		return menuTop.getVisibility() == View.VISIBLE;
	}

	/**
	 * Always uses the short toast length.
	 */
	private void showToastId(int strId) {
		QDToast.Show(getContext(), getStringById(strId), Toast.LENGTH_SHORT);
	}

	void showToast(String text, boolean longTime) {
		QDToast.Show(getContext(), text, longTime);
	}

	final void showToastRes(int strId, boolean longTime) {
		QDToast.Show(getContext(), getStringById(strId), longTime);
	}

	/**
	 * popupWin must be set before hideMenuPopup, dismissAll or the auto-scroll stop and hide paths
	 * run. This replaces any earlier dismiss listener on it.
	 */
	public void setPopupWin(QDReaderMenuPopupWin popupWin) {
		this.popupWin = popupWin;

		this.popupWin.setOnDismissListener(new MenuDismissListener(this));
	}

	public void setReaderMenuListener(MenuStateProvider readerMenuListener) {
		this.readerMenuListener = readerMenuListener;
	}

	/**
	 * The same settings object the reader uses. The menu both reads it and writes to it directly.
	 */
	QDReaderUserSetting setting;
	private View parentView;
	// 控制正文阅读颜色
	private boolean isFontColor;
	// 当前页是否已有书签
	boolean hasMark;

	// 保存当前书籍信息
	ShelfBook book;
	/**
	 * markBookInfo is what online books delete and cloudBookInfo what local books delete.
	 * cloudSyncState selects the request in toggleUpdateNotice.
	 */
	BookMark markBookInfo;
	ReadRecord cloudBookInfo;
	int cloudSyncState;

	// 原始的style,用于恢复默认选中状态
	private int defaultBgStyle, bgStyle, defaultCustomBg;
	private int iconTintColor, menuBgTintColor, screenWidth, screenHeight;
	private Activity activity;

	/**
	 * Picker position snapshots from refresh, plus the background image path that
	 * setCurrentSettingBackImagePath can update.
	 */
	private String customBgValues, bgValues, currentBgImagePath;

	Animation topEnterAnim, bottomEnterAnim2, cloudEnterAnim;
	private Animation bottomEnterAnim;
	private Animation topExitAnim, bottomExitAnim, optionEnterAnim, optionExitAnim, lightEnterAnim, lightExitAnim;
	private Animation progressEnterAnim, progressExitAnim, bottomExitAnim2, colorExitAnim;
	private Animation progressEnterAnim2, progressExitAnim2;
	private Animation slideOutRightAnim, slideInRightAnim, cloudSlideInAnim, cloudSlideOutAnim;

	Animation fontTipEnterAnim, fontTipExitAnim;//增加字体大小时出现的提示动画

	/**
	 * Two separate popups: popupWin is the external menu window supplied by setPopupWin, and
	 * popupWindow is the "more" popup built by setupPopup.
	 */
	QDReaderMenuPopupWin popupWin;
	private QDPopupWindow popupWindow;

	// 状态
	boolean optionShowing, lightShowing, pageFlipShowing, autoScrollPaused, customBgShowing, progressShowing, cloudShowing, morePopupShowing, autoScrolling;
	/**
	 * Touch-down position in pixels, kept between ACTION_DOWN and ACTION_UP.
	 */
	private float downX, downY;

	private RelativeLayout rootLayout;
	private QDImageView imgBack, imgBuy, imgTing, imgMenuMore, imgLiBao;
	QDImageView imgMark;
	// 切换阅读管理/功能选择
	private LinearLayout layoutReadMenu, layoutReadOption, layoutReadLight, layoutReadProgress, layoutReadVote;

	// 顶部工具栏
	private LinearLayout toolBar;

	RelativeLayout menuTop, menuBottom;
	private RelativeLayout menuTopBox;

	private LinearLayout layoutOption, layoutOptionBottom;
	private RelativeLayout layoutCloud, layoutOptionTypeface, layoutOptionPageFlip;
	private LinearLayout layoutFontSize, layoutProgress, layoutProgressBox, layoutCloudData, layoutPageFlip, layoutLight, layoutAutoScroll;
	LinearLayout layoutColorPanel;

	private TextView txvPage, txvVerticalSpacing, txvTypeface, txvStartAutoScroll, txvOrientation, txvMore, txvBackColor, txvFontColor, txvCustomer,
			txvCustomerReset, txvAutoScroll;
	TextView txvProgressValue, txvCloudEmpty;

	private SeekBar sbFontSize, seekBarProgress;
	SeekBar seekBarLight;
	ToggleButton systemLightToggle;
	private ImageView imgStylebg1, imgStylebg2, imgStylebg4, imgStylebg5, imgStylebg6, imgStylebg7, imgStylebg8, imgStylebg9, imgStylebg10,
			imgCustomBG, imgBackColor, imgFontColor;

	private QDImageView offLightLayout, btnProgressPrev, btnProgressNext, bookImg;
	private ImageView imgFontsizeDecrease, imgFontsizeIncrease, imgSpaceDecrease, imgSpaceIncrease, txvAutoScrollDecrease, txvAutoScrollIncrease,
			imgAutoScrollStop, imgProgressReset;
	private RelativeLayout layoutPageFlipBack, layoutCloudBack, layoutLstCloud;
	private LinearLayout layoutLightBox, layoutPageFlipBox, layoutCloudDataBox, layoutColorPanelBox, layoutAutoScrollBox, layoutColorPicker;

	private TextView txvProgressTitle;
	TextView txvFontSize;

	String[] pageFlipNames;
	private ListView lstPageFlip;
	ListView lstCloud;

	private PageFlipAdapter pageFlipAdapter;

	private QDColorPickerView colorPicker;

	private View topMoreView;
	private LinearLayout layoutTopMore;
	private TextView bookName, bookAuthor,txvReadScreenStyle;

	private LinearLayout layoutUpdateNotice,layoutAutoBuyNext;
	QDCheckBox cbxUpdateNotice, cbxAutoBuyNext;
	private TextView txvShareBook;
	private LinearLayout layoutBookDes;
	
	private ViewStub scrollHelperStub;//自动滚屏贴片
	private LinearLayout tipLayout;

	/**
	 * For local books a stored value of 6 is shown as 5. Every other value passes through
	 * unchanged.
	 */
	final int getPageSwitch() {
		int flip = setting.getPageSwitch();
		if (!isOnlineBook()) {
			if (flip == 6)
				flip--;
		}
		return flip;
	}

	public QDImageView getImgLiBao() {
		return imgLiBao;
	}

	final int dpToPx(int dp) {
		return DensityUtil.dip2px(getContext(), (float) dp);
	}

	public void setParent(View parentView) {
		this.parentView = parentView;
	}

	/**
	 * Only sets the flag. No panel is shown, but onClick's fallback and hide() start treating taps
	 * as auto-scroll control.
	 */
	public void setIsAutoScroll(boolean isAutoScroll) {
		this.autoScrolling = isAutoScroll;
	}

	/**
	 * Stores the margin level picked in the settings screen; the reader lays its pages out again.
	 */
	public void setSettingFont(int level) {
		setting.setReadPadding(level);
		ReaderManager.getInstance().refresh();
	}

	/**
	 * The txvCustomerReset branch restores this path when no positive style is cached.
	 */
	public void setCurrentSettingBackImagePath(String imagePath) {
		this.currentBgImagePath = imagePath;
	}

	private String getStringById(int id) {
		return getContext().getString(id);
	}

	/**
	 * Converts the stored pixel size to dp. updateFontSize and the size buttons subtract 8 from
	 * this.
	 */
	private int getFontSizeProgress(int fontSize) {
		return DensityUtil.px2dip(getContext(), fontSize);
	}

	private boolean isNotLianZhai() {
		// True when there is no book, no status, or a status other than the localised lianzhai
		// string.
		return book == null || book.bookStatus == null || !getStringById(ReaderStringResources.lianzhai).equals(book.bookStatus);
	}
}
