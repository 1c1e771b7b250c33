package com.jaltelio.QDReader.readerengine.listener;

/**
 * Answers of the image preview: it was closed (reload the chapter when true), an image is to be
 * saved, or a string resource is to be shown.
 */
public interface ReaderSettingsCallback
{
	void onRefreshed(boolean isChapterRead);

	void onLinkClicked(String url);

	void onProgressChanged(int percent);
}
