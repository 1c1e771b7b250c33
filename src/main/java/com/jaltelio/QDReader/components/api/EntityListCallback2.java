package com.jaltelio.QDReader.components.api;

import com.jaltelio.QDReader.components.entity.book.BookListItem;

import java.util.List;

/**
 * Success delivers book list items plus two strings. Failure carries no reason.
 */
public interface EntityListCallback2 {
    public void onFailure();

    public void onSuccess(List<BookListItem> items, String message, String extra);
}
