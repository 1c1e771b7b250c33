package com.jaltelio.QDReader.readerengine.hongbao;

import com.jaltelio.QDReader.components.entity.ChapterInfo;
import com.jaltelio.QDReader.components.setting.QDReaderUserSetting;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.readerengine.loader.BookPageLoader;

/**
 * Preloads one of the chapters after the current one. distance is 1 for the chapter right after
 * it; only that one may be bought on the way, and only with auto-buy of the next chapter on.
 */
class NextChapterTask extends PreloadTask
{
	final int distance;

	NextChapterTask(ChapterPreloader outer, int distance, long chapterId, int pageWidth, int readType,
			int nextChapterId, ChapterInfo chapter)
	{
		super(outer, chapterId, pageWidth, readType, nextChapterId, chapter);
		this.distance = distance;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
		{
			System.out.print(AntiLazyLoad.class);
		}
	}

	@Override
	public void run()
	{
		BookPageLoader engine = new BookPageLoader(chapterId);
		engine.createRenderer(pageWidth, readType);
		boolean autoBuy = distance == 1 && QDReaderUserSetting.getInstance().isAutoDownloadNextChapter();
		engine.loadPageWithCallback(prevChapterId, autoBuy, new PreloadListener(this, engine));
	}
}
