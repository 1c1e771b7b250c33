/*
 * Opens a recommended book's detail page on click. It reads a BookRecommendation from the clicked
 * view's tag, records a source string in BookManager, then asks the view's activity to open the
 * detail from the holder's cover image.
 */
package com.jaltelio.QDReader.bookitem;

import android.view.View;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.components.book.BookManager;
import com.jaltelio.QDReader.components.entity.BookRecommendation;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class ReplyClickListener
  implements View.OnClickListener
{
  final BookListViewHolder holder;
  
  ReplyClickListener(BookListViewHolder holder)
  {
    this.holder = holder;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onClick(View view)
  {
    // The view's tag must hold a BookRecommendation and its context must be a BaseActivity, or the
    // casts here and below throw ClassCastException.
    BookRecommendation recommendation = (BookRecommendation)view.getTag();
    BookManager.getInstance().setSource(this.holder.context10.getResources().getString(2131166339));
    ((BaseActivity)view.getContext()).openBookDetailFromImage(this.holder.cover, null, recommendation);
  }
}
