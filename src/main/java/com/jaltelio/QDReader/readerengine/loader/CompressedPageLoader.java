/*
 * Pages a book stored as compressed text. startLoad reports the book name, then either starts
 * CompressedFileLoadThread when decoder is still null or asks the paginator for the current page
 * right away. Handler message 1 reports a -20000 error to the listener and message 3 reports the
 * page as loaded; reload recomputes the page and posts 3 so the notice arrives on the handler's
 * thread. The position and size accessors cast renderer to CompressedTextPager, so createRenderer
 * must have run first or they throw NullPointerException.
 */
package com.jaltelio.QDReader.readerengine.loader;

import android.os.Handler;
import android.os.Message;

import com.jaltelio.QDReader.components.entity.ShelfBook;
import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.readerengine.entity.offset.OffsetIndex;
import com.jaltelio.QDReader.readerengine.entity.offset.OffsetPosition;
import com.jaltelio.QDReader.readerengine.entity.qd.PageEntity;
import com.jaltelio.QDReader.readerengine.layout.CompressedTextPager;

import java.io.UnsupportedEncodingException;
import java.util.zip.DataFormatException;

public class CompressedPageLoader extends BasePageLoader implements Handler.Callback {
    private PageEntity page;
    /**
     * Stays null until loaded; release resets it, so the next startLoad loads again.
     */
    OffsetIndex decoder;

    public CompressedPageLoader(ShelfBook book) {
        super(book);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public boolean processMessage(Message msg) {
        boolean b_event = true;
        // Other codes return false so the handler treats the message as unhandled.
        switch (msg.what) {
            case 1:
                if (this.callback != null) {
                    this.callback.onEventReport(ErrorCode.getResultMessage(-20000), -20000, 0L, null);
                }

                return true;
            case 3:
                this.notifyPageLoaded();
                break;
            default: 
                b_event = false;
        }

        return b_event;
    }

    public void createRenderer(int width, int height) {
        this.renderer = new CompressedTextPager(width, height);
    }

    public void startLoad(boolean bRefresh) {
        if (this.callback != null) {
            this.callback.onTextChanged(0L, this.book.bookName);
        }

        if (this.decoder == null) {
            (new CompressedFileLoadThread(this, bRefresh)).start();
        } else {
            this.resolvePage(bRefresh);
        }

    }

    public void reload() {
        this.resolvePage(true);
        this.handler.sendEmptyMessage(3);
    }

    public void notifyPageLoaded() {
        if (this.callback != null) {
            this.callback.onPageLoaded(0L);
        }
    }

    /**
     * Pending messages are dropped first, so a queued load notice or error cannot reach the
     * listener after release.
     */
    public void release() {
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
        this.decoder = null;
    }

    public void updateRendererSize(int width, int height) {
        ((CompressedTextPager)this.renderer).setPosition(width, height);
    }

    /**
     * Without a renderer the previous page is kept.
     */
    final void resolvePage(boolean bPaddingLast) {
        if (this.renderer != null) {
            this.page = this.renderer.getEmptyPage(bPaddingLast);
        }
    }

    public OffsetPosition getPageInfo() {
        return ((CompressedTextPager)this.renderer).getStartPosition();
    }

    public OffsetPosition getPageData() {
        return ((CompressedTextPager)this.renderer).getEndPosition();
    }

    public OffsetIndex getPageLayout() {
        return ((CompressedTextPager)this.renderer).getOffsetIndex();
    }

    /**
     * Returns the decompressed byte length of the given page, and 0 when no decoder is loaded or
     * the data cannot be decoded.
     */
    public int getPageLength(int page) {
        int ret = 0;
        try {
            if (this.decoder == null) {
                return ret;
            }

            byte[] bytes = this.decoder.decompress(page);
            ret = bytes.length;
        } catch (DataFormatException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return ret;
    }

    public PageEntity getCurrentPage() {
        return this.page;
    }
}
