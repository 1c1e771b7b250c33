package com.jaltelio.QDReader.components.reading;

import com.jaltelio.QDReader.components.entity.ShelfBook;
import com.jaltelio.QDReader.components.entity.ReadingRecord;
import com.jaltelio.QDReader.components.helper.ReaderHelper;
import com.jaltelio.QDReader.components.sqlite.ReadTimeStatistic;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import android.app.Activity;

/**
 * Counts the time the book is read in the reader and stores it, one record per stretch of
 * reading, with ReadTimeStatistic. A stretch runs from the screen's resume until its pause; when
 * the reader sends no event for IDLE_LIMIT, the stretch ends at the last event and the next event
 * starts a new one.
 */
public class ReadingTimeTracker implements ReaderHelper {
    static final long IDLE_LIMIT = 5 * 60 * 1000L;

    private final ShelfBook book;
    private long startTime;
    private long lastEventTime;

    public ReadingTimeTracker(Activity activity, ShelfBook book) {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        this.book = book;
        startTime = lastEventTime = System.currentTimeMillis();
    }

    @Override
    public void onActivityResume() {
        startTime = lastEventTime = System.currentTimeMillis();
    }

    @Override
    public void onActivityPause() {
        long now = System.currentTimeMillis();
        save(now - lastEventTime > IDLE_LIMIT ? lastEventTime : now);
        startTime = 0;
    }

    @Override
    public void onActivityDestroy() {
        if (startTime > 0) {
            onActivityPause();
        }
    }

    @Override
    public void onReaderEvent() {
        long now = System.currentTimeMillis();
        if (startTime == 0) {
            startTime = now;
        } else if (now - lastEventTime > IDLE_LIMIT) {
            save(lastEventTime);
            startTime = now;
        }
        lastEventTime = now;
    }

    private void save(long endTime) {
        if (book == null || startTime <= 0 || endTime <= startTime) {
            return;
        }
        ReadingRecord record = new ReadingRecord(book.bookId, book.qdBookId, book.bookName);
        record.startTime = startTime;
        record.totalTime = endTime - startTime;
        ReadTimeStatistic.insertReadRecord(startTime, record);
    }
}
