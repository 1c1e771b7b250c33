package com.jaltelio.QDReader.readerengine.listener;

/**
 * What a page loader reports to its page view: a chapter is being loaded (with its title as the
 * loading text), a chapter's pages are ready, or loading failed.
 */
public interface LayoutListener
{
	void onTextChanged(long chapterId, String content);

	void onPageLoaded(long chapterId);

	void onEventReport(String message, int code, long chapterId, String content);
}
