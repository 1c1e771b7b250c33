/*
 * Shows a list of recently read books as BookItemHolder rows, with no header rows, filling each
 * row from the getBook() of a BookShelfSection in histories. Every row shares the same two
 * listeners, and they find the tapped item by reading back the section that bindContentViewHolder
 * stores in the view tags. A plain click opens the book detail, while a long press or a badge tap
 * goes through showActionDialog. setHistories only swaps the list reference and does not notify
 * the adapter itself.
 */
package com.jaltelio.QDReader.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jaltelio.QDReader.BrowserHistoryActivity;
import com.jaltelio.QDReader.components.entity.ShelfBook;
import com.jaltelio.QDReader.components.entity.BookShelfSection;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.util.DisplayTextHelper;
import com.jaltelio.QDReader.view.dialog.HistoryItemDialog;
import com.jaltelio.QDReader.bookitem.BookItemHolder;

import java.util.ArrayList;
import java.util.List;

public class BrowserHistoryAdapter extends LoadMoreAdapter
{
  BrowserHistoryActivity activity;
  /**
   * Starts as an empty list, so getContentCount returns 0 before setHistories is ever called.
   */
  private List<BookShelfSection> histories = new ArrayList();
  public View.OnClickListener itemClickListener;
  public View.OnLongClickListener itemLongClickListener;

  public BrowserHistoryAdapter(Context paramContext)
  {
    super(paramContext);
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
    // Created once and shared by every row, so they depend on the tags set at bind time rather
    // than on any row-specific state.
    this.itemClickListener = new HistoryClickListener(this);
    this.itemLongClickListener = new HistoryLongClickListener(this);
    // A context that is not a BrowserHistoryActivity throws ClassCastException here; the listeners
    // and bindItemContent rely on this typed field.
    this.activity = ((BrowserHistoryActivity)paramContext);
  }

  private void bindItemContent(BookItemHolder paramBookItemHolder, ShelfBook shelfBook, int position)
  {
      paramBookItemHolder.cover.setBookid(shelfBook.qdBookId);
      paramBookItemHolder.nameText.setText(shelfBook.bookName);
      paramBookItemHolder.authorText.setText(String.format(this.activity.getString(2131165676), shelfBook.author));
      paramBookItemHolder.descText.setText(String.format(this.activity.getString(2131165674), formatRelativeTime(shelfBook)));

      // The last row shows its top divider and hides the bottom one, and every other row does the
      // reverse. With 3 items, only position 2 takes the first branch.
      if (position == -1 + this.histories.size())
      {
          paramBookItemHolder.topDivider.setVisibility(View.VISIBLE);
          paramBookItemHolder.bottomDivider.setVisibility(View.GONE);
      }
      else
      {
          paramBookItemHolder.topDivider.setVisibility(View.GONE);
          paramBookItemHolder.bottomDivider.setVisibility(View.VISIBLE);
      }
  }

  /**
   * Picks a unit by comparing the milliseconds since lastReadTime against one minute, one hour,
   * one day and 30 days, then appends that unit's suffix string to the truncated count. Example:
   * 9,000,000 ms fails the minute and hour checks, passes the day check, and gives 9,000,000 /
   * 3,600,000 = 2 with the hour suffix. Under a minute, including a negative gap from a future
   * lastReadTime, a fixed string is returned with no count.
   */
  private String formatRelativeTime(ShelfBook shelfBook)
  {
      long elapsed = System.currentTimeMillis() - shelfBook.lastReadTime;
      if (elapsed < 60000L)
          return this.context.getString(2131166524);
      if (elapsed < 3600000L)
          return elapsed / 60000L + this.context.getString(2131165663);
      if (elapsed < 86400000L)
          return elapsed / 3600000L + this.context.getString(2131166481);
      if (elapsed < 2592000000L)
          return elapsed / 86400000L + this.context.getString(2131166359);
      return elapsed / 2592000000L + this.context.getString(2131166581);
  }

  void showActionDialog(BookShelfSection paramBookShelfSection)
  {
    // A dialog is created only when the section holds a book list or a single book; otherwise the
    // tap does nothing.
    if (((paramBookShelfSection.getBooks() != null) || (paramBookShelfSection.getBook() != null)) && ((0 == 0) || (!((HistoryItemDialog)null).isShowing())))
        new HistoryItemDialog(this.activity, paramBookShelfSection).refresh();
  }

  @Override
  protected void bindContentViewHolder(RecyclerView.ViewHolder paramViewHolder, int position)
  {
      BookItemHolder localBookItemHolder = (BookItemHolder)paramViewHolder;
      BookShelfSection localBookShelfSection = this.histories.get(position);
      // Both the badge and the whole row carry the section, so either view can hand it to the
      // shared click listener.
      localBookItemHolder.badgeImage.setTag(localBookShelfSection);
      localBookItemHolder.getContentView().setTag(localBookShelfSection);
      ShelfBook shelfBook = localBookShelfSection.getBook();
      // Display times are updated before bindItemContent builds the text from the same ShelfBook.
      DisplayTextHelper.updateDisplayTimes(this.context, shelfBook);
      bindItemContent(localBookItemHolder, shelfBook, position);
  }

  @Override
  protected void bindHeaderViewHolder(RecyclerView.ViewHolder paramViewHolder, int position)
  {
  }

  @Override
  protected int getContentCount()
  {
    return this.histories.size();
  }

  @Override
  protected int getHeaderCount()
  {
    // With no headers, an adapter content position is used directly as an index into histories.
    return 0;
  }

  @Override
  protected RecyclerView.ViewHolder createContentViewHolder(ViewGroup paramViewGroup, int viewType)
  {
    View localView = this.inflater.inflate(2130903126, null);
    BookItemHolder localBookItemHolder = new BookItemHolder(localView);
    // The badge uses the same click listener as the row, which tells them apart by view id.
    localBookItemHolder.badgeImage.setOnClickListener(this.itemClickListener);
    localView.setOnClickListener(this.itemClickListener);
    localView.setOnLongClickListener(this.itemLongClickListener);
    return localBookItemHolder;
  }

  @Override
  protected RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup paramViewGroup, int viewType)
  {
    // Returns null, which is consistent with getHeaderCount reporting no headers.
    return null;
  }

  public void setHistories(List<BookShelfSection> paramList)
  {
    this.histories = paramList;
  }
}
