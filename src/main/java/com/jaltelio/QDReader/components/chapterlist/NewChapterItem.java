/*
 * One entry of the HasNewList array as read by ShelfSyncParser.parseHasNewList; fields absent from
 * the JSON stay 0 or null, and chapterTime is read as a long.
 */
package com.jaltelio.QDReader.components.chapterlist;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

public class NewChapterItem {
	final ShelfSyncParser owner;
	
	public int bookId;
	public int chapterId;
	public String chapterName;
	public long chapterTime;
	
    public NewChapterItem(ShelfSyncParser owner) {
        this.owner = owner;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
}
