/*
 * Shows a group header (title, hidden subtitle, more link) above a row of four prebuilt book
 * tiles. The constructor creates the tiles once. bindData hides them all, then binds books to them
 * in order, so books beyond the fourth are ignored and unused tiles stay hidden. Header and tile
 * clicks share one RecommendGroupClickListener, which reads this holder's item, activity,
 * headerLayout and statPrefix.
 */
package com.jaltelio.QDReader.bookitem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.entity.BookGroupInfo;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.view.QDRefreshRecyclerView;

/**
 * 人气推荐等分组推荐的推荐卡片
 */
public class RecommendGroupHolder extends BaseCardHolder {
	BaseActivity activity;
	LayoutInflater inflater;
	RelativeLayout headerLayout;
	TextView moreText;
	TextView titleText;
	TextView subtitleText;

	LinearLayout bookContainer;

	View.OnClickListener clickListener = new RecommendGroupClickListener(this);

	QDRefreshRecyclerView recyclerView;

	public RecommendGroupHolder(View itemView, String statPrefix,
			QDRefreshRecyclerView recyclerView) {
		super(itemView, statPrefix);
		// The item view's context must be a BaseActivity, or this cast throws ClassCastException.
		activity = (BaseActivity) itemView.getContext();
		inflater = LayoutInflater.from(activity);
		this.recyclerView = recyclerView;

		headerLayout = (RelativeLayout) itemView
				.findViewById(R.id.recommend_group_header);
		moreText = (TextView) itemView.findViewById(R.id.action_text);

		titleText = (TextView) itemView.findViewById(R.id.title_text);
		subtitleText = (TextView) itemView.findViewById(R.id.subtitle_text);
		subtitleText.setVisibility(View.GONE);

		bookContainer = (LinearLayout) itemView
				.findViewById(R.id.bookContainter);
		// Weight 1 on every tile spreads them evenly across the row; all four share this params
		// object.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1);

		// Four tiles is the most a card can show.
		for (int i = 0; i < 4; i++) {
			bookContainer.addView(new RecommendBookView(this, activity), params);
		}
		// Only the header gets the listener here; moreText receives its URL tag in bindData.
		headerLayout.setOnClickListener(clickListener);
	}

	@Override
	public void bindData() {
		titleText.setText(item.title);
		subtitleText.setText(item.subtitle);
		// Both tags hold moreUrl, which the click listener reads back as the target.
		moreText.setTag(item.moreUrl);
		headerLayout.setTag(item.moreUrl);

		// The editor-recommend stat is sent on every bind, but only for type 5 cards whose title
		// matches the localized string.
		if (item.type == 5 && activity.getString(R.string.editorRecommend)
				.equals(item.title)) {
			int siteTypeId = Integer.parseInt(QDConfig.getInstance().GetSetting("SettingSiteTypeId",
					"0"));
			StatEvent paramEvent = new StatEvent(
					20161024, item.bookIds);
			StatEvent pgEvent = new StatEvent(20162009,
					"recommend");
			StatReporter.reportPage("qd_T_02_"
					+ activity.getGenderLabel(siteTypeId), false, paramEvent,
					pgEvent);
		}

		// Hiding every tile first clears tiles left visible by a longer card that used this holder
		// before.
		for (int i = 0; i < bookContainer.getChildCount(); i++) {
			((RecommendBookView) bookContainer.getChildAt(i))
					.setVisibility(View.GONE);
		}

		// Example: 6 books bind tiles 0 to 3 and skip the rest; 2 books leave tiles 2 and 3
		// hidden.
		if (item != null && item.books != null && item.books.size() > 0) {
			BookGroupInfo bEntry;
			for (int i = 0; i < item.books.size(); i++) {
				bEntry = item.books.get(i);
				if (i < bookContainer.getChildCount()) {
					((RecommendBookView) bookContainer.getChildAt(i)).bind(
							bEntry, i);
				}
			}
		}
	}
}
