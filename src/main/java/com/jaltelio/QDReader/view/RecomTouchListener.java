/*
 * Touch listener that returns the owner's isRefreshing state. Following View.OnTouchListener,
 * touches are reported as consumed while the list is refreshing and passed on otherwise.
 */
package com.jaltelio.QDReader.view;

import android.view.MotionEvent;
import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class RecomTouchListener
  implements View.OnTouchListener
{
  final RecomSquareListView owner;

  RecomTouchListener(RecomSquareListView paramRecomSquareListView)
  {
    this.owner = paramRecomSquareListView;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  @Override
  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    return this.owner.isRefreshing();
  }
}
