/*
 * Shows search results, a list of BookShelfItem, as load-more content rows with no header, and
 * each item's readState picks its view type and therefore its holder class. Every holder created
 * receives the same RetryListener, whose retry asks the search item view to append merged results,
 * and most also receive the activity's clickFrom value. When a row is bound, the holder gets the
 * activity's current keyword and its item and then draws itself.
 */
package com.jaltelio.QDReader.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaltelio.QDReader.QDSearchActivity;
import com.jaltelio.QDReader.bookitem.ActionHolder;
import com.jaltelio.QDReader.bookitem.AbstractRecomItemHolder;
import com.jaltelio.QDReader.bookitem.AuthorBookHolder;
import com.jaltelio.QDReader.bookitem.AuthorBooksHolder;
import com.jaltelio.QDReader.bookitem.SearchResultBookHolder;
import com.jaltelio.QDReader.bookitem.BookListItemHolder;
import com.jaltelio.QDReader.bookitem.ItemViewHolder;
import com.jaltelio.QDReader.bookitem.SearchRecomBookHolder;
import com.jaltelio.QDReader.components.entity.BookShelfItem;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.view.SearchItemView;

import java.util.List;

/** 搜索界面列表适配器*/
public class SearchResultAdapter extends LoadMoreAdapter
{
  QDSearchActivity activity;
  LayoutInflater searchInflater;
  private RetryListener listener;
  private List<BookShelfItem> results;
  SearchItemView searchItemView;

  /**
   * The context must be a QDSearchActivity, because its keyword and clickFrom are read during
   * creation and binding; the cast throws otherwise.
   */
  public SearchResultAdapter(Context context, SearchItemView searchItemView)
  {
    super(context);
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
    // The listener is built before searchItemView is assigned, which works because it reads that
    // field only when retry runs.
    this.listener = new SearchRetryListener(this);
    this.activity = ((QDSearchActivity)context);
    this.searchInflater = LayoutInflater.from(context);
    this.searchItemView = searchItemView;
  }

  /**
   * Replaces the list reference without notifying RecyclerView.
   */
  public void setResults(List<BookShelfItem> results)
  {
    this.results = results;
  }

  @Override
  protected int getHeaderCount()
  {
    return 0;
  }

  @Override
  protected int getContentCount()
  {
    if (this.results == null)
      return 0;
    return this.results.size();
  }

  @Override
  protected RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, int viewType)
  {
    return null;
  }

  @Override
  protected RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent, int viewType)
  {
    ItemViewHolder holder;
    // readState to holder: 0 booklist, 1 recommended book, 2 result book, 3 author book, 4 action,
    // 5 author books; any other value gets a bare placeholder view. These layouts are inflated
    // with no parent.
    if (viewType == 0)
    {
      View bookListView = this.searchInflater.inflate(2130903336, null);
      BookListItemHolder bookListItemHolder = new BookListItemHolder(bookListView);
      holder = bookListItemHolder;
      bookListItemHolder.setSourceActivity(this.activity.clickFrom);
      bookListItemHolder.setListAdapter(this.listener);
    }
    else if (viewType == 3)
    {
      View authorBookView = this.searchInflater.inflate(2130903335, null);
      AuthorBookHolder authorBookHolder = new AuthorBookHolder(authorBookView);
      holder = authorBookHolder;
      authorBookHolder.setListAdapter(this.listener);
    }
    else if (viewType == 2)
    {
      View bookItemView = this.searchInflater.inflate(2130903334, null);
      SearchResultBookHolder bookItemHolder = new SearchResultBookHolder(bookItemView);
      holder = bookItemHolder;
      bookItemHolder.setSourceActivity(this.activity.clickFrom);
      bookItemHolder.setListAdapter(this.listener);
    }
    else if (viewType == 1)
    {
      View recomBookListView = this.searchInflater.inflate(2130903338, null);
      SearchRecomBookHolder recomBookListHolder = new SearchRecomBookHolder(recomBookListView);
      holder = recomBookListHolder;
      recomBookListHolder.setListAdapter(this.listener);
      recomBookListHolder.setSourceActivity(this.activity.clickFrom);
    }
    else if (viewType == 4)
    {
      View actionView = this.searchInflater.inflate(2130903341, null);
      ActionHolder actionHolder = new ActionHolder(actionView);
      holder = actionHolder;
      actionHolder.setListAdapter(this.listener);
    }
    else if (viewType == 5)
    {
      View authorBooksView = this.searchInflater.inflate(2130903337, null);
      AuthorBooksHolder authorBooksHolder = new AuthorBooksHolder(authorBooksView);
      holder = authorBooksHolder;
      authorBooksHolder.setListAdapter(this.listener);
    }
    else
    {
      holder = new ItemViewHolder(new View(this.activity));
    }
    return holder;
  }

  @Override
  protected void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position)
  {
  }

  @Override
  protected void bindContentViewHolder(RecyclerView.ViewHolder holder, int position)
  {
    // Position is content-relative; a null entry leaves the holder unbound.
    BookShelfItem item = this.results.get(position);
    if (item != null)
    {
      AbstractRecomItemHolder itemHolder = (AbstractRecomItemHolder)holder;
      itemHolder.setTagName(this.activity.keyword);
      itemHolder.setItemData(item);
      // Only a type-2 item in the first row is marked selected, and every other row is explicitly
      // cleared, because holders are recycled between positions.
      if ((item.readState == 2) && (position == 0))
        itemHolder.setSelected(true);
      else
        itemHolder.setSelected(false);
      // Drawing comes last, after the keyword, the data and the selection are set.
      itemHolder.bindData();
    }
  }

  @Override
  protected int getContentViewType(int position)
  {
    int viewType = 0;
    // Out-of-range positions and a null list report type 0.
    if ((this.results != null) && (position >= 0) && (position < this.results.size()))
      viewType = this.results.get(position).readState;
    return viewType;
  }
}
