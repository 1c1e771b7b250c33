package com.jaltelio.QDReader.readerengine.listener;

/**
 * Marker for objects that route reader events to the host screen.
 */
public interface ReaderEventCallback
{
}
