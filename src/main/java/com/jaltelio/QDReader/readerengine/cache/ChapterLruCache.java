package com.jaltelio.QDReader.readerengine.cache;

import android.support.v4.util.LruCache;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.readerengine.entity.ChapterPages;

/**
 * Cache of laid out chapters, sized by the length of their text so that a few long chapters
 * evict as much as many short ones.
 */
class ChapterLruCache extends LruCache<String, ChapterPages>
{
	final PageCacheManager manager;

	ChapterLruCache(PageCacheManager manager, int maxSize)
	{
		super(maxSize);
		this.manager = manager;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
		{
			System.out.print(AntiLazyLoad.class);
		}
	}

	@Override
	protected int sizeOf(String key, ChapterPages value)
	{
		int size = value.getExtra() == null ? 0 : value.getExtra().length();
		return Math.max(1, size);
	}
}
