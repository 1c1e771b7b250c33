package com.jaltelio.QDReader.readerengine.callback;

/**
 * Lets a buy view ask the reader to show the current chapter again.
 */
public interface ReaderCallback
{
	void onSystemTick();
}
