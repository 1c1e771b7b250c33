/*
 * Runs after a successful daily-statistics upload and empties the session tables whose rows were
 * just sent. The table for the current day is kept, with its rows deleted, and every other listed
 * table is dropped.
 */
package com.jaltelio.QDReader.components.sqlite;

import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

final class ReadTimeUploadCallback extends QDHttpCallback {

	final ArrayList tableNames;
	final DailyUserDatabase database;

	ReadTimeUploadCallback(ArrayList tables, DailyUserDatabase db) {
		tableNames = tables;
		database = db;
	}

	@Override
	public void onSuccess(QDHttpResp response) {
		QDLog.e("DailyReadingTimeStatistic report success");
		// Builds the current day's table name as "reading" followed by the yyyyMMdd digits; the
		// Integer round trip leaves those digits unchanged.
		String todayTable = "reading" + Integer.valueOf(new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis()))).intValue();
		for(String tableName : (ArrayList<String>) tableNames) {
			if(tableName.equals(todayTable)) {
				//today's table is kept, only its rows are cleared
				database.delete(tableName, null, null);
			} else {
				// Tables from past days receive no more rows, so they are dropped entirely.
				database.execSQL("DROP TABLE IF EXISTS " + tableName);
			}
		}
	}

}
