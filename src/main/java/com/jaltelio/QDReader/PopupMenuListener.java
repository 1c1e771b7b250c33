package com.jaltelio.QDReader;

import android.content.Intent;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.view.OnMenuItemSelectedListener;

/**
 * The group's "more" menu, in the order showMoreMenu adds the rows: edit the group's info, delete
 * the group, or edit its books on the shelf screen (request 2002 reloads the group on return).
 */
class PopupMenuListener implements OnMenuItemSelectedListener
{
  final BookShelfGroupActivity activity;

  PopupMenuListener(BookShelfGroupActivity activity)
  {
    this.activity = activity;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }

  @Override
  public void onItemSelected(int index)
  {
    if (index == 0) {
      this.activity.showGroupInfo();
    } else if (index == 1) {
      this.activity.showDeleteConfirm();
    } else if (index == 2) {
      Intent intent = new Intent();
      intent.setClass(this.activity, BookShelfActivity.class);
      intent.putExtra("CategoryId", this.activity.categoryId);
      intent.putExtra("IsGroupEdit", true);
      this.activity.startActivityForResult(intent, 2002);
    }
  }
}
