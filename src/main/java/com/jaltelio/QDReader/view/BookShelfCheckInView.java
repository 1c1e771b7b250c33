/*
 * Shows a seven-day check-in strip with a check-in button, hidden whenever CheckInManager reports
 * that today is already checked in. The layout is built in initView, which runs from
 * onFinishInflate, so the child views exist only for instances inflated from XML. refresh chooses
 * where the days come from: a locally built week when the user is not logged in, or otherwise a
 * request to CheckInManager whose CheckInDataListener receives this view. showDays binds the days
 * list to a reused adapter. Clicks either open the check-in page or submit a check-in with the
 * callback given through its setter.
 */
package com.jaltelio.QDReader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.adapter.BookListItemAdapter;
import com.jaltelio.QDReader.components.api.CheckInListener;
import com.jaltelio.QDReader.components.api.CheckInManager;
import com.jaltelio.QDReader.components.api.JsonCallback;
import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.components.entity.item.BookListItem;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BookShelfCheckInView extends RelativeLayout implements
		View.OnClickListener
{

	private LayoutInflater inflater;
	private BaseActivity activity;

	QDRefreshRecyclerView recyclerView;
	private TextView checkInButton;
	private View rootView;
	/**
	 * Shared between buildWeek, which refills it, and showDays, which hands it to the adapter.
	 */
	List<BookListItem> days = new ArrayList<BookListItem>();
	private BookListItemAdapter adapter;
	private JsonCallback checkInCallback;
	CheckInListener statusCallback;

	public BookShelfCheckInView(Context context)
	{
		super(context);
		activity = (BaseActivity) context;
	}

	public BookShelfCheckInView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
		{
			System.out.print(AntiLazyLoad.class);
		}
		activity = (BaseActivity) context;
	}

	public void setExcuteUserCheckInCallBack(JsonCallback usercheckCallBack)
	{
		checkInCallback = usercheckCallBack;
	}

	public void setUserCheckInStatusCallBack(CheckInListener usercheckCallBack)
	{
		statusCallback = usercheckCallBack;
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		initView();
	}

	private void initView()
	{
		inflater = LayoutInflater.from(activity);
		// The view takes the parent's width and its content's height.
		setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		rootView = inflater.inflate(2130903083, null);
		setBackgroundResource(2131296351);

		recyclerView = (QDRefreshRecyclerView) rootView.findViewById(R.id.check_list);
		checkInButton = (TextView) rootView.findViewById(R.id.user_check_in_button);
		// Hidden until showDays finds days to show.
		setVisibility(View.GONE);

		checkInButton.setOnClickListener(this);

		rootView.findViewById(R.id.checkin_row).setOnClickListener(this);

		addView(rootView);
	}

	/**
	 * Fills days with seven items, today first and each following item one day later through
	 * Calendar.DATE, so month and year ends roll over. Starting on 30 June, the items cover 30
	 * June to 6 July. Every status is 0.
	 */
	private void buildWeek()
	{
		Calendar c = Calendar.getInstance();
		SimpleDateFormat format = new SimpleDateFormat("");
		if (days != null && days.size() > 0)
			days.clear();
		for (int i = 0; i < 7; i++)
		{
			BookListItem item = new BookListItem();
			if (i == 0)
			{
				Date today = c.getTime();
				item.dateText = format.format(today);
			} else
			{
				c.add(Calendar.DATE, 1);
				item.dateText = format.format(c.getTime());
			}

			item.status = 0;
			days.add(item);

		}
	}

	public void refresh()
	{
		CheckInManager manager = CheckInManager.getInstance();

		// An existing check-in wins over the login state.
		if (manager.isTodayCheckedIn())
		{
			setVisibility(View.GONE);
			return;
		} else if (!activity.checkLoginState())
		{
			buildWeek();
			showDays();
			return;
		}

		CheckInManager.getInstance().requestCheckIns(getContext(),
				new CheckInDataListener(BookShelfCheckInView.this));
	}
 
	// 显示签到列表数据

	public void showDays()
	{
		// Today's check-in hides the view even when days are present. An empty days list leaves
		// visibility as it was, but the button animation still runs.
		CheckInManager manager = CheckInManager.getInstance();

		if (manager.isTodayCheckedIn())
		{
			setVisibility(View.GONE);

			return;
		}

		if (days != null && days.size() > 0)
		{
			setVisibility(View.VISIBLE); // 使得in_view用户看见view
			if (adapter == null)
			{
				adapter = new BookListItemAdapter(activity);
			}
			adapter.setItems(days);
			// The row count is fixed at seven to match the seven items buildWeek creates.
			recyclerView.setRowCount(7);
			recyclerView.setAdapter(adapter);
			
		}

		
		
		animateView(checkInButton);
	}

	private void animateView(View view)
	{
		AnimatorSet animatorSet = new AnimatorSet();
		// Each axis goes 1 to 1.1 to 1 to 0.9 to 1 over 2000 ms, and both axes play together as
		// one pulse.
		ObjectAnimator sX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.1f,
				1f, 0.9f, 1f);
		ObjectAnimator sY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.1f,
				1f, 0.9f, 1f);
		animatorSet.play(sX).with(sY);
		animatorSet.setDuration(2000L);
		animatorSet.start();
	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.user_check_in_button)
		{
			// Logged-out users are sent to the check-in page instead of checking in. Otherwise the
			// stored checkInCallback, which is null if its setter was never called, goes to
			// CheckInManager with a listener bound to this view.
			if (!activity.checkLoginState())
			{
				activity.openUrl(Urls.getCheckInUrl(), false, false, false);
				activity.trackEvent("", false);
			} else
			{
				CheckInManager.getInstance().requestAddCheckIn(activity,
						checkInCallback,
						new CheckInVisibilityListener(BookShelfCheckInView.this));
			}
		} else if (v.getId() == R.id.checkin_row)
		{
			// Tapping the whole row opens the check-in page whether or not the user is logged in.
			activity.openUrlFlagged(true,Urls.getCheckInUrl(), false, false, false);
			activity.trackEvent("", false);
		}
	}
}
