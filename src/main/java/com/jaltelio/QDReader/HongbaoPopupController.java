/*
 * Reacts to position changes from a HongBaoView and decides, after a short posted delay, whether
 * to open, dismiss or re-show the reader's list popup. With no items, position 0 plays the open
 * animation and any other position dismisses the popup through DismissPopupTask. With items, it
 * installs a PopupDismissListener that re-shows the list, then posts a PopupStateTask for the
 * position.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.components.entity.ShelfBook;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.view.HongBaoDismissListener;
import com.jaltelio.QDReader.view.HongBaoView;

import java.util.List;

class HongbaoPopupController implements HongBaoDismissListener {
  final int bookId;
  final int chapterId;
  final com.jaltelio.QDReader.QDReaderActivity activity;
  final HongBaoView hongbaoView;
  final ShelfBook entity;

  HongbaoPopupController(QDReaderActivity paramQDReaderActivity, HongBaoView paramHongBaoView,
      int paramInt1, int paramInt2, ShelfBook shelfBook) {
    activity = paramQDReaderActivity;
    hongbaoView = paramHongBaoView;
    bookId = paramInt1;
    chapterId = paramInt2;
    entity = shelfBook;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }

  @Override
  public void onComplete() {}

  @Override
  public void onPositionChanged(int position) {
    List localList = hongbaoView.getHongbaoItems();
    // A null list and an empty list are handled the same way, so getHongbaoItems may return either
    // when there is nothing to show.
    if ((localList == null) || (localList.size() == 0)) {
      if (position == 0) {
        hongbaoView.animateOpen(bookId, chapterId);
        return;
      }
      activity.handler.postDelayed(new DismissPopupTask(this), 100L);
      return;
    }
    // The dismiss listener must be in place before PopupStateTask runs, because at position 0 that
    // task dismisses the popup and the re-show depends on this listener catching that dismissal.
    activity.listPopupWindow.setOnDismissListener(new PopupDismissListener(this, localList));
    activity.handler.postDelayed(new PopupStateTask(this, position), 100L);
  }
}
