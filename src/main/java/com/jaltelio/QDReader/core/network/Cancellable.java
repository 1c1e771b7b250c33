/*
 * Lets HttpRequestManager stop any tracked request task through cancel().
 */
package com.jaltelio.QDReader.core.network;

public interface Cancellable
{
	public void cancel();
}
