package com.jaltelio.QDReader.components.api;

import com.jaltelio.QDReader.components.entity.item.BookListItem;

import java.util.List;

/**
 * onLoaded delivers the check-in days plus the ad image and its action URL. onComplete is the
 * failure and carries no reason.
 */
public interface CheckInDaysCallback {
    public void onComplete();

    public void onLoaded(List<BookListItem> items, String message, String extra);
}
