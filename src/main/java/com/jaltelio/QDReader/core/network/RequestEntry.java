/*
 * Pairs a Cancellable task with the tag used to find it, the caller Context's toString(), and the
 * manager that registered it; pendingRequests holds these.
 */
package com.jaltelio.QDReader.core.network;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class RequestEntry
{
	final HttpRequestManager owner;
	String tag;
	Cancellable task;
	public RequestEntry(HttpRequestManager owner, String tag,Cancellable task)
	{
		this.owner = owner;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
		{
			System.out.print(AntiLazyLoad.class);
		}
		this.tag = tag;
		this.task = task;
	}
}
