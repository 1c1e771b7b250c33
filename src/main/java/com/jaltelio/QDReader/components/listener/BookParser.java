/*
 * Static helpers that turn response JSON into entities: one BookInteractionInfo from the Data
 * object, or ForumPost entries from the Data array. Both log exceptions instead of throwing them.
 */
package com.jaltelio.QDReader.components.listener;

import com.jaltelio.QDReader.components.entity.BookInteractionInfo;
import com.jaltelio.QDReader.components.entity.ForumPost;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BookParser {

	public BookParser() {
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	/**
	 * Returns null when json is null or Result is not 0. Plain fields use opt getters, so absent
	 * keys give defaults, but a YP, TJ or DS block without an int Enable throws and returns the
	 * item with only the fields set before it.
	 */
	public static BookInteractionInfo parseBookInfo(JSONObject json) {
		BookInteractionInfo item = null;
		try {
			if (json != null && json.getInt("Result") == 0) {
				JSONObject esum = json.getJSONObject("Data");
				item = new BookInteractionInfo();
				item.bookName = esum.optString("BookName");
				item.author = esum.optString("Author");
				item.authorId = esum.optInt("AuthorId");
				item.bookImageUrl = esum.optString("BookImageUrl");
				item.bookFansCount = esum.optLong("BookFansCount");
				// Flags start at 0 so an absent block reads as disabled; a disabled YP or DS still
				// records its message, a disabled TJ does not.
				item.ypEnable = 0;
				if (esum.has("YP")) {
					JSONObject yp = esum.getJSONObject("YP");
					int enable = yp.getInt("Enable");
					if (enable == 1) {
						item.ypState = 1;
						item.ypEnable = 1;
						item.ypMsgInfo = yp.optString("MsgInfo");
					} else {
						item.ypMsgInfo = yp.optString("MsgInfo");
						item.ypState = 0;
					}
				}
				item.tjEnable = 0;
				if (esum.has("TJ")) {
					JSONObject tj = esum.getJSONObject("TJ");
					int enable = tj.getInt("Enable");
					if (enable == 1) {
						item.tjEnable = 1;
						item.tjMsgInfo = tj.optString("MsgInfo");
					}
				}
				item.dsEnable = 0;
				if (esum.has("DS")) {
					JSONObject ds = esum.getJSONObject("DS");
					int enable = ds.getInt("Enable");
					if (enable == 1) {
						item.dsState = 1;
						item.dsEnable = 1;
						item.dsMsgInfo = ds.optString("MsgInfo");
					} else {
						item.dsMsgInfo = ds.optString("MsgInfo");
						item.dsState = 0;
					}
				}
				item.forumCount = esum.optLong("ForumCount");
				item.bestReviewCount = esum.optLong("BestReviewCount");
			}
		} catch (Exception e) {
			QDLog.exception(e);
		}
		return item;
	}

	/**
	 * Returns null for a null json or non-zero Result; a missing Result throws before that, so it
	 * returns an empty list, as does an empty Data array, and a failure mid-array returns the
	 * entries read so far.
	 */
	public static ArrayList<ForumPost> parseBookList(JSONObject json) {
		ArrayList<ForumPost> items = new ArrayList<ForumPost>();
		try {
			if (json != null && json.getInt("Result") == 0) {
				JSONArray array = json.getJSONArray("Data");
				int length = array.length();
				for (int i = 0; i < length; ++i) {
					JSONObject itemJson = array.getJSONObject(i);
					items.add(new ForumPost(itemJson));
				}
			} else {
				items = null;
			}
		} catch (Exception e) {
			QDLog.exception(e);
		}
		return items;
	}

}
