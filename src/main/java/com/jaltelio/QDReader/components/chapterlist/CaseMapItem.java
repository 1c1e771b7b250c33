/*
 * Holds one CaseMap entry as read by ShelfSyncParser.parseCaseMap, which puts Id into caseId and
 * Sid into sid; either stays 0 when its key is absent.
 */
package com.jaltelio.QDReader.components.chapterlist;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

public class CaseMapItem {
	final ShelfSyncParser owner;
	
	public int caseId;
	public int sid;
	
    public CaseMapItem(ShelfSyncParser owner) {
        this.owner = owner;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
}
