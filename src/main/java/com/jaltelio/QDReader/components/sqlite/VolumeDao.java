/*
 * Stores and loads a book's volume list in the volume table of the inherited cache database.
 * saveVolumes inserts the whole list in one transaction, loadVolumes reads every row back, and
 * clearVolumes empties the table.
 */
package com.jaltelio.QDReader.components.sqlite;

import android.content.ContentValues;
import android.database.Cursor;

import com.jaltelio.QDReader.components.entity.VolumeInfo;
import com.jaltelio.QDReader.core.log.QDLog;

import java.util.ArrayList;

public class VolumeDao extends BookRecord {

	public VolumeDao(int mBookId, long qdBookId) {
		super(mBookId, qdBookId);
	}

	/**
	 * Any failing insert skips setTransactionSuccessful, so endTransaction rolls back and none of
	 * the list is kept. Existing rows are not removed first.
	 */
	public void saveVolumes(ArrayList<VolumeInfo> volumes) {
		try {
			cache.beginTransaction();
			for (int i = 0; i < volumes.size(); ++i) {
				ContentValues values = volumes.get(i).toContentValues();
				cache.insert("volume", null, values);
			}
			cache.setTransactionSuccessful();
		} catch (Exception e) {
			QDLog.exception(e);
		} finally {
			try {
				cache.endTransaction();
			} catch (Exception e) {
				QDLog.exception(e);
			}
		}
	}

	/**
	 * Returns every stored volume in query order, or whatever was read before an error.
	 */
	public ArrayList<VolumeInfo> loadVolumes() {
		Cursor cursor = null;
		ArrayList<VolumeInfo> volumes = new ArrayList<VolumeInfo>();
		try {
			cursor = cache.query("volume", null, null, null, null, null, null);
			while(cursor.moveToNext()) {
				volumes.add(new VolumeInfo(cursor));
			}
		} catch (Exception e) {
			QDLog.exception(e);
		} finally {
			if(cursor != null) {
				cursor.close();
			}
		}
		return volumes;
	}

	public void clearVolumes() {
		// Unlike the other methods here, this lets SQL exceptions reach the caller.
		cache.execSQL("DELETE FROM volume");
	}
}
