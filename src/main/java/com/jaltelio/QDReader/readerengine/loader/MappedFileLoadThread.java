package com.jaltelio.QDReader.readerengine.loader;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.io.AssetReader;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.readerengine.hongbao.MappedTextPager;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;

/**
 * Background thread. It maps the book's text file into memory, gives the buffer and the file's
 * charset to the renderer and lays out the first page, then posts what 3. A missing or unreadable
 * file posts what 1.
 */
class MappedFileLoadThread extends Thread {
    final MappedPageLoader loader;

    MappedFileLoadThread(MappedPageLoader loader) {
        this.loader = loader;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public void run() {
        File file = new File(this.loader.book.filePath);
        if (!file.exists() || this.loader.renderer == null) {
            this.loader.handler2.sendEmptyMessage(1);
            return;
        }
        RandomAccessFile input = null;
        try {
            input = new RandomAccessFile(file, "r");
            int length = (int) file.length();
            // The mapping stays valid after the file is closed.
            this.loader.mappedBuffer = input.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, length);
            this.loader.pageCount = length;
            this.loader.title = this.loader.book.bookName;
            MappedTextPager pager = (MappedTextPager) this.loader.renderer;
            pager.setCharset(AssetReader.getCharset(file));
            pager.setBuffer(this.loader.mappedBuffer, length);
            this.loader.resolvePage(true);
            this.loader.handler2.sendEmptyMessage(3);
        } catch (IOException e) {
            QDLog.exception(e);
            this.loader.mappedBuffer = null;
            this.loader.handler2.sendEmptyMessage(1);
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    QDLog.exception(e);
                }
            }
        }
    }
}
