package com.jaltelio.QDReader;

import android.support.v4.widget.bd;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * Each call to a() reloads the owner's book list through loadBooks.
 */
class AuthorBooksRefreshListener
  implements bd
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
  public void a()
  {
    this.owner.loadBooks();
  }
}
