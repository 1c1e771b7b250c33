package com.jaltelio.QDReader.readerengine.callback;

/**
 * Gestures and animation events of the page view, carried out by the reader view.
 */
public interface ReaderActionListener
{
	void onNextPage();

	void onPrevPage();

	void onNextChapter();

	void onPrevChapter();

	void onTapCenter();

	void onAutoPlayToggle(boolean backward);

	void onTouchDownAction();

	void onAnimationStart();

	void onAnimationEnd(boolean finished);

	void onSaveScrollPosition();

	void onTouchUp(float x, float y);

	void onRefreshLayout();

	void onTouchDown(float x, float y);

	void setScrollPosition(int position);

	void setPageIndex(int resId);
}
