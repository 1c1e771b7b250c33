package com.jaltelio.QDReader.readerengine.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.jaltelio.QDReader.components.book.BookChapterManager;
import com.jaltelio.QDReader.components.book.BookDataManager;
import com.jaltelio.QDReader.components.entity.BookMark;
import com.jaltelio.QDReader.components.entity.ShelfBook;
import com.jaltelio.QDReader.components.entity.ChapterInfo;
import com.jaltelio.QDReader.components.entity.JsonDataHolder;
import com.jaltelio.QDReader.components.entity.VolumeInfo;
import com.jaltelio.QDReader.components.event.ReaderCommandArg;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.ApplicationContext;
import com.jaltelio.QDReader.readerengine.loader.BookPageLoader;
import com.jaltelio.QDReader.readerengine.manager.ReaderLayoutConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;

/**
 * A bookmark made from the reader menu brings the reader back to its page after reading on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BookmarkRestoreTest {
    static final int QD_BOOK_ID = 7003;

    @Test
    public void bookmarkBringsBackItsPage() {
        ApplicationContext.setApplicationContext(RuntimeEnvironment.getApplication());
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ChapterInfo chapter = new ChapterInfo();
        chapter.chapterId = 301;
        chapter.chapterName = "第一章";
        chapter.volumeCode = "1";
        ChapterInfo information = new ChapterInfo();
        information.chapterId = -10000;
        information.chapterName = "作品相关";
        information.volumeCode = "0";
        ArrayList<ChapterInfo> chapters = new ArrayList<ChapterInfo>();
        chapters.add(information);
        chapters.add(chapter);
        BookChapterManager.getInstance(QD_BOOK_ID).addChapters(chapters, new ArrayList<VolumeInfo>());

        ShelfBook book = new ShelfBook();
        book.bookId = 3;
        book.qdBookId = QD_BOOK_ID;
        book.bookName = "灯塔看守人";
        book.position = 301;
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ReaderPageView reader = new ReaderPageView(activity, book);
        reader.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        reader.layout(0, 0, 720, 1280);

        // The chapter is laid out for the reader's size, as its download does.
        ReaderLayoutConfig.invalidate();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 300; i++)
            text.append("每到傍晚她都会带着一罐灯油爬上铁梯，灯笼会告诉她哪些船没有回来。").append(i).append('\n');
        JsonDataHolder holder = new JsonDataHolder();
        holder.setTag(text.toString());
        BookPageLoader loader = new BookPageLoader(QD_BOOK_ID);
        loader.createRenderer(720, 1280);
        loader.buildPage(holder, 301, chapter.chapterName);
        shadowOf(Looper.getMainLooper()).idle();

        ReadViewEngineCallback turns = new ReadViewEngineCallback(reader);
        turns.onNextPage();
        turns.onNextPage();
        assertEquals(2, reader.contentLoader.getCurrentPage().getPageIndex());
        assertTrue(new ReadViewMenuCallback(reader).addBookmark());
        turns.onNextPage();
        assertEquals(3, reader.contentLoader.getCurrentPage().getPageIndex());

        BookMark mark = BookDataManager.getInstance(book.qdBookId, QDUserManager.getInstance().getUserId()).getRecentBooks().get(0);
        ReaderCommandArg jump = new ReaderCommandArg(205);
        jump.setParams(new Object[] { (int) mark.position, (int) mark.position2, 0 });
        reader.handleEngineEvent(jump);
        assertEquals(2, reader.contentLoader.getCurrentPage().getPageIndex());
    }
}
