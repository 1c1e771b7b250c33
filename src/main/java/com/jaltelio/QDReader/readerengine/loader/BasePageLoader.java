/*
 * Shared base for the reader's page loaders: it keeps the book id, an optional shelf book, the
 * paginator, a UI handler and the layout listener that subclasses report to. Messages posted to
 * the handler arrive in handleMessage and are passed to the subclass's processMessage, so each
 * loader reacts to its own message codes on the handler's thread. Subclasses fill renderer through
 * createRenderer, which must run before any paging work uses it.
 */
package com.jaltelio.QDReader.readerengine.loader;

import android.os.Handler;
import android.os.Message;

import com.jaltelio.QDReader.components.book.ChapterListCallback;
import com.jaltelio.QDReader.components.entity.ShelfBook;
import com.jaltelio.QDReader.core.UiHandler;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.readerengine.hongbao.BasePaginator;
import com.jaltelio.QDReader.readerengine.listener.LayoutListener;

public abstract class BasePageLoader implements Handler.Callback {
    protected long bookId;
    protected BasePaginator renderer;
    protected ShelfBook book;
    protected UiHandler handler;
    protected LayoutListener callback;

    /**
     * Only the id is stored here, so book stays null for loaders built this way.
     */
    public BasePageLoader(long bookId) {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        this.bookId = bookId;
        this.handler = new UiHandler(this);
    }

    /**
     * book must not be null, since its qdBookId is read at once.
     */
    public BasePageLoader(ShelfBook book) {
        this.book = book;
        this.bookId = book.qdBookId;
        this.handler = new UiHandler(this);
    }

    public boolean handleMessage(Message msg) {
        return this.processMessage(msg);
    }

    public abstract boolean processMessage(Message msg);

    public abstract void createRenderer(int width, int height);

    public abstract void release();

    /**
     * The loading hooks below do nothing by default and loadPage answers false; subclasses
     * override only the ones they support.
     */
    public void startLoad(boolean bRefresh) {
    }

    public boolean loadPage(long chapterId, boolean bPaddingLast) {
        return false;
    }

    public void reload() {
    }

    public void prefetchPage(long chapterId, boolean bPaddingLast) {
    }

    public void loadPageWithCallback(long chapterId, boolean bPaddingLast, ChapterListCallback listener) {
    }

    public void setCallback(LayoutListener listener) {
        this.callback = listener;
    }
}
