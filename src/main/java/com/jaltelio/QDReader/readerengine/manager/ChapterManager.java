/*
 * Holds the chapter list and EPUB book for one book id behind a shared instance. getInstance
 * builds a fresh, empty manager whenever a different id is asked for, so setBook must be called
 * again after switching books. loadChapter calls onStart on the caller's thread and submits a
 * ChapterLoadTask to pool 0, which reads chapters and book directly from this object.
 */
package com.jaltelio.QDReader.readerengine.manager;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.QDThreadPool;

import java.util.ArrayList;

/**
 * 章节管理器
 */
public class ChapterManager
{
    private static ChapterManager instance = null;
    /**
     * Static so getInstance can compare the requested id without an instance; it always holds the
     * id of the current instance.
     */
    private static long bookId;
    ArrayList<com.jaltelio.QDReader.readerengine.entity.epub.ChapterName> chapters;
    com.jaltelio.QDReader.readerengine.entity.epub.EpubBook book;

    private ChapterManager(long id)
    {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
        {
            System.out.print(AntiLazyLoad.class);
        }
        bookId = id;
        book = null;
        chapters = new ArrayList();
    }

    public static ChapterManager getInstance(long id)
    {
        if ((instance == null) || (bookId != id))
            instance = new ChapterManager(id);
        return instance;
    }

    public void setBook(com.jaltelio.QDReader.readerengine.entity.epub.EpubBook bookContent)
    {
        try
        {
            book = bookContent;
            // If getChapters throws, book is already replaced while chapters keeps its previous
            // list.
            chapters = book.getChapters();
        }
        catch (Exception e)
        {
            QDLog.exception(e);
        }
    }

    public void loadChapter(int index, com.jaltelio.QDReader.components.book.ChapterListCallback callback, com.jaltelio.QDReader.core.UiHandler handler)
    {
        if (callback != null)
            callback.onStart();
        QDThreadPool.getInstance(0).submit(new ChapterLoadTask(this, index, handler, callback));
    }

    public ArrayList<com.jaltelio.QDReader.readerengine.entity.epub.ChapterName> getChapters()
    {
        return this.chapters;
    }

    public com.jaltelio.QDReader.readerengine.entity.epub.ChapterName getChapter(int index)
    {
        // No range check here: an index outside the list throws from ArrayList.get.
        return this.chapters == null ? null : this.chapters.get(index);
    }

    public int getChapterCount()
    {
        return this.chapters == null ? 0 : this.chapters.size();
    }

    public com.jaltelio.QDReader.readerengine.entity.epub.EpubBook getBook()
    {
        return this.book;
    }
}
