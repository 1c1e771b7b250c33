/*
 * Shows recommended books as a RecyclerView list with no header or footer rows, one card per
 * DailyReadingBook in books. setBooks refills that list and reports the books' algorithm info, and
 * bindContentViewHolder fills each card and wires its buttons. RecommendClickListener, shared by
 * all cards, handles extraLayout and tagOneText taps and may call openBook. A
 * SubscribeClickListener per card calls toggleSubscribe to add the book to the shelf. The shelf
 * state from ShelfBookManager decides a card's button texts and colors, and toggleSubscribe sets
 * the same ones after an add.
 */
package com.jaltelio.QDReader.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.QDReaderActivity;
import com.jaltelio.QDReader.bookitem.LargeBookHolder;
import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.components.book.ShelfBookManager;
import com.jaltelio.QDReader.components.entity.DailyReadingBook;
import com.jaltelio.QDReader.components.entity.ShelfBook;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.widget.QDToast;

import java.util.ArrayList;

public class RecommendAdapter extends LoadMoreAdapter {
    /**
     * Used for strings, theme colors, toasts and starting the reader; the click listeners reach it
     * through this field.
     */
    BaseActivity activity;
    public ArrayList<DailyReadingBook> books;
    /**
     * One listener serves every card; it is built in the constructor and reads the book from the
     * clicked view's tag.
     */
    View.OnClickListener itemClickListener;

    public RecommendAdapter(BaseActivity activity) {
        super(activity);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        itemClickListener = new RecommendClickListener(this);
        this.activity = activity;
        // Starts with one blank DailyReadingBook so the list has a single row before setBooks is called.
        books = new ArrayList<DailyReadingBook>();
        books.add(new DailyReadingBook());
    }

    /**
     * Clears and refills the existing list rather than replacing it. It then joins algInfo and
     * bookId for each book with non-empty algInfo. Example: books (x, 5), (empty, 6) and (y, 7)
     * give x|5-y|7-, which becomes x|5-y|7 after trimming.
     */
    public void setBooks(ArrayList<DailyReadingBook> bookList) {
        if (this.books == null) {
            this.books = new ArrayList<>();
        } else {
            this.books.clear();
        }

        this.books.addAll(bookList);

        StringBuilder sb = new StringBuilder();

        if (bookList != null) {
            for (int i = 0; i < bookList.size(); i++) {
                DailyReadingBook bookInfo = bookList.get(i);

                if (!TextUtils.isEmpty(bookInfo.algInfo)) {
                    sb.append(bookInfo.algInfo).append("|")
                            .append(bookInfo.bookId).append("-");
                }
            }
        }


        String alg = sb.toString();

        // Nothing is reported when no book has algInfo.
        if (!TextUtils.isEmpty(alg)) {

            // drop the trailing "-"
            alg = alg.substring(0, alg.length() - 1);

            StatReporter.reportPage("qd_T_01", false,
                    new StatEvent(20161024, alg),
                    new StatEvent(20162009, "recommend"));
        }

    }

    /**
     * Zero header and footer rows, and the create methods for them return null.
     */
    @Override
    protected int getHeaderCount() {
        return 0;
    }

    @Override
    protected int getFooterCount() {
        return 0;
    }

    @Override
    protected int getContentCount() {
        return books.size();
    }

    @Override
    protected ViewHolder createHeaderViewHolder(
            ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected ViewHolder createLoadMoreViewHolder(
            ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected ViewHolder createContentViewHolder(
            ViewGroup parent, int viewType) {
        View view = inflater.inflate(2130903156, parent, false);
        return new LargeBookHolder(view);
    }

    @Override
    protected void bindHeaderViewHolder(ViewHolder holder, int position) {

    }

    @Override
    protected void bindLoadMoreViewHolder(ViewHolder holder, int position) {

    }

    @Override
    protected void bindContentViewHolder(ViewHolder holder, int position) {
        LargeBookHolder browsingHolder = (LargeBookHolder) holder;

        DailyReadingBook book = books.get(position);

        // A disabled book hides its texts and layouts with INVISIBLE, which keeps their space, and
        // gets no tags or listeners.
        if (!book.enabled) {
            browsingHolder.tagLayout.setVisibility(View.INVISIBLE);
            browsingHolder.footerLayout.setVisibility(View.INVISIBLE);
            browsingHolder.rankLayout.setVisibility(View.INVISIBLE);
            browsingHolder.titleText.setVisibility(View.INVISIBLE);
            browsingHolder.authorText.setVisibility(View.INVISIBLE);
            browsingHolder.scoreText.setVisibility(View.INVISIBLE);
            browsingHolder.moreDivider.setVisibility(View.INVISIBLE);
        } else {
            // itemRoot is shown only on the first row.
            if(position == 0) {
                browsingHolder.itemRoot.setVisibility(View.VISIBLE);
            } else {
                browsingHolder.itemRoot.setVisibility(View.GONE);
            }
            // The last row gets the bottom divider, and every other row gets the spacer instead.
            if(position == getContentCount() - 1) {
                browsingHolder.bottomDivider.setVisibility(View.VISIBLE);
                browsingHolder.bottomSpacer.setVisibility(View.GONE);
            } else {
                browsingHolder.bottomDivider.setVisibility(View.GONE);
                browsingHolder.bottomSpacer.setVisibility(View.VISIBLE);
            }

            String bookImageUrl = Urls.getDefaultCoverImageUrl(book.bookId);
            // The empty-string check comes first and does not fail on null; an empty or null URL
            // falls back to a local drawable.
            if ("".equals(bookImageUrl) || bookImageUrl == null) {
                browsingHolder.coverImage.setImageResource(2130837711);
            } else {
                browsingHolder.coverImage.setImageUrl(Urls.getDefaultCoverImageUrl(book.bookId));
            }

            browsingHolder.titleText.setText(book.bookName);

            // The author line is a string resource formatted with the author's name.
            String authorText = context.getString(2131165676);

            browsingHolder.authorText.setText(String.format(authorText, book.author));
            browsingHolder.categoryText.setText(book.subCategoryName);
            browsingHolder.wordCountText.setText(book.wordsCount);
            browsingHolder.statusText.setText(book.bookStatus);

            // An intro holding the text "null" is treated like an empty one and hides the rank
            // layout.
            if (TextUtils.isEmpty(book.bookIntro) || "null".equals(book.bookIntro)) {
                browsingHolder.rankLayout.setVisibility(View.GONE);
            } else {
                browsingHolder.rankLayout.setVisibility(View.VISIBLE);
                browsingHolder.rankText.setText(book.bookIntro);
            }

            browsingHolder.scoreText.setText(book.description);

            // The show date is set only for a book with a show time (isNewBook 0): the year, then
            // month and day joined by ".".
            if (book.isNewBook == 0) {
                browsingHolder.moreDivider.setVisibility(View.VISIBLE);
                browsingHolder.readersText.setText(book.showYear);
                browsingHolder.descText.setText(book.showMonth + "." + book.showDay);
            } else {
                browsingHolder.moreDivider.setVisibility(View.GONE);
            }

            // The book goes on each clickable view's tag so the shared listener knows which book
            // was tapped.
            browsingHolder.extraLayout.setTag(book);
            browsingHolder.extraLayout.setOnClickListener(this.itemClickListener);

            browsingHolder.tagOneText.setTag(book);
            browsingHolder.tagOneText.setOnClickListener(this.itemClickListener);

            // A book already on the shelf gets a disabled tagTwoText with no listener. Otherwise
            // each bind makes a new SubscribeClickListener that captures this holder and book.
            if (ShelfBookManager.getInstance().isOnShelf(book.bookId)) {
                browsingHolder.tagTwoText.setText(activity.getString(2131166532));
                browsingHolder.tagTwoText.setEnabled(false);
                browsingHolder.tagTwoText.setTextColor(activity.getThemeColor(2130772120));
                browsingHolder.tagOneText.setText(activity.getString(2131165504));
                browsingHolder.tagTwoText.setOnClickListener(null);
            } else {
                browsingHolder.tagTwoText.setText(activity.getString(2131165832));
                browsingHolder.tagTwoText.setEnabled(true);
                browsingHolder.tagTwoText.setTag(book);
                browsingHolder.tagTwoText.setOnClickListener(new SubscribeClickListener(this, browsingHolder, book));

                browsingHolder.tagOneText.setText(activity.getString(2131166294));
                browsingHolder.tagTwoText.setTextColor(activity.getThemeColor(2130772121));
            }

            // These five views are made visible again because a recycled holder may come from a
            // disabled row that hid them; rankLayout and moreDivider were already set above.
            browsingHolder.tagLayout.setVisibility(View.VISIBLE);
            browsingHolder.footerLayout.setVisibility(View.VISIBLE);
            browsingHolder.titleText.setVisibility(View.VISIBLE);
            browsingHolder.authorText.setVisibility(View.VISIBLE);
            browsingHolder.scoreText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds the book only if it is not yet on the shelf, then updates the clicked view, which must
     * be a TextView, and the open text to match the result. Success shows the same texts and color
     * as the on-shelf case in bindContentViewHolder, and failure restores the not-on-shelf ones.
     * The qd_A09 event is reported for any non-null item, even one already on the shelf.
     */
    public void toggleSubscribe(View view, TextView open, DailyReadingBook item) {
        if (item != null) {
            if (!ShelfBookManager.getInstance().isOnShelf(item.bookId)) {
                boolean addSucceed = ShelfBookManager.getInstance().addBook(buildBookInfo(item), false);

                TextView subscribe = (TextView) view;
                if (addSucceed) {
                    QDToast.Show(activity, activity.getString(2131165448), true);
                    subscribe.setEnabled(false);
                    subscribe.setText(activity.getString(2131166532));
                    subscribe.setTextColor(activity.getThemeColor(2130772120));
                    open.setText(activity.getString(2131165504));
                } else {
                    QDToast.Show(activity, activity.getString(2131165835), true);
                    subscribe.setEnabled(true);
                    subscribe.setText(activity.getString(2131165832));
                    open.setText(activity.getString(2131166294));

                    subscribe.setTextColor(activity.getThemeColor(2130772121));
                }
            }
            StatReporter.reportPage("qd_A09", false,
                    new StatEvent(20161017, String.valueOf(item.bookId)),
                    new StatEvent(20162009, "recommend"),
                    new StatEvent(20161024, item.algInfo));

        }
    }

    /**
     * Adds the book to the shelf with addBook's second argument set to true, then starts
     * QDReaderActivity with the book id and algInfo as extras.
     */
    void openBook(DailyReadingBook item) {
        addToBookshelf(item);
        Intent intent = new Intent();
        intent.putExtra("QDBookId", item.bookId);
        intent.putExtra("AlgInfo", item.algInfo);
        intent.setClass(this.activity, QDReaderActivity.class);
        this.activity.startActivity(intent);
    }

    private void addToBookshelf(DailyReadingBook book) {
        ShelfBook bookInfo = buildBookInfo(book);
        ShelfBookManager.getInstance().addBook(bookInfo, true);
    }

    /**
     * Builds a shelf entry. opTime and lastReadTime are both set to now, and bookType, categoryId
     * and status are fixed values.
     */
    private ShelfBook buildBookInfo(DailyReadingBook dailyBook) {
        ShelfBook bookInfo = new ShelfBook();
        bookInfo.qdBookId = dailyBook.bookId;
        bookInfo.bookName = dailyBook.bookName;
        bookInfo.bookType = "qd";
        bookInfo.categoryId = 0;
        bookInfo.status = 1;
        bookInfo.userId = QDUserManager.getInstance().getUserId();
        bookInfo.author = dailyBook.author;
        bookInfo.opTime = System.currentTimeMillis();
        bookInfo.lastReadTime = System.currentTimeMillis();

        bookInfo.isVip = dailyBook.vipFlag;
        bookInfo.lastChapterId = dailyBook.lastUpdateChapterId;
        bookInfo.lastChapterName = dailyBook.lastUpdateChapterName;
        bookInfo.lastChapterTime = dailyBook.lastUpdateTime;

        return bookInfo;
    }
}
