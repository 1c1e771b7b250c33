/*
 * Pages a plain book read through a memory-mapped buffer. startLoad reports the book name and
 * either starts MappedFileLoadThread while mappedBuffer is null or asks the paginator for the
 * current page. Message 1 reports a -20000 error and message 3 reports the page as loaded; reload
 * recomputes the page and posts 3 through handler2. The accessors cast renderer to
 * MappedTextPager, so createRenderer must run first.
 */
package com.jaltelio.QDReader.readerengine.loader;

import android.os.Handler;
import android.os.Message;

import com.jaltelio.QDReader.components.entity.ShelfBook;
import com.jaltelio.QDReader.core.UiHandler;
import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.readerengine.entity.qd.PageEntity;
import com.jaltelio.QDReader.readerengine.hongbao.MappedTextPager;

import java.nio.MappedByteBuffer;

public class MappedPageLoader extends BasePageLoader implements Handler.Callback {
    MappedByteBuffer mappedBuffer;
    /**
     * Second handler with the same callback; reload posts on it and release clears its queue,
     * while the base handler's queue is not cleared here.
     */
    UiHandler handler2;
    /**
     * Nothing in this class assigns pageCount, so getPageCount gives 0 until other code sets it.
     */
    int pageCount;
    private PageEntity richPage;
    String title;

    public MappedPageLoader(ShelfBook book) {
        super(book);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        this.mappedBuffer = null;
        this.handler2 = new UiHandler(this);
    }

    public boolean processMessage(Message msg) {
        boolean b_event = true;
        switch (msg.what) {
            case 1:
                if (this.callback != null) {
                    this.callback.onEventReport(ErrorCode.getResultMessage(-20000), -20000, 0L, null);
                }
                break;
            case 3:
                this.notifyPageLoaded();
                break;
            default: 
                b_event = false;
        }
        return b_event;
    }

    public void createRenderer(int width, int height) {
        this.renderer = new MappedTextPager(width, height);
    }

    public void startLoad(boolean bRefresh) {
        if (this.callback != null) {
            this.callback.onTextChanged(0L, this.book.bookName);
        }
        if (this.mappedBuffer == null) {
            new MappedFileLoadThread(this).start();
        } else {
            this.resolvePage(bRefresh);
        }
    }

    public void reload() {
        this.resolvePage(true);
        this.handler2.sendEmptyMessage(3);
    }

    public void notifyPageLoaded() {
        if (this.callback != null) {
            this.callback.onPageLoaded(0L);
        }
    }

    final void resolvePage(boolean bPaddingLast) {
        if (this.renderer != null) {
            this.richPage = this.renderer.getEmptyPage(bPaddingLast);
        }
    }

    public void updateRendererSize(int width, int height) {
        ((MappedTextPager)this.renderer).setOffsets(width, height);
    }

    public int getTotalPages() {
        return ((MappedTextPager)this.renderer).getStartOffset();
    }

    public int getPageOffset(int page) {
        return ((MappedTextPager)this.renderer).getPrevLineLength(page);
    }

    /**
     * Dropping mappedBuffer makes the next startLoad start MappedFileLoadThread again.
     */
    public void release() {
        if (this.handler2 != null) {
            this.handler2.removeCallbacksAndMessages(null);
        }

        this.mappedBuffer = null;
    }

    public PageEntity getRichPage() {
        return this.richPage;
    }

    public int getPageCount() {
        return this.pageCount;
    }
}
