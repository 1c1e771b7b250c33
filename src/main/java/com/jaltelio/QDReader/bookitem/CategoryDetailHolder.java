package com.jaltelio.QDReader.bookitem;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.book.QDBookDownloadManager;
import com.jaltelio.QDReader.components.entity.BookCategory;
import com.jaltelio.QDReader.components.entity.ShelfBook;
import com.jaltelio.QDReader.core.config.AppConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.util.DisplayTextHelper;
import com.jaltelio.QDReader.view.QDFileCoveImageView;
import com.jaltelio.QDReader.widget.QDCircleProgressBar;
import com.jaltelio.QDReader.widget.QDListViewCheckBox;
import com.jaltelio.QDReader.widget.QDSmallDots;

import java.util.ArrayList;
import java.util.List;

/**
 * Detail row for a category. It shows the name, time since update, book count, first book's name,
 * an edit area and an offline-download indicator.
 */
public class CategoryDetailHolder extends BaseListHolder {
    private QDFileCoveImageView coverView;
    private TextView titleView;
    private TextView authorView;
    private QDSmallDots dotsView;
    private TextView countView;
    private TextView chapterView;
    private QDListViewCheckBox checkBox;
    private View editOverlay;
    private View lastMarker;
    private View normalMarker;
    private View clickArea;
    private View progressContainer;
    private QDCircleProgressBar progressBar;

    public CategoryDetailHolder(View itemView) {
        super(itemView);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        coverView = (QDFileCoveImageView) itemView.findViewById(R.id.coverview);
        clickArea = itemView.findViewById(R.id.content_layout);
        progressContainer = itemView.findViewById(R.id.progress_layout);
        progressBar = (QDCircleProgressBar) itemView.findViewById(R.id.download_progress);
        titleView = (TextView) itemView.findViewById(R.id.bookname);
        authorView = (TextView) itemView.findViewById(R.id.author);
        countView = (TextView) itemView.findViewById(R.id.detailbook_count);
        chapterView = (TextView) itemView.findViewById(R.id.book_desc);
        checkBox = (QDListViewCheckBox) itemView.findViewById(R.id.checkbox);
        editOverlay = itemView.findViewById(R.id.more_layout);
        lastMarker = itemView.findViewById(R.id.last_line_boder);
        normalMarker = itemView.findViewById(R.id.normal_line_boder);
        dotsView = (QDSmallDots) itemView.findViewById(R.id.update_dot);
    }

    @Override
    public void bindData() {
        bindTitles();
        applyEditState();
        // The row shows the download indicator if any of the category's books has a task. A null
        // itemData gives an empty id array.
        this.setProgressVisible(QDBookDownloadManager.getInstance().hasTask(this.collectBookIds(this.itemData == null ? null : this.itemData.getBooks())));
        this.rootView.setTag(Integer.valueOf(position));
        // The edit area carries the position as well, so the shared click listener can read the
        // row from whichever view was tapped.
        this.editOverlay.setTag(Integer.valueOf(position));
        this.editOverlay.setOnClickListener(this.clickListener);
        this.rootView.setOnClickListener(this.clickListener);
        if(!this.selectable) {
            this.rootView.setOnLongClickListener(this.longClickListener);
        }

        // Only the row at position mode - 1 gets the last-row border; every other row gets the
        // normal one.
        if(position == this.mode - 1) {
            this.lastMarker.setVisibility(View.VISIBLE);
            this.normalMarker.setVisibility(View.GONE);
        } else {
            this.lastMarker.setVisibility(View.GONE);
            this.normalMarker.setVisibility(View.VISIBLE);
        }
    }

    private void bindTitles() {
        BookCategory category = this.itemData.getCategory();
        List<ShelfBook> books = this.itemData.getBooks();
        if(category != null) {
            this.titleView.setText(category.categoryName);
            // A custom width of 0 or less means none is set, so the display width is used. The
            // title gets at most 60% of it: 1080 px gives 648.
            int screenWidth = AppConfig.getInstance().getCustomWidth();
            if(screenWidth <= 0) {
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                screenWidth = wm.getDefaultDisplay().getWidth();
            }
            this.titleView.setMaxWidth((int) (screenWidth * 0.6D));
        } else {
            this.titleView.setText("");
        }
        if(this.selectable) {
            this.coverView.setAlpha(0.5F);
        } else {
            this.coverView.setAlpha(1.0F);
        }

        this.coverView.setBooksCoveUrl(this.itemData);
        // An empty time-since text hides both the author line and the dot. GONE lets the row close
        // up.
        if(DisplayTextHelper.formatTimeSince(context, itemData).equals("")) {
            this.authorView.setVisibility(View.GONE);
            this.dotsView.setVisibility(View.GONE);
        } else {
            this.authorView.setVisibility(View.VISIBLE);
            this.authorView.setText(String.format(this.context.getString(R.string.author_book), new Object[]{DisplayTextHelper.formatTimeSince(context, itemData)}));
            this.dotsView.setVisibility(View.VISIBLE);
        }
        // The count and first book name are set when there is at least one book, else cleared.
        if(books != null && books.size() > 0) {
            this.countView.setText(String.format(this.context.getString(R.string.detail_book_count), new Object[]{Integer.valueOf(books.size())}));
            this.chapterView.setText(books.get(0).bookName);
        } else {
            this.countView.setText("");
            this.chapterView.setText("");
        }

        // The ring colors are set on every bind.
        this.progressBar.setCricleColor(this.context.getResources().getColor(R.color.download_progress_bg));
        this.progressBar.setCricleProgressColor(this.context.getResources().getColor(R.color.colortransitionbar));
    }

    private void applyEditState() {
        if(this.selectable) {
            // 4 is View.INVISIBLE, so the checkbox keeps its space without being shown. The edit
            // area is hidden in selection mode.
            this.checkBox.setVisibility(View.INVISIBLE);
            this.editOverlay.setVisibility(View.GONE);
            this.clickArea.setEnabled(false);
            this.titleView.setEnabled(false);
            this.countView.setEnabled(false);
            this.chapterView.setEnabled(false);
            this.dotsView.setDotsColor(Color.parseColor("#ecbbbb"));
        } else {
            this.checkBox.setVisibility(View.GONE);
            this.editOverlay.setVisibility(View.VISIBLE);
            this.clickArea.setEnabled(true);
            this.titleView.setEnabled(true);
            this.countView.setEnabled(true);
            this.chapterView.setEnabled(true);
            this.dotsView.setDotsColor(Color.parseColor("#cf2633"));
        }

    }

    /**
     * Toggles the whole progress container, not only the ring.
     */
    public void setProgressVisible(boolean downloading) {
        if(downloading) {
            this.progressBar.setProgressText(this.context.getString(R.string.book_offline));
            this.progressContainer.setVisibility(View.VISIBLE);
        } else {
            this.progressContainer.setVisibility(View.GONE);
        }

    }

    private int[] collectBookIds(List<ShelfBook> books) {
        ArrayList<Integer> bookIds = new ArrayList<>();
        if(books != null) {
            for (ShelfBook book : books) {
                bookIds.add(Integer.valueOf(book.qdBookId));
            }
        }

        return this.unboxIds(bookIds);
    }

    private int[] unboxIds(ArrayList<Integer> boxedIdList) {
        int[] result = new int[boxedIdList.size()];

        for(int i = 0; i < boxedIdList.size(); ++i) {
            result[i] = boxedIdList.get(i).intValue();
        }

        return result;
    }
}
