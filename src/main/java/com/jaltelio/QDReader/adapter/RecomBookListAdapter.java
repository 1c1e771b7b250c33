/*
 * Lays out a book list detail for a load-more RecyclerView: content position 0 is a chapter-action
 * row, the next rows are book rows, and later rows are related book lists shown as triple-cover
 * rows. getContentCount and getContentViewType derive these sections from the BookList counts, and
 * each holder gets its data plus the shared click listener and the footer flag. Nothing is shown
 * until setBookList is called.
 */
package com.jaltelio.QDReader.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.bookitem.BookDetailHolder;
import com.jaltelio.QDReader.bookitem.ChapterActionHolder;
import com.jaltelio.QDReader.bookitem.ItemViewHolder;
import com.jaltelio.QDReader.bookitem.TripleCoverBookHolder;
import com.jaltelio.QDReader.components.entity.BookList;
import com.jaltelio.QDReader.core.log.QDLog;

public class RecomBookListAdapter extends LoadMoreAdapter{
	private Context context8;
	private BookList bookList;
	private View.OnClickListener clickListener;
	
	private boolean showFooter = true;

	public RecomBookListAdapter(Context context8) {
		super(context8);
		this.context8  = context8;
	}
	
	@Override
	public int getContentCount() {
		if(bookList != null){
			// An empty book list still reserves one book row. Example: 10 books, total 10, not
			// self-created, 3 related lists gives 10 + 3 + 1 = 14 rows.
			int bookCount = bookList.getBookCount() > 0 ? bookList.getBookCount() : 1;
			int relationBookListCount = 0;
			// Related lists are counted only for lists not self-created and when getTotalBookCount
			// does not exceed getBookCount.
			if(!bookList.isSelfCreate() && bookList.getTotalBookCount() <= bookList.getBookCount())
				relationBookListCount = bookList.getRelationBookListCount();
			return bookCount + relationBookListCount + 1;
		}
		return 0;
	}

	@Override
	public int getContentViewType(int position) {
		int viewType = 0;
		if(bookList != null){
			if(position >= 0 && position < getContentCount()){
				if(position == 0)
					viewType = 0;
				else if(position > 0){
					// Book rows span positions 1 to the total count (at least 1) from
					// getTotalBookCount; with a total of 3, positions 1 to 3 are type 1 and 4
					// onward type 2. Positions outside the content range stay type 0.
					int bookCount = bookList.getTotalBookCount() > 0 ? bookList.getTotalBookCount() : 1;
					if(position < (bookCount + 1))
						viewType = 1;
					else
						viewType = 2;
				}
			}
		}
		return viewType;
	}

	@Override
	public RecyclerView.ViewHolder createContentViewHolder(ViewGroup container, int viewType) {
		ItemViewHolder viewHolder = null;
		LayoutInflater inflater = LayoutInflater.from(context8);
		
		if(viewType == 0){
			View itemView = inflater.inflate(R.layout.listitem_chapteraction, null);
			viewHolder = new ChapterActionHolder(context8, itemView, clickListener);
		}
		else if(viewType == 1){
			View itemView = inflater.inflate(R.layout.listitem_book_detail, null);
			viewHolder = new BookDetailHolder(context8, itemView, clickListener);
		}
		else if(viewType == 2){
			View itemView = inflater.inflate(R.layout.triplecoverbook, null);
			viewHolder = new TripleCoverBookHolder(context8, itemView, clickListener);
		}
		else
			QDLog.message("recomBookList : Error!!!! @RecomBookListDetailAdapter#100");
		
		return viewHolder;
	}	
	
	@Override
	public void bindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
		int viewType = getContentViewType(position);
		switch(viewType){
			case 0:{
				ChapterActionHolder _holder = (ChapterActionHolder)holder;
				_holder.bindData(bookList);
				_holder.setVisible(showFooter);
				break;
			}
			case 1:{
				BookDetailHolder _holder = (BookDetailHolder)holder;
				// Moves past the action row to a book index; only the first book row receives the
				// total count, the others -1.
				position--;
				_holder.bindData(bookList.getBook(position),position == 0 ? bookList.getTotalBookCount() : -1,
						bookList.isSelfCreate(),bookList.isAddBook());
				_holder.setVisible(showFooter);
				break;
			}
			case 2:{
				TripleCoverBookHolder _holder = (TripleCoverBookHolder)holder;
				// Position 4 with a total of 3 gives related-list index 0, the only one that
				// receives the related-list count; the last-row flag compares against
				// getItemCount.
				int index = position - 1 - (bookList.getTotalBookCount() > 0 ? bookList.getTotalBookCount() : 1);
				_holder.bind(bookList.getRelationBookList(index),index == 0 ? bookList.getRelationBookListCount() : -1,
						position == (getItemCount() - 1));
				_holder.setItemVisible(showFooter);
			}
		}	
	}

	/**
	 * Does not notify the view; callers must refresh after setting.
	 */
	public void setBookList(BookList bookList) {
		this.bookList = bookList;
	}
	
	public BookList getBookList() {
		return bookList;
	}
	
	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void setShowFooter(boolean showFooter) {
		this.showFooter = showFooter;
	}
}
