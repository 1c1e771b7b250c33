/*
 * Carries one daily database and one reading record onto a worker thread, where run hands both to
 * ReadTimeStatistic.updateReadTime to fold the record into the per-book and total tallies.
 */
package com.jaltelio.QDReader.components.sqlite;

import com.jaltelio.QDReader.components.entity.ReadingRecord;

final class ReadTimeSaveTask implements Runnable {

	final DailyUserDatabase database;
	final ReadingRecord readRecord;

	ReadTimeSaveTask(DailyUserDatabase db, ReadingRecord record) {
		database = db;
		readRecord = record;
	}

	@Override
	public void run() {
		ReadTimeStatistic.updateReadTime(database, readRecord);
	}
}
