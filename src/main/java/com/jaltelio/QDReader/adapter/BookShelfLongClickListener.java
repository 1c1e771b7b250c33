/*
 * Opens the edit dialog for the long-pressed row by calling handleItemAction with action 0.
 */
package com.jaltelio.QDReader.adapter;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class BookShelfLongClickListener
  implements View.OnLongClickListener
{
  final BookShelfBaseAdapter adapter;

  BookShelfLongClickListener(BookShelfBaseAdapter paramBookShelfAdapter)
  {
    this.adapter = paramBookShelfAdapter;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
    {
      System.out.print(AntiLazyLoad.class);
    }
  }

  @Override
  public boolean onLongClick(View paramView)
  {
    // The tag must be an Integer index inside shelfItems. Returning true consumes the long press,
    // so no click follows it.
    this.adapter.handleItemAction(this.adapter.shelfItems.get(((Integer)paramView.getTag()).intValue()), 0);
    return true;
  }
}
