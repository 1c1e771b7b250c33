/*
 * Runnable that ChapterPreloader posts onto its loader thread. run builds a fresh BookPageLoader
 * from chapterId, which ChapterPreloader fills with the book id. It creates that loader's renderer
 * for the given width and read type, then requests the page for prevChapterId with the flag false.
 * Results go to a PreloadListener, which reads prevChapterId and chapter back from this task.
 */
package com.jaltelio.QDReader.readerengine.hongbao;

import com.jaltelio.QDReader.components.entity.ChapterInfo;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.readerengine.loader.BookPageLoader;

class PreloadTask implements Runnable
{
	final long chapterId;
	final int pageWidth;
	final int readType;
	final int prevChapterId;
	final ChapterInfo chapter;

	final ChapterPreloader outer;

	PreloadTask(ChapterPreloader outer, long chapterId, int pageWidth, int readType,
			int prevChapterId, ChapterInfo chapter)
	{
		this.outer = outer;
		this.chapterId = chapterId;
		this.pageWidth = pageWidth;
		this.readType = readType;
		this.prevChapterId = prevChapterId;
		this.chapter = chapter;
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
		engine.loadPageWithCallback(
				prevChapterId,
				false,
				new PreloadListener(this, engine));
	}
}
