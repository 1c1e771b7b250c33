package com.jaltelio.QDReader.readerengine.manager;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.readerengine.cache.PageCacheManager;

/**
 * Lets screens outside the reader, such as the settings screen, tell it that the layout settings
 * (font, margins) changed: the layout is rebuilt, laid out pages are dropped, and the reader lays
 * out its page again when it comes back to the front.
 */
public class ReaderManager
{
	private static ReaderManager instance;
	private boolean refreshPending;

	private ReaderManager()
	{
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
		{
			System.out.print(AntiLazyLoad.class);
		}
	}

	public static synchronized ReaderManager getInstance()
	{
		if (instance == null)
			instance = new ReaderManager();
		return instance;
	}

	public void refresh()
	{
		ReaderLayoutConfig.invalidate();
		PageCacheManager.getInstance().reset();
		refreshPending = true;
	}

	/**
	 * True once after each refresh.
	 */
	public boolean takeRefreshPending()
	{
		boolean pending = refreshPending;
		refreshPending = false;
		return pending;
	}
}
