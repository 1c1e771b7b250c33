/*
 * Holds one category from the ServerCase CateInfo array as read by ShelfSyncParser.parseCateInfo,
 * which puts Id into cateId and Name into cateName; absent keys leave 0 or null.
 */
package com.jaltelio.QDReader.components.chapterlist;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

public class CateItem {
	final ShelfSyncParser owner;
	
	public int cateId;
	public String cateName;
	
    public CateItem(ShelfSyncParser owner) {
        this.owner = owner;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
}
