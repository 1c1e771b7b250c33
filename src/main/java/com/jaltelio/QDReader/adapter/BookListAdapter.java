/*
 * Feeds two lists of SquareBookList into LoadMoreAdapter's header and content sections of a
 * RecyclerView, and each entry's status is used as its view type. Before it creates or binds a
 * holder, updateModes picks a mode for each list from that list's current contents. The mode
 * decides which holder class and layout each type gets, so creation and binding must see the same
 * list state, or the casts in the bind methods will not match the holder built. In mode 1, header
 * and content rows show a title, two numeric texts, a booklist id and up to three covers taken
 * from the entry's first sections.
 */
package com.jaltelio.QDReader.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaltelio.QDReader.bookitem.CreateRecomBookListHolder;
import com.jaltelio.QDReader.bookitem.ItemViewHolder;
import com.jaltelio.QDReader.bookitem.RecomBlankHolder;
import com.jaltelio.QDReader.bookitem.RecomBookListCardHolder;
import com.jaltelio.QDReader.bookitem.RecomBookListItemHolder;
import com.jaltelio.QDReader.bookitem.RecomBookListSimpleHolder;
import com.jaltelio.QDReader.bookitem.RecomSectionHeaderHolder;
import com.jaltelio.QDReader.components.entity.SquareBookList;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.ArrayList;
import java.util.List;

/** 书单*/
public class BookListAdapter extends LoadMoreAdapter
{
  /**
   * Header entries: their count becomes LoadMoreAdapter's header count, and each entry's status
   * becomes its header view type, which must lie in 0–999.
   */
  private List<SquareBookList> topBooks = new ArrayList();
  /**
   * Content entries, indexed from 0 after the headers; their count also decides whether the
   * load-more footer appears.
   */
  private List<SquareBookList> books = new ArrayList();
  private Context listContext;
  /**
   * 0 or 1, recomputed from topBooks by updateModes; itemMode below is the same for books.
   */
  private int headerMode = 0;
  private LayoutInflater listInflater;
  private int itemMode = 0;
  /**
   * Given only to the create-booklist and section-header holders when they are built, so it must
   * be set before those rows are first created.
   */
  private String sourceTag;

  public BookListAdapter(Context context)
  {
    super(context);
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
    this.listContext = context;
    this.listInflater = LayoutInflater.from(this.listContext);
  }

  public void setSourceTag(String sourceTag)
  {
    this.sourceTag = sourceTag;
  }

  @Override
  protected int getHeaderCount()
  {
    if (this.topBooks == null)
      return 0;
    return this.topBooks.size();
  }

  @Override
  protected int getContentCount()
  {
    if (this.books == null)
      return 0;
    return this.books.size();
  }

  /**
   * Replaces the reference without notifying the RecyclerView; the new list is seen at the next
   * count, create or bind, and the modes change only when updateModes next runs.
   */
  public void setTopBooks(List<SquareBookList> topBooks)
  {
    this.topBooks = topBooks;
  }

  public void setBooks(List<SquareBookList> books)
  {
    this.books = books;
  }

  /**
   * Returns null for a null or empty list; otherwise the position must be in range, because
   * List.get throws beyond it.
   */
  private SquareBookList getTopBook(int position)
  {
    if ((this.topBooks != null) && (this.topBooks.size() > 0))
      return this.topBooks.get(position);
    return null;
  }

  private SquareBookList getBook(int position)
  {
    if ((this.books != null) && (this.books.size() > 0))
      return this.books.get(position);
    return null;
  }

  @Override
  protected RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, int viewType)
  {
    // Modes are recomputed first so the holder class built here matches what bindHeaderViewHolder
    // will cast to under the same lists.
    updateModes();
    // Only header types 1 and 2 get real layouts; any other status falls through to an empty
    // placeholder view.
    if ((viewType == 1) || (viewType == 2))
    {
      if (this.headerMode == 0)
      {
        // Header layouts are inflated with no parent, unlike the content layouts, which are
        // inflated against the RecyclerView without being attached.
        View createView = this.listInflater.inflate(2130903311, null);
        return new CreateRecomBookListHolder(createView, this.listContext, this.sourceTag);
      }
      if (this.headerMode == 1)
      {
        View simpleView = this.listInflater.inflate(2130903303, null);
        return new RecomBookListSimpleHolder(simpleView, this.listContext);
      }
    }
    return new ItemViewHolder(new View(this.context));
  }

  @Override
  protected RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent, int viewType)
  {
    updateModes();
    // Content type 0 maps to a section header in mode 0 or a booklist row in mode 1, and types 1
    // and 2 map to a blank holder or a card; for example books = [A with status 2, B with status
    // 0] gives itemMode 1, so A gets a card and B a row.
    if (viewType == 0)
    {
      if (this.itemMode == 0)
      {
        View sectionHeaderView = this.listInflater.inflate(2130903314, parent, false);
        return new RecomSectionHeaderHolder(sectionHeaderView, this.listContext, this.sourceTag);
      }
      if (this.itemMode == 1)
      {
        View itemView = this.listInflater.inflate(2130903313, parent, false);
        return new RecomBookListItemHolder(itemView, this.listContext);
      }
    }
    if ((viewType == 1) || (viewType == 2))
    {
      if (this.itemMode == 0)
      {
        View blankView = this.listInflater.inflate(2130903318, parent, false);
        return new RecomBlankHolder(blankView, this.listContext);
      }
      if (this.itemMode == 1)
      {
        View cardView = this.listInflater.inflate(2130903299, parent, false);
        return new RecomBookListCardHolder(cardView, this.listContext);
      }
    }
    // Any other status, or a mode outside 0 and 1, gets a bare View wrapped in ItemViewHolder that
    // the bind method leaves alone.
    return new ItemViewHolder(new View(this.context));
  }

  @Override
  protected void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position)
  {
    // Type 0 headers are not bound; only types 1 and 2 are filled in.
    if ((getHeaderViewType(position) != 0) && ((getHeaderViewType(position) == 1) || (getHeaderViewType(position) == 2)))
    {
      updateModes();
      if (this.headerMode == 0)
      {
        CreateRecomBookListHolder createHolder = (CreateRecomBookListHolder)holder;
      }
      else if (this.headerMode == 1)
      {
        RecomBookListSimpleHolder simpleHolder = (RecomBookListSimpleHolder)holder;
        SquareBookList bookList = getTopBook(position);
        if (bookList != null)
        {
          // Each of these two texts joins a number from the entry with a string resource.
          simpleHolder.descView.setText(Long.toString(bookList.startTime) + this.context.getString(2131165331));
          simpleHolder.countView.setText(Long.toString(bookList.endTime) + this.context.getString(2131166287));
          simpleHolder.nameView.setText(bookList.title);
          simpleHolder.setBookListId(bookList.id);
          // Cover placement: with 1 section, sections[0] goes to the middle; with 2, sections[1]
          // goes left and sections[0] middle; with 3 or more, sections[1] left, sections[2] right
          // and sections[0] middle, and later sections are not shown.
          if (bookList.sections != null)
          {
            if (bookList.sections.size() == 1)
            {
              simpleHolder.coverView.setMiddleBookCover(bookList.sections.get(0).sectionId);
            }
            else if (bookList.sections.size() == 2)
            {
              simpleHolder.coverView.setLeftBookCover(bookList.sections.get(1).sectionId);
              simpleHolder.coverView.setMiddleBookCover(bookList.sections.get(0).sectionId);
            }
            else if (bookList.sections.size() >= 3)
            {
              simpleHolder.coverView.setLeftBookCover(bookList.sections.get(1).sectionId);
              simpleHolder.coverView.setRightBookCover(bookList.sections.get(2).sectionId);
              simpleHolder.coverView.setMiddleBookCover(bookList.sections.get(0).sectionId);
            }
          }
        }
      }
    }
  }

  @Override
  protected void bindContentViewHolder(RecyclerView.ViewHolder holder, int position)
  {
    // Same mode refresh as in creation, so the casts below agree with the holder classes chosen
    // there.
    updateModes();
    if (getContentViewType(position) == 0)
    {
      if (this.itemMode == 0)
      {
        RecomSectionHeaderHolder sectionHeaderHolder = (RecomSectionHeaderHolder)holder;
      }
      else if (this.itemMode == 1)
      {
        RecomBookListItemHolder itemHolder = (RecomBookListItemHolder)holder;
        SquareBookList bookList = getBook(position);
        if (bookList != null)
        {
          // The badge shows only on the first content row; position is relative to the content
          // section, so headers do not shift it.
          if (position == 0)
            itemHolder.badgeView.setVisibility(View.VISIBLE);
          else
            itemHolder.badgeView.setVisibility(View.GONE);
          itemHolder.descView.setText(Long.toString(bookList.startTime) + this.context.getString(2131165331));
          itemHolder.countView.setText(Long.toString(bookList.endTime) + this.context.getString(2131166287));
          itemHolder.nameView.setText(bookList.title);
          itemHolder.setBookListId(bookList.id);
          if (bookList.sections != null)
          {
            if (bookList.sections.size() == 1)
            {
              itemHolder.coverView.setMiddleBookCover(bookList.sections.get(0).sectionId);
            }
            else if (bookList.sections.size() == 2)
            {
              itemHolder.coverView.setLeftBookCover(bookList.sections.get(1).sectionId);
              itemHolder.coverView.setMiddleBookCover(bookList.sections.get(0).sectionId);
            }
            else if (bookList.sections.size() >= 3)
            {
              itemHolder.coverView.setLeftBookCover(bookList.sections.get(1).sectionId);
              itemHolder.coverView.setRightBookCover(bookList.sections.get(2).sectionId);
              itemHolder.coverView.setMiddleBookCover(bookList.sections.get(0).sectionId);
            }
          }
        }
      }
    }
    else if ((getContentViewType(position) == 1) || (getContentViewType(position) == 2))
    {
      if (this.itemMode == 0)
      {
        RecomBlankHolder blankHolder = (RecomBlankHolder)holder;
      }
      else if (this.itemMode == 1)
      {
        RecomBookListCardHolder cardHolder = (RecomBookListCardHolder)holder;
        SquareBookList bookList = getBook(position);
        if (bookList != null)
        {
          // On cards the item layout is visible only at content position 0 and hidden on every
          // later card.
          if (position > 0)
            cardHolder.itemLayout.setVisibility(View.GONE);
          else
            cardHolder.itemLayout.setVisibility(View.VISIBLE);
          cardHolder.descView.setText(Long.toString(bookList.startTime) + this.context.getString(2131165331));
          cardHolder.countView.setText(Long.toString(bookList.endTime) + this.context.getString(2131166287));
          cardHolder.nameView.setText(bookList.title);
          cardHolder.setBookListId(bookList.id);
          if (bookList.sections != null)
          {
            if (bookList.sections.size() == 1)
            {
              cardHolder.coverView.setMiddleBookCover(bookList.sections.get(0).sectionId);
            }
            else if (bookList.sections.size() == 2)
            {
              cardHolder.coverView.setLeftBookCover(bookList.sections.get(1).sectionId);
              cardHolder.coverView.setMiddleBookCover(bookList.sections.get(0).sectionId);
            }
            else if (bookList.sections.size() >= 3)
            {
              cardHolder.coverView.setLeftBookCover(bookList.sections.get(1).sectionId);
              cardHolder.coverView.setRightBookCover(bookList.sections.get(2).sectionId);
              cardHolder.coverView.setMiddleBookCover(bookList.sections.get(0).sectionId);
            }
          }
        }
      }
    }
  }

  @Override
  protected int getContentViewType(int position)
  {
    // The status is used as the view type, so it must be within 0–999 or
    // LoadMoreAdapter.checkViewType throws; out-of-range positions report type 0.
    if ((this.books != null) && (position >= 0) && (position < this.books.size()))
      return this.books.get(position).status;
    return 0;
  }

  @Override
  protected int getHeaderViewType(int position)
  {
    if ((this.topBooks != null) && (position >= 0) && (position < this.topBooks.size()))
      return this.topBooks.get(position).status;
    return 0;
  }

  /** 列表为空或只有一个 selected 项时用模式 0，否则用模式 1 */
  private void updateModes()
  {
    // Example: topBooks = [X with selected true] gives headerMode 0; [X, Y] gives 1 whatever their
    // flags; [X with selected false] gives 1; null or empty gives 0.
    if ((this.topBooks != null) && (this.topBooks.size() != 0) && ((this.topBooks.size() != 1) || (!this.topBooks.get(0).selected)))
      this.headerMode = 1;
    else
      this.headerMode = 0;
    if ((this.books != null) && (this.books.size() != 0) && ((this.books.size() != 1) || (!this.books.get(0).selected)))
      this.itemMode = 1;
    else
      this.itemMode = 0;
  }
}
