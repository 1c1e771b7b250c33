/*
 * Holds per-book counts and enable flags for PL, TJ and DS, plus one YP slot. The YP slot is
 * filled from whichever of the YP, FFP or JP blocks is enabled. An instance is built from a server
 * JSONObject or from a database Cursor row. toContentValues writes the same column names that the
 * Cursor constructor reads, so a stored row reloads with the same values.
 */
package com.jaltelio.QDReader.components.entity;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

import org.json.JSONException;
import org.json.JSONObject;

public class MonthlyTicket {
	public int bookId;
	public long plCount;
	public int plEnable;
	public long dsCount;
	public int dsEnable;
	public long tjCount;
	public int tjEnable;
	public int tjAvailable;
	public long ypCount;
	public String ypType;
	public int ypEnable;
	public int ypAvailable;

	/**
	 * PL, TJ and DS are required: getJSONObject throws JSONException if any of them is missing,
	 * and construction fails. A null object throws at the log call, before any field is read.
	 */
	public MonthlyTicket(int qdbookId, JSONObject object) throws JSONException {
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
		QDLog.e(object.toString());
		this.bookId = qdbookId;

		JSONObject pl = object.getJSONObject("PL");
		this.plCount = pl.optLong("Count");
		this.plEnable = pl.optInt("Enable");

		JSONObject tj = object.getJSONObject("TJ");
		this.tjCount = tj.optLong("Count");
		this.tjEnable = tj.optInt("Enable");
		this.tjAvailable = tj.optInt("CanVoteTicketCount");

		JSONObject ds = object.getJSONObject("DS");
		this.dsCount = ds.optLong("Count");
		this.dsEnable = ds.optInt("Enable");

		// YP, FFP and JP are checked in that order, and each enabled block overwrites the slot, so
		// the last enabled one wins. For example, if YP and JP both have Enable 1, ypCount ends up
		// with JP's Count. A present block with no Enable key throws from getInt. If no block is
		// enabled, the counts stay 0.
		if (object.has("YP")) {
			JSONObject yp = object.getJSONObject("YP");
			if (yp.getInt("Enable") == 1) {
				this.ypCount = yp.optLong("Count");
				this.ypEnable = yp.optInt("Enable");
				this.ypAvailable = yp.optInt("CanVoteTicketCount");
				this.ypType = "月票";
			}
		}

		if (object.has("FFP")) {
			JSONObject ffp = object.getJSONObject("FFP");
			if (ffp.getInt("Enable") == 1) {
				this.ypCount = ffp.optLong("Count");
				this.ypEnable = ffp.optInt("Enable");
				this.ypAvailable = ffp.optInt("CanVoteTicketCount");
				this.ypType = "月票";
			}
		}

		if (object.has("JP")) {
			JSONObject jp = object.getJSONObject("JP");
			if (jp.getInt("Enable") == 1) {
				this.ypCount = jp.optLong("Count");
				this.ypEnable = jp.optInt("Enable");
				this.ypAvailable = jp.optInt("CanVoteTicketCount");
				this.ypType = "月票";
			}
		}

		// Ensures ypType is never empty after JSON parsing, even when no block was enabled, so the
		// YPType column gets a value.
		if (TextUtils.isEmpty(this.ypType)) {
			this.ypType = "月票";
		}
	}

	/**
	 * Reads columns by name. getColumnIndex returns -1 for an absent column, so the row must come
	 * from a table that has all of these columns.
	 */
	public MonthlyTicket(Cursor cursor) {
		this.bookId = cursor.getInt(cursor.getColumnIndex("QDBookId"));

		this.plCount = cursor.getLong(cursor.getColumnIndex("PL"));
		this.plEnable = cursor.getInt(cursor.getColumnIndex("PLEnable"));

		this.tjCount = cursor.getLong(cursor.getColumnIndex("TJ"));
		this.tjEnable = cursor.getInt(cursor.getColumnIndex("TJEnable"));
		this.tjAvailable = cursor.getInt(cursor.getColumnIndex("TJAvailable"));

		this.ypCount = cursor.getLong(cursor.getColumnIndex("YP"));
		this.ypEnable = cursor.getInt(cursor.getColumnIndex("YPEnable"));
		this.ypType = cursor.getString(cursor.getColumnIndex("YPType"));
		this.ypAvailable = cursor.getInt(cursor.getColumnIndex("YPAvailable"));

		this.dsCount = cursor.getLong(cursor.getColumnIndex("DS"));
		this.dsEnable = cursor.getInt(cursor.getColumnIndex("DSEnable"));
	}

	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		values.put("QDBookId", this.bookId);

		values.put("PL", this.plCount);
		values.put("PLEnable", this.plEnable);

		values.put("TJ", this.tjCount);
		values.put("TJEnable", this.tjEnable);
		values.put("TJAvailable", this.tjAvailable);

		values.put("YP", this.ypCount);
		values.put("YPType", this.ypType);
		values.put("YPEnable", this.ypEnable);
		values.put("YPAvailable", this.ypAvailable);

		values.put("DS", this.dsCount);
		values.put("DSEnable", this.dsEnable);
		return values;
	}
}
