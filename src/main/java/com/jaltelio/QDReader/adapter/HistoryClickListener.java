/*
 * Routes taps on history rows, taking the BookShelfSection from the tapped view's tag. A view with
 * one specific id goes to the adapter's action dialog, and any other view opens the book detail in
 * the adapter's activity. That detail is built as a BookRecommendation wrapped around the
 * section's single book.
 */
package com.jaltelio.QDReader.adapter;

import android.view.View;

import com.jaltelio.QDReader.components.entity.BookRecommendation;
import com.jaltelio.QDReader.components.entity.BookShelfSection;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class HistoryClickListener
        implements View.OnClickListener
{
  final BrowserHistoryAdapter adapter;

  HistoryClickListener(BrowserHistoryAdapter paramBrowserHistoryAdapter)
  {
    this.adapter = paramBrowserHistoryAdapter;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  @Override
  public void onClick(View paramView)
  {
    BookShelfSection localBookShelfSection = (BookShelfSection)paramView.getTag();
    if (paramView.getId() == 2131362217)
    {
      this.adapter.showActionDialog(localBookShelfSection);
    }
    else
    {
      // Relies on the section having a single book, since getBook() is passed straight into
      // BookRecommendation.
      this.adapter.activity.openBookDetail(new BookRecommendation(localBookShelfSection.getBook()));
    }
  }
}
