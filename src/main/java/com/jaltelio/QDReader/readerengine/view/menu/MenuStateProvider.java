package com.jaltelio.QDReader.readerengine.view.menu;

import com.jaltelio.QDReader.components.entity.BookMark;
import com.jaltelio.QDReader.components.entity.ReadRecord;
import com.jaltelio.QDReader.readerengine.entity.qd.PageEntity;

/**
 * The reader state the menu shows and the reader actions it triggers: the current page and its
 * position, the book kind, bookmarks, and moving to the previous or next chapter.
 */
public interface MenuStateProvider
{
	String getChapterName();

	float getReadProgress();

	/**
	 * Position of the current page, chapter first; null when nothing is loaded.
	 */
	int[] getCurrentIndex();

	PageEntity getCurrentPage();

	boolean isLogin();

	boolean isOnline();

	boolean isChapterSplit();

	boolean isUnboughtBook();

	boolean isUnboughtChapter();

	boolean isCopyrightLimited();

	boolean addBookmark();

	boolean deleteBookmark(BookMark bookMark);

	boolean deleteLocalBookmark(ReadRecord record);

	boolean prevChapter();

	boolean nextChapter();
}
