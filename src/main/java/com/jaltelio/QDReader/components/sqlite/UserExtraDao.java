/*
 * Reads and writes key/value strings in the userextra table of the main database. Keys and values
 * are placed inside SQL literals with single quotes doubled, and a null key becomes the text
 * "null" through String.valueOf. saveUserExtra checks whether a row exists and then updates or
 * inserts it. Failures are logged and reported as false or null.
 */
package com.jaltelio.QDReader.components.sqlite;

import android.content.ContentValues;
import android.database.Cursor;

import com.jaltelio.QDReader.core.log.QDLog;

public class UserExtraDao {

	/**
	 * Sets Value on every row with this key, whichever QDUserId owns it. It returns true if
	 * execSQL did not throw, even when no row matched.
	 */
	public static boolean updateUserExtraValue(String mKey, String mValue) {
		boolean result = false;
		try {
			String sql = "update userextra set Value='" + String.valueOf(mValue).replace("'", "''") + "' where Key='" + String.valueOf(mKey).replace("'", "''") + "'";
			MainDatabase.getInstance().execSQL(sql);
			result = true;
		} catch (Exception e) {
			QDLog.exception(e);
			result = false;
		}
		return result;
	}

	public static boolean saveUserExtra(long userId, String key, String value) {
		boolean have = false;
		boolean ret = false;
		try {
			String safeKey = String.valueOf(key).replace("'", "''");
			// The existence check and the write below are separate statements, so the upsert is
			// not atomic.
			Cursor cUserExtra = MainDatabase.getInstance().query("userextra", null, "QDUserId = " + userId + " and Key='" + safeKey + "'", null, null, null, null);
			try {
				if (cUserExtra.moveToNext()) {
					have = true;
				}
			} finally {
				cUserExtra.close();
			}
			ContentValues values = new ContentValues();
			values.put("QDUserId", userId);
			values.put("Key", key);
			values.put("Value", value);
			if (have) {
				MainDatabase.getInstance().update("userextra", values, "QDUserId=" + userId + " and Key='" + safeKey + "'", null);
			} else {
				MainDatabase.getInstance().insert("userextra", null, values);
			}
			ret = true;
		} catch (Exception e) {
			QDLog.exception(e);
			ret = false;
		}
		return ret;
	}

	/**
	 * Returns the stored value for this user and key, or null when no row matches or the query
	 * fails.
	 */
	public static String getUserExtra(long userId, String key) {
		String value = null;
		Cursor cUserExtra = null;
		try {
			cUserExtra = MainDatabase.getInstance().query("userextra", null, "QDUserId = " + userId + " and Key='" + String.valueOf(key).replace("'", "''") + "'", null, null, null, null);
			if (cUserExtra.moveToNext()) {
				value = cUserExtra.getString(cUserExtra.getColumnIndex("Value"));
			}
		} catch (Exception e) {
			QDLog.exception(e);
		} finally {
            if (cUserExtra != null) {
                cUserExtra.close();
            }
        }
		return value;
	}
}
