package com.jaltelio.QDReader.components.event;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * An event for the reader screen (QDReaderActivity.handleReaderEvent), with the chapter it is
 * about when it concerns one.
 */
public class QDReaderEvent extends BaseRequest {
    private long chapterId;

    public QDReaderEvent(int eventType) {
        super(eventType);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public QDReaderEvent(int eventType, long chapterId) {
        this(eventType);
        this.chapterId = chapterId;
    }

    public long getChapterId() {
        return chapterId;
    }
}
