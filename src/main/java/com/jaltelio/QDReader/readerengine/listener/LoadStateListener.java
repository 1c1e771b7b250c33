/*
 * Two no-argument callbacks, one for the start and one for the finish of a load.
 */
package com.jaltelio.QDReader.readerengine.listener;

public abstract interface LoadStateListener
{

	public abstract void onFinish();

	public abstract void onStart();
}
