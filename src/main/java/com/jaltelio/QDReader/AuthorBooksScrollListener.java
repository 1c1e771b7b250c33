/*
 * Forwards each vertical RecyclerView scroll step to the author books activity so it can update
 * its mask. Scroll-state changes are ignored.
 */
package com.jaltelio.QDReader;

import android.support.v7.widget.RecyclerView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.view.OnRecyclerScrollListener;

class AuthorBooksScrollListener implements OnRecyclerScrollListener {
  final AuthorWritedBooksActivity activity;

  AuthorBooksScrollListener(AuthorWritedBooksActivity paramAuthorWritedBooksActivity) {
    activity = paramAuthorWritedBooksActivity;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }

  @Override
  public void onScrollStateChanged(RecyclerView recyclerView, int newState) {}

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    // dy is this step's raw vertical delta, passed on unchanged. It is positive when scrolling
    // toward later items and negative when scrolling back, and the activity decides how to use it.
    activity.setMaskVisible(dy);
  }
}
