/*
 * Contract for stepping or jumping between pages, reading page text, checking the load, and
 * resetting or releasing.
 */
package com.jaltelio.QDReader.readerengine.listener;

public interface PageNavigator
{
	boolean isLoaded();

	String getPageText(boolean filret);

	void setPageIndex(int pageIndex);

	void nextPage();

	void previousPage();

	void jumpToPage(int pageIndex, boolean sticky);

	void reset();

	void release();

}
