package com.jaltelio.QDReader;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * Each call to onRefresh() reloads the owner's book list through loadBooks.
 */
class AuthorBooksRefreshListener
  implements OnRefreshListener
{
  final AuthorWritedBooksActivity owner;
  
  AuthorBooksRefreshListener(AuthorWritedBooksActivity activity)
  {
    this.owner = activity;
    // Dalvik class-verification workaround
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onRefresh()
  {
    this.owner.loadBooks();
  }
}
