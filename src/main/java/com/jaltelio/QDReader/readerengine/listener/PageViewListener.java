/*
 * Callbacks a page view sends around a load: start, end, error, and a loaded HongBaoItem list with
 * its from-to range.
 */
package com.jaltelio.QDReader.readerengine.listener;

import com.jaltelio.QDReader.components.entity.HongBaoItem;

import java.util.ArrayList;

public abstract interface PageViewListener
{

	public abstract void onLoadEnd();

	public abstract void onLoadError();

	public abstract void onLoadStart();

	public abstract void onPagesLoaded(ArrayList<HongBaoItem> pages, int from,
			int to);

}
