package com.jaltelio.QDReader.readerengine.listener;

/**
 * Lets the host screen close its loading dialog once the reader shows content, and show progress
 * text until then.
 */
public interface LoadingFinishListener
{
	void onLoadingFinished();

	void onLoadingMessage(String message);
}
