/*
 * Callbacks for a loaded list of HongBaoItem within a from-to range, and for a change of that
 * range alone.
 */
package com.jaltelio.QDReader.readerengine.listener;

import com.jaltelio.QDReader.components.entity.HongBaoItem;

import java.util.ArrayList;

public interface PageLoadListener
{
	public void onPagesLoaded(ArrayList<HongBaoItem> pages, int from, int to);

	public void onPageRangeChanged(int from, int to);
}
