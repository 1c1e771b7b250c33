/*
 * Receives the result of an author lookup: an error message, or the parsed items.
 */
package com.jaltelio.QDReader.components.api;

import java.util.List;

import com.jaltelio.QDReader.components.entity.BookShelfItem;

public abstract interface AuthorListListener
{
  public abstract void onError(String message);

  public abstract void onSuccess(List<BookShelfItem> items);
}
