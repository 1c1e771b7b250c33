/*
 * Static entry points for chapter list parsing: createChapterListParser always hands back the
 * streaming JsonChapterListParser, while createChapterListParserV1 returns a new ShelfSyncParser.
 */
package com.jaltelio.QDReader.components.chapterlist;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

public class ChapterListParserFactory {

	public ChapterListParserFactory() {
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	public static ChapterListParser createChapterListParser() {
		return new JsonChapterListParser();
	}
	
	public static ShelfSyncParser createChapterListParserV1() {
		return new ShelfSyncParser();
	}

}
