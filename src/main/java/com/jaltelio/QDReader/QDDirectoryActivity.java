/*
 * Shows an online book's table of contents as swipeable pages with matching tabs. The pages are
 * the chapter directory, a bookmark list and, only for a book on the shelf, a third bookmark page.
 * When a chapter or bookmark is picked, the activity either opens QDReaderActivity (when
 * FromSource is "bookinfo") or returns the choice to its caller as the activity result, then
 * finishes. The vipRefreshed and needRefresh flags turn the returned result code into 1002 instead
 * of RESULT_OK. The buy dialog and the chapter list are refreshed from onActivityResult and from
 * the pay receiver registered in onCreate.
 */
package com.jaltelio.QDReader;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaltelio.QDReader.components.book.BookChapterManager;
import com.jaltelio.QDReader.components.book.ShelfBookManager;
import com.jaltelio.QDReader.components.entity.ShelfBook;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.view.BookmarkListView;
import com.jaltelio.QDReader.view.DirectoryBookmarkView;
import com.jaltelio.QDReader.view.DirectoryView;
import com.jaltelio.QDReader.view.OnItemSelectedListener;
import com.jaltelio.QDReader.view.PositionListener;
import com.jaltelio.QDReader.view.QDTabView;
import com.jaltelio.QDReader.view.QDViewPager;
import com.jaltelio.QDReader.view.Refreshable;
import com.jaltelio.QDReader.view.TabViewClickListener;
import com.jaltelio.QDReader.view.dialog.ChapterBuyDialog;
import com.jaltelio.QDReader.widget.QDToast;
import com.jaltelio.QDReader.widget.slidr.SlidrPosition;

import java.util.ArrayList;

public class QDDirectoryActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener,
		Refreshable, OnItemSelectedListener, PositionListener, TabViewClickListener {
	private TextView backButton;
	private QDViewPager viewPager;
	private ProgressBar progressBar;
	private QDTabView tabView;
	private DirectoryView chapterView;
	private DirectoryBookmarkView onlineBookMarkView;
	private BookmarkListView bookMarkView;
	/**
	 * Created on the first applyTheme call and reused after that; released in onDestroy.
	 */
	ChapterBuyDialog buyDialog;
	/**
	 * Pages are appended in initViews in index order: 0 directory, 1 bookmark list, 2 online
	 * bookmark view (on-shelf books only).
	 */
	ArrayList<View> pageViews;
	private int bookId;
	private int categoryId;
	/**
	 * Set by a RESULT_OK for request 1008 or by menu item 0; it makes the back key and onSelected
	 * report 1002 to the caller.
	 */
	private boolean vipRefreshed;
	/**
	 * Written only through setControlsEnabled; onSelected reads it when choosing the result code.
	 */
	private boolean needRefresh;
	//书签页是否已加载过
	private boolean bookMarkShown; 
	private String fromSource;
	private PagerAdapter pagerAdapter;
	/**
	 * Last index given to selectTab; onActivityResult uses it to pick which bookmark page to
	 * refresh.
	 */
	private int currentTab;
	/**
	 * Only ever set to true in this class, so after the first tab click or scroll every page
	 * selection also re-syncs the tab.
	 */
	private boolean pageChangedByUser;
	
	/**
	 * The receiver is created once here so that onCreate registers and onDestroy unregisters the
	 * same instance.
	 */
	public QDDirectoryActivity() {
		// 阻止 dalvik 预校验
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
		pageViews = new ArrayList<View>();
		pagerAdapter = new QDDirectoryPagerAdapter(this);
		payResultReceiver = new QDDirectoryPayResultReceiver(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The caller's "IsLandScape" extra fixes the orientation; with no extra the page is locked
		// to portrait.
		boolean isLandScape = getIntent().getBooleanExtra(
				"IsLandScape", false);
		if (isLandScape) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		setContentView(R.layout.activity_qddirectory);
		// 埋点
		StatReporter.reportPage("qd_P_Book contents", false);
		// initViews must run first: it reads bookId and finds tabView, which setupTabs needs and
		// otherwise skips.
		initViews();
		setupTabs();
		
		//埋点
		StatReporter.reportPage("qd_M03", false, new StatEvent(20161017, String.valueOf(bookId)));

		// 注册关于支付的广播接收器
		// Registered once, here, and paired with the unregister in onDestroy, so a pay result
		// that comes while the user is still in the pay app is not missed.
		// The filter covers the three payment result actions handled by payResultReceiver.
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.QQWALLET_PAY");
		filter.addAction("android.intent.action.WEIXIN_PAY");
		filter.addAction("android.intent.action.ALIPAY");
		registerReceiver(payResultReceiver, filter);
	}
	
	@Override
	protected void onDestroy() {
		if (chapterView != null)
			chapterView.clearCallbacks();
		if (onlineBookMarkView != null)
			onlineBookMarkView.clearCallbacks();
		if (bookMarkView != null)
			bookMarkView.clearCallbacks();
		if (buyDialog != null)
			buyDialog.release();
		unregisterReceiver(payResultReceiver);
		super.onDestroy();
	}
	
	@Override
	protected SlidrPosition getSlidrPosition() {
		return SlidrPosition.RIGHT;
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Re-applies tab texts and styling after a configuration change.
		setupTabs();
	}
	
	private void initViews() {
		// With no "QDBookId" extra the id is 0.
		bookId = getIntent().getIntExtra("QDBookId", 0);
		categoryId = getIntent().getIntExtra("CategoryId", 0);
		fromSource = getIntent().getStringExtra("FromSource");
		backButton = (TextView) findViewById(R.id.textViewBack);
		backButton.setOnClickListener(this);
		viewPager = (QDViewPager) findViewById(R.id.viewPager);
		viewPager.setOnPageChangeListener(this);
		progressBar = (ProgressBar) findViewById(R.id.ProgressBar);
		// 阅读页目录和书签Tab切换
		tabView = (QDTabView) findViewById(R.id.tabView);
		tabView.setOnTabViewClickListener(this);
		chapterView = new DirectoryView(this, bookId, progressBar);
		chapterView.setChapterItemClickListener(this);
		// 设置监听器，显示订阅对话框
		chapterView.setBuyButtonClickListener(this);
		pageViews.add(chapterView);
		bookMarkView = new BookmarkListView(this, bookId);
		bookMarkView.setBookMarkItemClickListener(this);
		pageViews.add(bookMarkView);
		// The same on-shelf check is used in setupTabs, so three tabs appear exactly when this
		// third page is added.
		if (ShelfBookManager.getInstance().isOnShelf(bookId)) {
			onlineBookMarkView = new DirectoryBookmarkView(this, bookId);
			onlineBookMarkView.setBookMarkItemClickListener(this);
			pageViews.add(onlineBookMarkView);
		}
		
		viewPager.setAdapter(pagerAdapter);
		// 除最后一页不受手势控制外，其他的页都需要声明受手势控制
		viewPager.setNotInterceptIndex(pagerAdapter.getCount() - 1);
	}
	
	private void setupTabs() {
		if (tabView != null) {
			if (ShelfBookManager.getInstance().isOnShelf(bookId)) {
				tabView.setTabText(new String[] { getString(R.string.Directory_tab_Directory),
						getString(R.string.Directory_tab_Bookmark), getString(R.string.Directory_tab_Backup) });
			} else {
				tabView.setTabText(new String[] { getString(R.string.Directory_tab_Directory),
						getString(R.string.Directory_tab_Bookmark) });
			}
			tabView.setSelectedColor(getResources().getColor(R.color.base_color));
			tabView.setUnSelectedColor(getResources().getColor(R.color.base_color));
			tabView.setSelectedTextColor(getResources().getColor(R.color.white));
			tabView.setTabTextSize(R.dimen.font_size_tabview_text);
			tabView.setUnselectedTextColor(getResources().getColor(R.color.black));
			tabView.setTabBackground(getResources().getDrawable(R.drawable.qd_directory_tabview_bg));
			tabView.setHorizontalPadding(R.dimen.size_half_margin_tabview);
		}
	}
	
	/**
	 * Keeps currentTab, the tab highlight and the pager on the same index.
	 */
	private void selectTab(int index) {
		this.currentTab = index;
		tabView.setSelectedTab(index);
		viewPager.setCurrentItem(index, true);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.textViewBack:
			finish();
			break;
		}
	}
	
	@Override
	public void onTabClick(View view, int index) {
		// Marks the change as the user's, so the following onPageSelected also runs selectTab.
		pageChangedByUser = true;
		selectTab(index);
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		pageChangedByUser = true;
	}
	
	@Override
	public void onPageSelected(int index) {
		//埋点
		StatEvent event = new StatEvent(20161017, String.valueOf(bookId));
		if (pageChangedByUser) {
			selectTab(index);
		}
		
		// Loading differs by page: the bookmark list refreshes only on its first showing, while
		// the online bookmarks and the directory reload on every selection.
		if (index == 1) {
			if (!bookMarkShown) {
				bookMarkShown = true;
				if (bookMarkView != null) {
					bookMarkView.refresh();
				}
			}
		} else if (index ==2) {
			if (onlineBookMarkView != null) {
				onlineBookMarkView.loadItems();
			}
		} else if (index == 0){
			if (chapterView != null) {
				chapterView.reload();
			}
		}
		
		//埋点
		switch (index) {
		case 0:
			StatReporter.reportPage("qd_M03", false, event);
			break;
		case 1:
			StatReporter.reportPage("qd_M01", false, event);
			break;
		case 2:
			StatReporter.reportPage("qd_M04", false, event);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onSelected(int position) {
		// 如果从书籍详情页进来点击目录后需要打开阅读页
		if ("bookinfo".equals(fromSource)) {
			Intent intent = new Intent(this, QDReaderActivity.class);
			intent.putExtra("QDBookId", bookId);
			intent.putExtra("ChapterId", position);
			intent.putExtra("FromSource", "bookinfo");
			String algInfo = getIntent().getStringExtra("AlgInfo");
			intent.putExtra("AlgInfo", algInfo);
			startActivity(intent);
		} else {
			Intent intent = new Intent();
			intent.putExtra("ChapterId", position);
			// 1002 when either flag is set, else RESULT_OK; e.g. after a vip refresh from the
			// menu, picking chapter 5 returns 1002 with ChapterId 5.
			int result = (needRefresh || vipRefreshed) ? 1002 : RESULT_OK; 
			setResult(result, intent);
		}
		finish();
	}
	
	@Override
	public void onPositionChanged(long chapterId, long offset) {
		// Both longs are narrowed to int for the int[] extra; values outside the int range wrap.
		int[] position = { (int) chapterId, (int) offset };
		if (position != null) {
			if ("bookinfo".equals(fromSource)) {
				Intent intent = new Intent(this, QDReaderActivity.class);
				intent.putExtra("QDBookId", bookId);
				intent.putExtra("GoToPosition", position);
				intent.putExtra("FromSource", "bookinfo");
				startActivity(intent);
			} else {
				// An unknown chapter shows a toast and keeps the page open without setting a
				// result.
				if (BookChapterManager.getInstance(bookId).getChapterById(position[0]) == null) {
					QDToast.Show(this, "该章节不存在", 0);
					return;
				}
				// The launching intent is reused, so its original extras go back together with
				// GoToPosition and RefreshBookMark.
				Intent intent = getIntent();
				intent.putExtra("GoToPosition", position);
				intent.putExtra("RefreshBookMark", true);
				setResult(RESULT_OK, intent);
			}
			finish();
		}
	}
	
	/**点击订阅弹出订阅框
	 *
	 */
	@Override
	public void applyTheme() {
		// Nothing is shown if the book is not found on the shelf. Later calls retarget and reload
		// the one existing dialog rather than building a new one.
		ShelfBook bookItem = ShelfBookManager.getInstance().getBookByQdId(bookId);
		if(bookItem != null){
			if (buyDialog == null) {
				buyDialog = new ChapterBuyDialog(this, bookId, bookItem.position);
			} else {
				buyDialog.setTarget(bookId, bookItem.position);
				buyDialog.loadData();
			}
			if(!buyDialog.isShowing()){
				buyDialog.show();
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 100:
				if (resultCode == RESULT_OK) {
					// onlineBookMarkView only exists for on-shelf books, so only that branch may
					// touch tab 2.
					if(!ShelfBookManager.getInstance().isOnShelf(bookId)){//非书架书只需要刷新书签就好
						if(currentTab == 1){
							bookMarkView.refresh();
						}
					}else{
						if(currentTab == 1){
							bookMarkView.refresh();
						}else if(currentTab == 2){
							onlineBookMarkView.loadItems();
						}
					}
					// An open buy dialog is refreshed as well.
					if(buyDialog != null && buyDialog.isShowing()){
						buyDialog.refresh();
					}
				}
				break;
			case 120://用于刷新列表
				if (resultCode == RESULT_OK) {
					if (data != null) {
						// A missing "chapterid" extra reads as -1 and is ignored.
						long chapterId = data.getLongExtra("chapterid", -1);
						if (chapterId != -1) {
							QDLog.d("QDDirectory____onActivityResult:  refresh directory");
							chapterView.getVipChapterList();
							// Stays the activity result until a later setResult replaces it, e.g.
							// in onSelected.
							setResult(1002);
						}
					}
				}
				break;
			case 119://用于刷新订阅弹窗的数据列表
				if (resultCode == RESULT_OK) {
					// The dialog reloads only while it is open and flagged needCharge.
					if (buyDialog != null && buyDialog.isShowing() && buyDialog.needCharge) {
						QDLog.d("QDDirectory____onActivityResult:  refresh dialog");
						buyDialog.requestData(false);
					}
				}
				break;
			case 1008: // 刷新数据
				if(resultCode == RESULT_OK) {
					vipRefreshed = true;
					chapterView.getVipChapterList();
				}
				break;
			default:
				break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Records 1002 before the default back handling closes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && vipRefreshed) {
			setResult(1002);
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public void setControlsEnabled(boolean needRefresh) {
		this.needRefresh = needRefresh;
	}
	
	/**
	 * resultCode must be a numeric string; a non-number makes parseInt throw
	 * NumberFormatException. Only 0 reaches the dialog.
	 */
	void onChargeResult(String resultCode) {
		QDLog.d("QDDirectory____afterCharge: refreshdialog");
		if (Integer.parseInt(resultCode) == 0 && buyDialog != null) {
			buyDialog.onPageShown();
		}
	}
	
	/**
	 * Assigned in the constructor so onCreate and onDestroy use the same instance.
	 */
	private BroadcastReceiver payResultReceiver;
	
	/**
	 * Item 0 reloads the vip chapter list and flags vipRefreshed; item 1 only redraws the list;
	 * other ids are ignored.
	 */
	public void handleDirectoryMenu(int itemId) {
		switch (itemId) {
			case 0:
				chapterView.getVipChapterList();
				vipRefreshed = true;
				break;
			case 1:
				chapterView.notifyDataChanged();
				break;
		}
	}
}
