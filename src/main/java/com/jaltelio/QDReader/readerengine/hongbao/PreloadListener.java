/*
 * Receives the result of one preload page request. When chapter data arrives, it asks the
 * BookPageLoader to build pages for the task's prevChapterId under the chapter's name. When
 * onProgress is reported, it asks the loader to show a buy page with that message instead. The
 * start, finish and error callbacks do nothing, and both active paths log the chapter id first.
 */
package com.jaltelio.QDReader.readerengine.hongbao;

import com.jaltelio.QDReader.components.book.ChapterListCallback;
import com.jaltelio.QDReader.components.entity.JsonDataHolder;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.readerengine.loader.BookPageLoader;

class PreloadListener implements ChapterListCallback
{
	final BookPageLoader engine;
	final PreloadTask outer;

	PreloadListener(PreloadTask outer,
			BookPageLoader engine)
	{
		this.outer = outer;
		this.engine = engine;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
		{
			System.out.print(AntiLazyLoad.class);
		}
	}

	@Override
	public void onStart()
	{
	}

	@Override
	public void onDataLoaded(JsonDataHolder rsp, int pageSize)
	{
		QDLog.e("preload onPaging prevChapterId = " + outer.prevChapterId);
		this.engine.buildPage(rsp, outer.prevChapterId, outer.chapter.chapterName);
	}

	@Override
	public void onFinish(boolean success)
	{
	}

	@Override
	public void onError(String errorMsg, int errorCategory)
	{
	}

	@Override
	public void onProgress(String errorMsg, int code)
	{
		QDLog.e("preload onBuy prevChapterId = " + outer.prevChapterId);
		this.engine.showBuyPage(errorMsg, outer.prevChapterId, outer.chapter.chapterName);
	}

}
