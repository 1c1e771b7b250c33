/*
 * Handles clicks on a recommend group card. The header or the "more" text opens the group's more
 * URL under the group title; any other view is treated as a book cover whose tag opens the book
 * detail page. Each path then reports a page stat whose name joins the stat prefix, a hash of the
 * group title and a gender label from the site type setting. For example, prefix "p" gives
 * "p_<hash>_<label>", and the more path inserts "more_" before the label.
 */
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
import com.jaltelio.QDReader.widget.QDImageView;

class RecommendGroupClickListener implements View.OnClickListener {
	final RecommendGroupHolder owner;
	RecommendGroupClickListener(RecommendGroupHolder h) {
		owner = h;
	}
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.recommend_group_header
				|| v.getId() == R.id.action_text) {
			// RecommendGroupHolder.bindData sets this tag to item.moreUrl.
			String url = (String) v.getTag();
			QDLog.e("url: ", url);
			QDLog.e("mItem.Title: ", owner.item.title);
			owner.openUrlWithTitle(url, owner.item.title);
			// parseInt throws NumberFormatException if the stored setting is not numeric.
			int siteTypeId = Integer.parseInt(QDConfig.getInstance().GetSetting("SettingSiteTypeId",
					"0"));
			BaseActivity activity = (BaseActivity) owner.headerLayout.getContext();
			StatReporter.reportPage(owner.statPrefix + "_"
					+ HashUtil.hash(owner.item.title) + "_"
					+ "more_" + activity.getGenderLabel(siteTypeId), false,
					new StatEvent(20161022, url));
		} else {
			// RecommendBookView.bind sets this tag; if it is null, each stat value below falls
			// back to "".
			BookRecommendation bookTag = (BookRecommendation) v.getTag();
			// 记录当前的推荐过来的书籍TAG
			BookManager.getInstance().setRecommendTag(owner.item.title);
			
			// The cast holds for cover views wired in RecommendBookView.bind.
			owner.activity.openBookDetailFromImage((QDImageView) v, null, bookTag);
			int siteTypeId = Integer.parseInt(QDConfig.getInstance().GetSetting("SettingSiteTypeId",
					"0"));
			BaseActivity activity = (BaseActivity) owner.headerLayout.getContext();
			StatReporter.reportPage(owner.statPrefix + "_"
					+ HashUtil.hash(owner.item.title) + "_"
					+ activity.getGenderLabel(siteTypeId), false, 
					new StatEvent(20161017, bookTag != null ? bookTag.bookId + "" : ""),
					new StatEvent(20161021, owner.item.position + "" ),
					new StatEvent(20161024, bookTag != null ? bookTag.algInfo : ""),
					new StatEvent(20162009, bookTag != null ? bookTag.source : ""),
					new StatEvent(20161025, bookTag != null ? bookTag.extraInfo : "")
			);

		}
	}
}
