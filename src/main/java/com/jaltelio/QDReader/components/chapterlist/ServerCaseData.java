/*
 * Groups the three ServerCase lists that ShelfSyncParser fills: categories, shelf books and
 * deleted book ids. Each list stays null until its own key is parsed, so the parser's getters can
 * return null for a key the response left out.
 */
package com.jaltelio.QDReader.components.chapterlist;

import com.jaltelio.QDReader.components.entity.ShelfBook;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.ArrayList;

public class ServerCaseData {
	final ShelfSyncParser owner;
	
	public ArrayList<CateItem> cateInfos;
	public ArrayList<ShelfBook> bookInfos;
	public ArrayList<Integer> delBookIds;
	
    public ServerCaseData(ShelfSyncParser owner) {
        this.owner = owner;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
}
