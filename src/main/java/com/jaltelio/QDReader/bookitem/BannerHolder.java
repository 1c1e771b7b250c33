/*
 * Binds a card's sections to a looping ViewPager banner with a dot indicator and auto-scrolling.
 * When the source is "MainGroupActivity", it also shows four group entries plus a channel icon and
 * label. The constructor wires the pager, adapter, page listener and touch listener;
 * BannerPagerAdapter, BannerPageListener and BannerTouchListener each hold this holder and use its
 * package fields (currentPosition, indicator, recyclerView). bind(...) from the base class must
 * run before bindData, which sets auto-scroll and touch locking from the section count. bindData
 * then moves the pager to a large start position so it can wrap in both directions.
 */
package com.jaltelio.QDReader.bookitem;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.view.QDRefreshRecyclerView;
import com.jaltelio.QDReader.view.QDViewPager;
import com.jaltelio.QDReader.widget.LeadingPoint;

/**
 * 轮播图解析类
 */
public class BannerHolder extends BaseCardHolder {

	QDViewPager bannerPager;
	LeadingPoint indicator;
	/**
	 * One AutoScrollTask per holder, driven by startAutoScroll/stopAutoScroll, including from
	 * touch events in BannerTouchListener.
	 */
	private AutoScrollTask autoScroller;
	/**
	 * Raw pager position last reported by BannerPageListener; it is not reduced modulo the section
	 * count.
	 */
	int currentPosition;
	BannerPagerAdapter bannerAdapter;

	QDRefreshRecyclerView recyclerView;
	/**
	 * The constructor overwrites this default with the given source, which may be null; the
	 * isEmpty check below covers null.
	 */
	private String pageSource = "notMain";	//轮播图所在的页面
	View.OnClickListener groupClickListener = new BookStoreNavClickListener(this);
	View.OnClickListener pageClickListener = new ToutuClickListener(this);
	
	private ImageView bannerIcon;
	private TextView bannerText;

	public BannerHolder(View itemView, String statPrefix,
			QDRefreshRecyclerView recyclerView, String source) {
		super(itemView, statPrefix);
		this.recyclerView = recyclerView;
		this.pageSource = source;

		RelativeLayout fenzu11 = (RelativeLayout)itemView.findViewById(R.id.bookstore_nav_fenzu11);
		RelativeLayout fenzu12 = (RelativeLayout)itemView.findViewById(R.id.bookstore_nav_fenzu12);
		RelativeLayout fenzu21 = (RelativeLayout)itemView.findViewById(R.id.bookstore_nav_fenzu21);
		RelativeLayout fenzu22 = (RelativeLayout)itemView.findViewById(R.id.bookstore_nav_fenzu22);

		//for channel
		bannerIcon = (ImageView)itemView.findViewById(R.id.banner_icon);
		bannerText = (TextView)itemView.findViewById(R.id.banner_text);

		if (!TextUtils.isEmpty(pageSource) && pageSource.equals("MainGroupActivity")) {
			fenzu11.setOnClickListener(groupClickListener);
			fenzu12.setOnClickListener(groupClickListener);
			fenzu21.setOnClickListener(groupClickListener);
			fenzu22.setOnClickListener(groupClickListener);
			
			fenzu11.setVisibility(View.VISIBLE);
			fenzu12.setVisibility(View.VISIBLE);
			fenzu21.setVisibility(View.VISIBLE);
			fenzu22.setVisibility(View.VISIBLE);

			// Integer.parseInt throws NumberFormatException if the stored setting is not numeric;
			// 0 takes the first branch and any other number the second.
			int siteTypeId = Integer.parseInt(QDConfig.getInstance().GetSetting("SettingSiteTypeId", "0"));
			if (siteTypeId == 0) {
				bannerIcon.setImageResource(2130838253);
				bannerText.setText(itemView.getResources().getString(R.string.fts_title_kanshu_channel_text));
			} else {
				bannerIcon.setImageResource(R.drawable.bookstore_tingshu);
				bannerText.setText(itemView.getResources().getString(R.string.fts_title_tingshu_channel_text));
			}
		} else {
			fenzu11.setVisibility(View.GONE);
			fenzu12.setVisibility(View.GONE);
			fenzu21.setVisibility(View.GONE);
			fenzu22.setVisibility(View.GONE);
		}
		
		indicator = (LeadingPoint) itemView.findViewById(R.id.banner_indicator);
		indicator.setColors(R.color.bar_title_selected,
				R.color.bar_title_normal);

		bannerPager = (QDViewPager) itemView.findViewById(R.id.banner_pager);

		autoScroller = new AutoScrollTask(this);

		bannerPager.setOnPageChangeListener(new BannerPageListener(this));
		bannerAdapter = new BannerPagerAdapter(this);
		bannerPager.setAdapter(bannerAdapter);
		bannerPager.setNotInterceptIndex(1000);
		// item is not bound yet at construction, so this call does nothing; scrolling actually
		// starts from bindData.
		startAutoScroll();

		bannerPager.setOnTouchListener(new BannerTouchListener(this));

	}

	private void updateIndicator() {
		// The indicator restarts at 0 on each bind, which matches the pager start, because count *
		// 10000 % count is always 0.
		indicator.setup(0, item.sections.size());
	}

	@Override
	public void bindData() {
		// item must already be set by bind(), since only its sections list is null-checked here.
		if (item.sections == null)
			return;
		int count = item.sections.size();
		if (count == 0)
			return;
		else if (count == 1) {
			stopAutoScroll();
			this.bannerPager.lockTouch();
			indicator.setVisibility(View.GONE);
		} else if (count > 1) {
			startAutoScroll();
			this.bannerPager.unlockTouch();
			indicator.setVisibility(View.VISIBLE);
		}
		// 从很大的位置开始，便于左右循环滑动
		bannerPager.setCurrentItem(count * 10000);
		bannerAdapter.notifyDataSetChanged();
		updateIndicator();
	}

	final int getRealPosition(int position) {
		// Maps a raw pager position to a section index, e.g. 30002 with 3 sections gives 2; with
		// no sections it returns 0 instead of dividing by zero.
		if (item != null && item.sections != null && item.sections.size() > 0) {
			return position % item.sections.size();
		}
		return 0;
	}

	String lastPathSegment(String path) {
		// Returns the text after the last '/', e.g. "a/b/c.png" gives "c.png"; split drops
		// trailing empty strings, so "a/b/" gives "b".
		String[] array = path.split("/");
		return array[array.length - 1];
	}

	public void startAutoScroll() {
		// The guard keeps unbound or single-section banners still, even when ACTION_UP calls this
		// after a tap.
		if (item != null && item.sections != null && item.sections.size() > 1) {
			autoScroller.start();
		}
	}

	public void stopAutoScroll() {
		// Stops regardless of the section count.
		autoScroller.stop();
	}

}
