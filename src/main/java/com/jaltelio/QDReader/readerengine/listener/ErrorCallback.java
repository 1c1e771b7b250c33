package com.jaltelio.QDReader.readerengine.listener;

/**
 * Receives the tab an interaction bar button stands for ("pj", "yp", "tj" or "ds").
 */
public interface ErrorCallback
{
	void onError(String errorMsg);
}
