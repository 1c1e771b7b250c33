/*
 * Two queries that tell whether another page exists in each direction.
 */
package com.jaltelio.QDReader.readerengine.listener;

public interface PageStateChecker
{
	boolean hasNext();

	boolean hasPrevious();
}
