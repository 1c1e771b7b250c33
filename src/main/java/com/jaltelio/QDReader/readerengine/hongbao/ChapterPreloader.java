/*
 * Builds pages in the background for chapters next to the one being read, using one looper thread
 * owned by a lazily created singleton. preload finds the current chapter's display position in the
 * book's chapter list. It then posts a PreloadTask for the previous chapter and NextChapterTask
 * runnables for the following ones onto the handler, and they run in posting order. cancel empties
 * that queue and re-arms the one-time skip controlled by preloadDone.
 */
package com.jaltelio.QDReader.readerengine.hongbao;

import android.os.Handler;

import com.jaltelio.QDReader.components.book.BookChapterManager;
import com.jaltelio.QDReader.components.book.ShelfBookManager;
import com.jaltelio.QDReader.components.entity.ChapterInfo;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.ArrayList;

/** 
 * 章节预加载类<br>
 * 基于Handler机制，开启独立线程<br>
 * 此类用于在后台预加载相邻章节的分页信息
 */
public class ChapterPreloader
{
	/**
	 * The handler is built on this thread's looper, with the thread also as its message callback,
	 * so posted tasks run one after another off the caller's thread.
	 */
	private ChapterLoadThread loaderThread;
	private static volatile ChapterPreloader instance;
	private Handler handler;

	private ChapterPreloader()
	{
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
		{
			System.out.print(AntiLazyLoad.class);
		}
		this.handler = null;

		if (this.loaderThread == null)
		{
			this.loaderThread = new ChapterLoadThread(this, "ChapterLoadHandlerThread", 10);
			this.loaderThread.start();
			this.handler = new Handler(loaderThread.getLooper(), loaderThread);
		}
	}

	public static ChapterPreloader getInstance()
	{
		// The class lock is taken on every call, so the constructor and its thread start run once.
		synchronized (ChapterPreloader.class)
		{
			if (instance == null)
			{
				instance = new ChapterPreloader();
			}
		}
		return instance;
	}

	/** 
	 * 预加载章节信息<br>
	 * 当前章为未下载的VIP章节时只预加载后一章，否则预加载前一章和后三章
	 *
	 * @param chapterId
	 *           正文章节Id，注意和目录的displayId区分<br>
	 * @param bookId
	 *           书籍Id<br>
	 * @param qdBookId
	 *           起点书籍Id<br>
	 * @param pageWidth
	 *           分页的宽高之一<br>
	 * @param readType
	 *           阅读状态类型<br>
	 * 
	 * @see com.jaltelio.QDReader.components.book.BookChapterManager#getDisplayIndex(int)
	 */
	public void preload(long chapterId, long bookId, int qdBookId, int pageWidth, int readType)
	{
		// The display index is used directly as a list index, so it must fall inside the chapter
		// list or chapters.get throws.
		int currentChapterIndex = BookChapterManager.getInstance((int) bookId).getDisplayIndex((int) chapterId);
		ArrayList<ChapterInfo> chapters = BookChapterManager.getInstance((int) bookId).getChapterList();

		if (chapters != null && chapters.size() > 0)
		{
			ChapterInfo current = chapters.get(currentChapterIndex);
			if (current != null)
			{
				if (current.isVip == 1 && !BookChapterManager.getInstance((int) bookId).isChapterDownloaded((int) chapterId))
				{
					postNextChapters(currentChapterIndex, chapters, bookId, pageWidth, readType, 1);
				}
				else
				{
					/** 1.前一章节*/
					postPrevChapter(currentChapterIndex, chapters, bookId, pageWidth, readType);
					/** 2.后三章 */
					String skipWorkPlusChapter = ShelfBookManager.getInstance().getExtraOrDefault(qdBookId, "isSkipWorkPlusChapter", "0");
					// The extra defaults to "0"; only then, and only on the first preload since
					// construction or the last cancel, is the start index moved past the run of
					// chapters that findNextUnpaidChapter skips.
					if ("0".equals(skipWorkPlusChapter) && !preloadDone)
					{
						currentChapterIndex = findNextUnpaidChapter(currentChapterIndex, chapters);
						preloadDone = true;
					}
					
					// The three following chapters are counted from the possibly advanced index.
					postNextChapters(currentChapterIndex, chapters, bookId, pageWidth, readType, 3);
				}
			}
		}
	}

	/**
	 * Guards the one-time skip; set by preload, cleared by cancel.
	 */
	private boolean preloadDone;

	private void postPrevChapter(int currentChapterIndex, ArrayList<ChapterInfo> chapters, long bookId, int pageWidth, int readType)
	{
		ChapterInfo ch;
		int chapterId;
		int index = currentChapterIndex - 1;
		// Nothing is posted when the current chapter is the first one.
		if (index >= 0 && index < chapters.size())
		{
			ch = chapters.get(index);
			if (ch != null)
			{
				chapterId = ch.chapterId;
				// bookId fills PreloadTask's chapterId slot, which becomes the BookPageLoader
				// constructor argument; the neighbour's chapterId travels as prevChapterId.
				this.handler.post(new PreloadTask(this, bookId, pageWidth, readType, chapterId, ch));
			}
		}
	}

	private void postNextChapters(int currentChapterIndex, ArrayList<ChapterInfo> chapters, long bookId, int pageWidth, int readType, int count)
	{
		ChapterInfo ch;
		int chapterId;
		int index;
		// i is the 1-based distance from the current index and is handed to each task; indexes
		// past the list end are skipped.
		for (int i = 1; i <= count; i++)
		{
			index = currentChapterIndex + i;
			if (index < chapters.size())
			{
				ch = chapters.get(index);
				if (ch != null)
				{
					chapterId = ch.chapterId;
					this.handler.post(new NextChapterTask(this, i, bookId, pageWidth, readType, chapterId, ch));
				}
			}
		}
	}

	/**
	 * 从currentChapterIndex起，跳过卷号为"100"或Id为-10000的章节，
	 * 返回最后一个被跳过章节的索引；第一个章节即不需跳过时返回currentChapterIndex；列表为空时返回currentChapterIndex
	 * 
	 * @param currentChapterIndex 起始索引
	 * @param chapters 章节列表
	 * @return 章节索引
	 */
	private int findNextUnpaidChapter(int currentChapterIndex, ArrayList<ChapterInfo> chapters)
	{
		// Example from index 5: if chapters 5 and 6 are skippable and 7 is not, result goes 5, 6
		// and 6 is returned at i = 7; if 5 is not skippable, 5 is returned; if every chapter to
		// the end is skippable, the last index is returned.
		int result;
		if (chapters != null && chapters.size() > 0)
		{
			result = currentChapterIndex;
			for (int i = currentChapterIndex; i < chapters.size(); i++)
			{
				ChapterInfo ch = chapters.get(i);
				if (!"100".equals(ch.volumeCode) && ch.chapterId != -10000)
				{
					return result;
				}
				result = i;
			}
			return result;
		}
		
		return currentChapterIndex;
	}

	public void cancel()
	{
		this.preloadDone = false;
		// Removes pending runnables and messages only; a task already running on the loader thread
		// finishes.
		this.handler.removeCallbacksAndMessages(null);
	}
}
