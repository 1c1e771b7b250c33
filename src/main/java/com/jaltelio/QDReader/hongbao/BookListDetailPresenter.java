/*
 * Presenter for a book-list detail screen that holds its ChapterView only weakly. Each request
 * method forwards its arguments to one BookRequestApi call together with a new callback object
 * that carries this presenter, so replies reach the view only through the presenter's attach
 * checks. addLocalBook works synchronously against ShelfBookManager instead of the network. The
 * Context is kept for those API calls, and onFinish and notifyError are package-private so
 * callbacks in this package can reach the view.
 */
package com.jaltelio.QDReader.hongbao;

import android.content.Context;

import com.jaltelio.QDReader.callback.ChapterView;
import com.jaltelio.QDReader.callback.ItemHandler;
import com.jaltelio.QDReader.components.api.BookRequestApi;
import com.jaltelio.QDReader.components.book.ShelfBookManager;
import com.jaltelio.QDReader.components.entity.ShelfBook;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.QDHttpResp;

public class BookListDetailPresenter extends WeakPresenter<ChapterView>
        implements ItemHandler {

    /**
     * Passed to every BookRequestApi call; unlike the view it is held strongly.
     */
    Context context;

    public BookListDetailPresenter(Context context, ChapterView target) {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        this.context = context;
        // Stores the view weakly and, if it is present, hands it this presenter.
        onResult(target);
    }

    //请求书单详情
    public void loadListDetail(int listId, int pageIndex, int pageSize) {
        QDLog.message("recomBookList : listId = " + listId);
        BookRequestApi.fetchCachedData(context, listId, pageSize, pageIndex, new HongBaoDataCallback(this));
    }

    public void loadBookItems(int listId, int bookId) {
        BookRequestApi.submitBookType(context, listId, bookId, new HongBaoMessageCallback(this));
    }

    public void loadListRecom(int bookId) {
        BookRequestApi.fetchDetail(context, bookId, new ReasonListCallback(this));
    }

    //添加本地书籍
    public void addLocalBook(int bookId, String bookName, String author) {
        ShelfBook item = new ShelfBook();
        item.qdBookId = bookId;
        item.bookName = bookName;
        item.author = author;
        // With no view attached nothing is added to the shelf, even though the ShelfBook has
        // already been built.
        if (isViewAttached()) {
            // isOnShelf runs first, so addBook is tried only for a book not yet on the shelf.
            // setState fires only when that add returns true; both the already-on-shelf case and a
            // failed add end in applyTheme.
            if (!ShelfBookManager.getInstance().isOnShelf(item.qdBookId)
                    && ShelfBookManager.getInstance().addBook(item, false)) {
                getView().setState(bookId);
            } else {
                getView().applyTheme();
            }
        }
    }

    public void deleteList(int listId) {
        BookRequestApi.fetchBookStatus(context, listId, new HongBaoSuccessCallback(this));
    }

    public void removeBookItems(int bookId, int listId) {
        // This callback also receives listId, not just the presenter.
        BookRequestApi.subscribeBook(context, bookId, listId, new HongBaoIndexMessageCallback(this, listId));
    }

    public void updateBookNote(int listId, int bookId, String note) {
        BookRequestApi.reportBook(context, listId, bookId, note, new HongBaoToastCallback(this));
    }

    public void saveListInfo(int listId, int fromPos, int toPos) {
        // fromPos is handed to the callback as well as to the request.
        BookRequestApi.submitVote(context, listId, fromPos, toPos, new HongBaoIndexCallback(this, fromPos));
    }

    /**
     * Final and package-private; opens the login screen only when the view is still attached.
     */
    final void onFinish() {
        if (isViewAttached()) {
            getView().openLoginActivity();
        }
    }

    void notifyError(QDHttpResp resp) {
        // A null response is ignored here, so getErrorMessage is never called on null.
        if (isViewAttached() && resp != null) {
            getView().showSubtitle(resp.getErrorMessage());
        }
    }

}
