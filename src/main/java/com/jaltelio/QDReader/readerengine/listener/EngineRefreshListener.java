package com.jaltelio.QDReader.readerengine.listener;

/**
 * Told when the saved mark lines have been reloaded, so they can be put on the chapter text again.
 */
public interface EngineRefreshListener
{
	void refreshEngine();
}
