package com.jaltelio.QDReader.readerengine.view.pager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.readerengine.callback.ReaderActionListener;
import com.jaltelio.QDReader.readerengine.chapter.TouchZones;
import com.jaltelio.QDReader.readerengine.entity.PageExtra;
import com.jaltelio.QDReader.readerengine.entity.qd.PageEntity;
import com.jaltelio.QDReader.readerengine.entity.qd.QDRichPageType;
import com.jaltelio.QDReader.readerengine.manager.ReaderLayoutConfig;
import com.jaltelio.QDReader.readerengine.page.BasePageView;

/**
 * The reading surface. It shows the current page as a pager (a buy pager for buy pages) and
 * turns touches into reader actions: a tap on the left or right third or a horizontal swipe turns
 * the page, a tap in the centre clicks the view (the reader opens its menu), a long press starts a
 * text selection that ends where the finger is lifted.
 */
public class PageFlipView extends FrameLayout
{
	protected ReaderActionListener actionListener;
	protected BasePageView contentLoader;
	protected BasePager currentPager;
	/** The page shown before the current one was appended. */
	protected PageEntity leavingPage;
	protected int pageWidth;
	protected int pageHeight;
	protected long bookId;
	protected String bookName;
	protected String algInfo;
	protected boolean hongBaoEnabled;
	protected float batteryPercent;
	protected boolean ttsRunning;
	protected boolean showMarkPop;
	protected boolean selecting;
	protected boolean moved;
	protected float downX;
	protected float downY;
	private final int touchSlop;
	private final Runnable longPress = new Runnable()
	{
		@Override
		public void run()
		{
			if (!moved && actionListener != null)
			{
				selecting = true;
				actionListener.onTouchDown(downX, downY);
			}
		}
	};

	public PageFlipView(Context context, int width, int height, long bookId, String bookName)
	{
		super(context);
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
		{
			System.out.print(AntiLazyLoad.class);
		}
		this.pageWidth = width;
		this.pageHeight = height;
		this.bookId = bookId;
		this.bookName = bookName;
		this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setActionListener(ReaderActionListener actionListener)
	{
		this.actionListener = actionListener;
	}

	public void setContentLoader(BasePageView contentLoader)
	{
		this.contentLoader = contentLoader;
	}

	public void setAlgInfo(String algInfo)
	{
		this.algInfo = algInfo;
	}

	public void setHongBaoEnabled(boolean hongBaoEnabled)
	{
		this.hongBaoEnabled = hongBaoEnabled;
	}

	public void setBatteryPercent(float batteryPercent)
	{
		this.batteryPercent = batteryPercent;
		if (currentPager != null)
			currentPager.setBatterPercent(batteryPercent);
	}

	public void setTtsRunning(boolean ttsRunning)
	{
		this.ttsRunning = ttsRunning;
		if (currentPager != null)
			currentPager.setIsStartTTS(ttsRunning);
	}

	public BasePager getCurrentPager()
	{
		return currentPager;
	}

	public PageEntity getLeavingPage()
	{
		return leavingPage;
	}

	/**
	 * Remembers the page being left before a turn.
	 */
	public void setPageData(PageEntity page, PageExtra extra, Object listener)
	{
		this.leavingPage = page;
	}

	/**
	 * Puts a pager for page on top. Nothing is added for a null page.
	 */
	public void appendPageData(PageEntity page, PageExtra extra, Object listener)
	{
		if (page == null)
			return;
		applyBackground();
		BasePager pager = createPager(page, extra, listener);
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		currentPager = pager;
		// Only the page below the current one is kept.
		while (getChildCount() > 2)
		{
			if (getChildAt(0) instanceof BasePager)
				((BasePager) getChildAt(0)).destroy();
			removeViewAt(0);
		}
	}

	public void setPages(PageEntity page, PageExtra extra, Object listener)
	{
		appendPageData(page, extra, listener);
	}

	public void clearPages()
	{
		for (int i = 0; i < getChildCount(); i++)
		{
			if (getChildAt(i) instanceof BasePager)
				((BasePager) getChildAt(i)).destroy();
		}
		removeAllViews();
		currentPager = null;
	}

	public void refreshPages()
	{
		applyBackground();
		if (currentPager != null)
			currentPager.refreshView(null);
	}

	protected BasePager createPager(PageEntity page, PageExtra extra, Object listener)
	{
		boolean buy = page.getPageType() == QDRichPageType.PAGE_TYPE_BUY;
		BasePager pager;
		if (buy)
		{
			BuyChapterPager buyPager = new BuyChapterPager(getContext(), pageWidth, pageHeight);
			buyPager.setAlgInfo(algInfo);
			pager = buyPager;
		}
		else
		{
			pager = new HongBaoPager(getContext(), pageWidth, pageHeight);
		}
		pager.setBookId(bookId);
		pager.setBookName(bookName);
		pager.setListener(listener);
		pager.setHongBaoEnabled(!buy && hongBaoEnabled);
		pager.initView();
		pager.setPageItem(page);
		pager.setChapterContent(extra);
		pager.setCurrentPageIndex(page.getPageIndex());
		if (contentLoader != null)
		{
			pager.setPageCount(contentLoader.getPageCount());
			pager.setPagePercent(contentLoader.getProgress());
		}
		pager.setBatterPercent(batteryPercent);
		pager.setIsStartTTS(ttsRunning);
		pager.refreshView(null);
		return pager;
	}

	private void applyBackground()
	{
		ReaderLayoutConfig config = ReaderLayoutConfig.getInstance();
		Bitmap bitmap = config.getBackgroundBitmap();
		if (bitmap != null && !bitmap.isRecycled())
			setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
		else
			setBackgroundColor(config.getBackgroundColor());
	}

	public void setIsShowMarkPop(boolean showMarkPop)
	{
		this.showMarkPop = showMarkPop;
	}

	private HongBaoPager hongBaoPager()
	{
		return hongBaoEnabled && currentPager instanceof HongBaoPager ? (HongBaoPager) currentPager : null;
	}

	public int getHongBaoViewCenterX()
	{
		return hongBaoPager() == null ? 0 : hongBaoPager().getHongBaoViewCenterX();
	}

	public int getHongBaoViewCenterY()
	{
		return hongBaoPager() == null ? 0 : hongBaoPager().getHongBaoViewCenterY();
	}

	/**
	 * Shows the unread message and red packet counts on the red packet mark.
	 */
	public void setPageCounts(int messageCount, int hongBaoCount)
	{
		if (hongBaoPager() != null)
			hongBaoPager().updateHongBao(messageCount, hongBaoCount);
	}

	protected void turnPage(boolean next)
	{
		if (actionListener == null)
			return;
		// At the end of the book the reader is told instead of turning.
		if (next && contentLoader != null && contentLoader.isLastPage())
		{
			actionListener.onSaveScrollPosition();
			return;
		}
		actionListener.onAnimationStart();
		if (next)
			actionListener.onNextPage();
		else
			actionListener.onPrevPage();
		actionListener.onAnimationEnd(true);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event)
	{
		// Buy pages keep their own buttons; every other page is handled here.
		return !(currentPager instanceof BuyChapterPager);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				downX = x;
				downY = y;
				moved = false;
				selecting = false;
				postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
				return true;
			case MotionEvent.ACTION_MOVE:
				if (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop)
				{
					moved = true;
					if (!selecting)
						removeCallbacks(longPress);
				}
				return true;
			case MotionEvent.ACTION_UP:
				removeCallbacks(longPress);
				onTouchUp(x, y);
				return true;
			case MotionEvent.ACTION_CANCEL:
				removeCallbacks(longPress);
				selecting = false;
				return true;
			default:
				return true;
		}
	}

	protected void onTouchUp(float x, float y)
	{
		if (actionListener == null)
			return;
		if (selecting)
		{
			selecting = false;
			actionListener.onTouchUp(x, y);
			return;
		}
		if (showMarkPop)
		{
			actionListener.onRefreshLayout();
			return;
		}
		if (moved)
		{
			int direction = TouchZones.getSwipeDirection(downX, downY, x, y, getWidth());
			if (direction == 2)
				turnPage(true);
			else if (direction == 1)
				turnPage(false);
			return;
		}
		int zone = TouchZones.getTouchZone(x, y, getWidth(), getHeight());
		if (zone == 3)
			performClick();
		else if (zone == 2)
			turnPage(true);
		else if (zone == 1)
			turnPage(false);
	}
}
