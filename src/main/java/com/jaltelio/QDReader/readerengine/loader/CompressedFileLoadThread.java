package com.jaltelio.QDReader.readerengine.loader;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.readerengine.entity.offset.OffsetIndex;
import com.jaltelio.QDReader.readerengine.layout.CompressedTextPager;

import java.io.File;

/**
 * Background thread. It reads the umd book's index, hands it to the renderer and lays out the
 * page in the requested direction, then posts what 3. A missing or unreadable file posts what 1.
 */
class CompressedFileLoadThread extends Thread {
    final CompressedPageLoader loader;
    private final boolean next;

    CompressedFileLoadThread(CompressedPageLoader loader, boolean next) {
        this.loader = loader;
        this.next = next;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public void run() {
        File file = new File(this.loader.book.filePath);
        if (!file.exists() || this.loader.renderer == null) {
            this.loader.handler.sendEmptyMessage(1);
            return;
        }
        try {
            OffsetIndex index = new OffsetIndex(file);
            ((CompressedTextPager) this.loader.renderer).setOffsetIndex(index);
            this.loader.decoder = index;
            this.loader.resolvePage(this.next);
            this.loader.handler.sendEmptyMessage(3);
        } catch (Exception e) {
            QDLog.exception(e);
            this.loader.handler.sendEmptyMessage(1);
        }
    }
}
