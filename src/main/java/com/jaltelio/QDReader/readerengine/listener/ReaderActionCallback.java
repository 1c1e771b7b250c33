package com.jaltelio.QDReader.readerengine.listener;

/**
 * A single action of the reader view that the host screen carries out.
 */
public interface ReaderActionCallback
{
	void onAction();
}
