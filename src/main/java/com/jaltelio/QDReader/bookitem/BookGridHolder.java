/*
 * Binds a bookshelf category, shown as a grid cell standing for several books, from the inherited
 * itemData. bindData fills the category name, the number of books, a combined cover and the status
 * dots, then restyles the cell for selection mode, where the cover is dimmed and the text views
 * are disabled. It then collects the ids of all books in the category and asks
 * QDBookDownloadManager whether any of them has a task. setDownloading turns that answer into a
 * labelled progress bar and overlay.
 */
package com.jaltelio.QDReader.bookitem;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.book.QDBookDownloadManager;
import com.jaltelio.QDReader.components.entity.BookCategory;
import com.jaltelio.QDReader.components.entity.ShelfBook;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.util.DisplayTextHelper;
import com.jaltelio.QDReader.view.QDFileCoveImageView;
import com.jaltelio.QDReader.widget.QDCircleProgressBar;
import com.jaltelio.QDReader.widget.QDListViewCheckBox;
import com.jaltelio.QDReader.widget.QDSmallDots;

import java.util.ArrayList;
import java.util.List;

public class BookGridHolder extends BaseListHolder {
    public TextView titleView;
    public TextView countView;
    public QDFileCoveImageView coverView;
    public RelativeLayout layoutView;
    public QDListViewCheckBox checkBox;
    public QDSmallDots dotsView;
    public View overlayView;
    public QDCircleProgressBar progressBar;

    private View containerView;
    public BookGridHolder(View itemView) {
        super(itemView);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        containerView = itemView.findViewById(R.id.rootView);
        titleView = (TextView) itemView.findViewById(R.id.bookname);
        countView = (TextView) itemView.findViewById(R.id.book_chapter);
        checkBox = (QDListViewCheckBox) itemView.findViewById(R.id.checkbox);
        overlayView = itemView.findViewById(R.id.edit_layout);
        layoutView = (RelativeLayout) itemView.findViewById(R.id.book_layout);
        coverView = (QDFileCoveImageView) itemView.findViewById(R.id.coverview);
        dotsView = (QDSmallDots) itemView.findViewById(R.id.status_dot);
        progressBar = (QDCircleProgressBar) itemView.findViewById(R.id.download_progress);
        // Starts hidden; only setDownloading(true) shows it.
        progressBar.setVisibility(View.GONE);
        // Alpha 200 out of 255 leaves the overlay background about 78% opaque.
        overlayView.getBackground().setAlpha(200);
    }
    @Override
    public void bindData() {
        BookCategory category = itemData.getCategory();
        List<ShelfBook> books = itemData.getBooks();
        titleView.setText(category.categoryName);
        // Hidden and then shown again, so the title always ends up visible.
        titleView.setVisibility(View.GONE);
        titleView.setVisibility(View.VISIBLE);
        // A null book list counts as 0; a category with three books fills the format string with
        // 3.
        countView.setText(String.format(context.getString(R.string.current_category_count), books == null ? 0 : books.size()));
        if (selectable) {
            // Half alpha dims the cover while selecting; full alpha restores it otherwise.
            coverView.setAlpha(0.5f);
        } else {
            coverView.setAlpha(1f);
        }
        // The cover is built from the whole item, not from a single book's URL.
        coverView.setGridBooksCoveUrl(itemData);
        // An empty time-since string hides the dots; INVISIBLE keeps their space in the layout.
        if (DisplayTextHelper.formatTimeSince(context, itemData).equals("")) {
            dotsView.setVisibility(View.INVISIBLE);
        } else {
            dotsView.setVisibility(View.VISIBLE);
        }
        // The checkbox is always hidden for a category, although its check state is still set
        // below.
        checkBox.setVisibility(View.GONE);
        // In selection mode the container and both text views are disabled and the dots take a
        // different colour. Normal mode re-enables them and sets the other colour.
        if (selectable) {
            containerView.setEnabled(false);
            titleView.setEnabled(false);
            countView.setEnabled(false);
            dotsView.setDotsColor(Color.parseColor("#ecbbbb"));
        } else {
            containerView.setEnabled(true);
            titleView.setEnabled(true);
            countView.setEnabled(true);
            dotsView.setDotsColor(Color.parseColor("#cf2633"));
        }
        checkBox.setCheck(itemData.isSelected());
        rootView.setTag(position);
        rootView.setOnClickListener(clickListener);
        // hasTask receives the id of every book in the category; a null or empty list passes an
        // empty array.
        setDownloading(QDBookDownloadManager.getInstance().hasTask(collectBookIds(itemData == null ? null : itemData.getBooks())));
    }
    /**
     * true shows the bar with the book_offline string as its text and shows the overlay; false
     * hides both. No progress value is set here, only the text.
     */
    public void setDownloading(boolean downloading) {
        if (downloading) {
            progressBar.setProgressText(context.getString(R.string.book_offline));
            progressBar.setVisibility(View.VISIBLE);
            overlayView.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
            overlayView.setVisibility(View.GONE);
        }
    }
    /**
     * A null list gives an empty array. Books with ids 12 and 40 give {12, 40}, in list order.
     */
    private int[] collectBookIds(List<ShelfBook> books) {
        ArrayList<Integer> bookIds = new ArrayList<>();
        if (books != null) {
            for (ShelfBook book : books) {
                bookIds.add(Integer.valueOf(book.qdBookId));
            }
        }
        return unboxIds(bookIds);
    }

    /**
     * Copies the boxed ids into an int array of the same length and order.
     */
    private int[] unboxIds(ArrayList<Integer> boxedIdList) {
        int[] result = new int[boxedIdList.size()];
        for (int i = 0; i < boxedIdList.size(); i++) {
            result[i] = boxedIdList.get(i).intValue();
        }
        return result;
    }
}
