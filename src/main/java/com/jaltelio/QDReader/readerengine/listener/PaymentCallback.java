package com.jaltelio.QDReader.readerengine.listener;

/**
 * What a buy page asks of the reader: log in, open the charge screen, show results and tips, and
 * show the chapter once it is bought.
 */
public interface PaymentCallback
{
	void onBuySuccess(long chapterId);

	void onBuyChapter(String page);

	void showLoading();

	void showMessage(String msg);

	void onChapterBought(int top);

	void showToastResourceWithDuration(int res, boolean longDuration);

	void showToastMessageWithDuration(String msg, boolean longDuration);

	void hideLoading();

	void onNeedLogin();
}
