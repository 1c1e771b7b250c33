package com.jaltelio.QDReader.readerengine.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jaltelio.QDReader.components.book.BookChapterManager;
import com.jaltelio.QDReader.components.entity.ShelfBook;
import com.jaltelio.QDReader.components.entity.ChapterInfo;
import com.jaltelio.QDReader.components.entity.JsonDataHolder;
import com.jaltelio.QDReader.components.entity.VolumeInfo;
import com.jaltelio.QDReader.components.setting.QDReaderUserSetting;
import com.jaltelio.QDReader.core.ApplicationContext;
import com.jaltelio.QDReader.readerengine.entity.qd.PageEntity;
import com.jaltelio.QDReader.readerengine.loader.BookPageLoader;
import com.jaltelio.QDReader.readerengine.manager.ReaderLayoutConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;

/**
 * Turning past the last page of a chapter opens the next chapter at its first page, and turning
 * back from there opens the previous chapter at its last page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChapterTurnTest {
    static final int QD_BOOK_ID = 7002;

    static ChapterInfo chapter(int id, String name) {
        ChapterInfo chapter = new ChapterInfo();
        chapter.chapterId = id;
        chapter.chapterName = name;
        chapter.volumeCode = "1";
        return chapter;
    }

    static String text(String sentence) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 60; i++)
            text.append(sentence).append(i).append('\n');
        return text.toString();
    }

    @Test
    public void lastPageTurnsToTheNextChapterAndBack() {
        ApplicationContext.setApplicationContext(RuntimeEnvironment.getApplication());
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        QDReaderUserSetting.getInstance().setEngineViewWidth(720);
        QDReaderUserSetting.getInstance().setEngineViewHeight(1280);
        ReaderLayoutConfig.invalidate();
        // Chapter lists start with the book's information chapter, -10000.
        ArrayList<ChapterInfo> chapters = new ArrayList<ChapterInfo>();
        chapters.add(chapter(-10000, "作品相关"));
        chapters.add(chapter(101, "第一章"));
        chapters.add(chapter(102, "第二章"));
        BookChapterManager.getInstance(QD_BOOK_ID).addChapters(chapters, new ArrayList<VolumeInfo>());

        // Both chapters are laid out the way a finished download lays them out.
        BookPageLoader loader = new BookPageLoader(QD_BOOK_ID);
        loader.createRenderer(720, 1280);
        JsonDataHolder first = new JsonDataHolder();
        first.setTag(text("夜里码头尽头的一盏灯笼闪着绿光。"));
        loader.buildPage(first, 101, "第一章");
        JsonDataHolder second = new JsonDataHolder();
        second.setTag(text("港务长听她说起绿光时笑了。"));
        loader.buildPage(second, 102, "第二章");

        ShelfBook book = new ShelfBook();
        book.bookId = 1;
        book.qdBookId = QD_BOOK_ID;
        book.position = 101;
        PageController controller = new PageController(RuntimeEnvironment.getApplication(), book, 720, 1280);
        controller.reloadChapter();
        controller.reloadCurrent();
        assertEquals(101, controller.getCurrentPage().getChapterId());
        int lastPage = controller.getPageCount() - 1;
        assertTrue(lastPage > 0);

        controller.setPageIndex(lastPage);
        assertTrue(controller.isChapterEnd());
        controller.nextPage();
        PageEntity page = controller.getCurrentPage();
        assertEquals(102, page.getChapterId());
        assertEquals(0, page.getPageIndex());

        controller.prevPage();
        page = controller.getCurrentPage();
        assertEquals(101, page.getChapterId());
        assertEquals(lastPage, page.getPageIndex());
    }
}
