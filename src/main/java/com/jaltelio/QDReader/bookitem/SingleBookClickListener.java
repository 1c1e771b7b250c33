package com.jaltelio.QDReader.bookitem;

import android.view.View;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.book.BookManager;
import com.jaltelio.QDReader.components.entity.BookRecommendation;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.core.util.HashUtil;

/**
 * Handles header or more clicks and book-row clicks of a SingleBookHolder, told apart by view id.
 */
class SingleBookClickListener implements View.OnClickListener {
	final SingleBookHolder owner;

	SingleBookClickListener(SingleBookHolder h) {
		owner = h;
	}

	@Override
	public void onClick(View v) {
		BaseActivity activity = (BaseActivity) owner.contentLayout.getContext();
		QDLog.e("String.valueOf(v.getId())", String.valueOf(v.getId()));
		QDLog.e(String.valueOf(v.getId() == R.id.recommend_group_header));
		// The card position is reported for both kinds of click.
		StatEvent indexEvent = new StatEvent(
				20161021, owner.item.position + "");
		if (v.getId() == R.id.recommend_group_header
				|| v.getId() == R.id.action_text) {
			// 查看更多
			String url = (String) v.getTag();
			// The url is the moreUrl tag and is null if the card has none. openUrl logs any
			// routing failure.
			owner.openUrl(url);
			int siteTypeId = Integer.parseInt(QDConfig.getInstance().GetSetting("SettingSiteTypeId",
					"0"));
			StatReporter.reportPage(owner.statPrefix + "" + "_"
					+ HashUtil.hash(owner.item.title) + "_"
					+ "more_" + activity.getGenderLabel(siteTypeId), false,
					indexEvent,
					new StatEvent(20161022, url));
		} else {
			// 点击图书
			BookRecommendation bookTag = (BookRecommendation) v.getTag();
			// 记录当前的推荐过来的书籍TAG
			BookManager.getInstance().setRecommendTag(owner.item.label);
			
			((BaseActivity) v.getContext()).openBookDetailFromImage(owner.cover, null, bookTag);
			int siteTypeId = Integer.parseInt(QDConfig.getInstance().GetSetting("SettingSiteTypeId",
					"0"));
			// The stat key uses item.title, while the recommend tag above records item.label. The
			// cover passed to openBookDetailFromImage is the holder's cover, not the clicked view.
			StatReporter.reportPage(owner.statPrefix + "_"
					+ HashUtil.hash(owner.item.title) + "_"
					+ activity.getGenderLabel(siteTypeId),
					false,
					indexEvent,
					new StatEvent(20161024, bookTag != null ? bookTag.algInfo :""),
					new StatEvent(20161017, bookTag != null ? bookTag.bookId+ "" : ""),
					new StatEvent(20162009, bookTag != null ? bookTag.source : ""),
					new StatEvent(20161025, bookTag != null ? bookTag.extraInfo : ""));
		}
	}
}
