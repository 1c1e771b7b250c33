/*
 * Background thread that opens an EPUB file for an EpubPageLoader and prepares its shelf entry. A
 * missing file is reported with handler message 1; otherwise the opened book is registered with
 * ChapterManager and message 2 carrying the page index is posted, which the loader handles by
 * loading that chapter. After that a missing book name is filled in from the file name and, when
 * the cover file is absent, the book's cover resource is copied to a new file and name, author and
 * cover are saved through ShelfBookManager.
 */
package com.jaltelio.QDReader.readerengine.loader;

import android.os.Message;
import android.text.TextUtils;

import com.jaltelio.QDReader.components.book.ShelfBookManager;
import com.jaltelio.QDReader.components.entity.ShelfBook;
import com.jaltelio.QDReader.core.config.StoragePaths;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.readerengine.entity.epub.EpubBook;
import com.jaltelio.QDReader.readerengine.manager.ChapterManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

class CoverImageExtractor extends Thread {
    final EpubPageLoader loader;
    private int pageIndex;

    public CoverImageExtractor(EpubPageLoader loader, int page) {
        this.loader = loader;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        this.pageIndex = page;
    }

    public void run() {
        String filePath = this.loader.book.filePath;
        File file = new File(filePath);
        if (!file.exists()) {
            this.loader.handler.sendEmptyMessage(1);
        } else {
            this.loader.chapter = new EpubBook(filePath);
            if (this.loader.chapter == null) {
                this.loader.handler.sendEmptyMessage(1);
            } else {
                ChapterManager.getInstance(this.loader.bookId).setBook(this.loader.chapter);
                // The chapter load is requested before the name and cover work, so it starts on
                // the handler's thread while this thread carries on.
                Message message = this.loader.handler.obtainMessage();
                message.what = 2;
                message.arg1 = this.pageIndex;
                this.loader.handler.sendMessage(message);

                if (TextUtils.isEmpty(this.loader.book.bookName)) {
                    // The name is the last path segment with ".epub" removed, so
                    // "/books/Story.epub" gives "Story".
                    String name = filePath.substring(filePath.lastIndexOf("/") + 1).replace(".epub", "");
                    this.loader.book.bookName = name;
                }

                File cover = new File(this.loader.book.cover);
                if (!cover.exists()) {
                    ShelfBook bookShelfItem = this.loader.book;
                    // The current time gives each extracted cover its own file name; the path is
                    // set before copying, so it stays assigned even when the book has no cover
                    // resource.
                    bookShelfItem.cover = StoragePaths.getCoverDir() + System.currentTimeMillis() + ".jpg";
                    InputStream input = null;
                    FileOutputStream output = null;
                    try {
                        input = this.loader.chapter.openResource(this.loader.chapter.coverPath);
                        if (input != null) {
                            cover = new File(this.loader.book.cover);
                            output = new FileOutputStream(cover);
                            // Copies in 4096-byte chunks until read returns -1.
                            byte[] buffer = new byte[4096];

                            int size;
                            while((size = input.read(buffer)) != -1) {
                                output.write(buffer, 0, size);
                            }

                            output.flush();
                        }
                    } catch (IOException e) {
                        QDLog.exception(e);
                        // A failed copy leaves the cover path empty.
                        this.loader.book.cover = "";
                    } finally {
                        try {
                            if (input != null) {
                                input.close();
                            }

                            if (output != null) {
                                output.close();
                            }
                        } catch (IOException e) {
                            QDLog.exception(e);
                        }

                    }

                    // Runs only in the missing-cover branch, so when a cover already exists a name
                    // derived above is not saved here.
                    ShelfBookManager.getInstance().updateBookInfo(this.loader.book.bookId, this.loader.book.bookName, this.loader.book.author, this.loader.book.cover);
                }
            }
        }
    }
}
