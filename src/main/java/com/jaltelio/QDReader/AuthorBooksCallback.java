package com.jaltelio.QDReader;

import com.jaltelio.QDReader.components.api.AuthorListListener;
import com.jaltelio.QDReader.components.entity.BookShelfItem;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.List;

/**
 * The author's page: the refresh ends either way; the items fill the list, an error shows in it.
 */
class AuthorBooksCallback implements AuthorListListener
{
  final AuthorWritedBooksActivity activity;

  AuthorBooksCallback(AuthorWritedBooksActivity activity)
  {
    this.activity = activity;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  @Override
  public void onSuccess(List<BookShelfItem> items)
  {
    this.activity.recyclerView.setRefreshing(false);
    this.activity.showBooks(items);
  }

  @Override
  public void onError(String message)
  {
    this.activity.recyclerView.setRefreshing(false);
    this.activity.recyclerView.setLoadingError(message);
  }
}
