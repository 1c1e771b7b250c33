package com.jaltelio.QDReader.components.chapterlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.jaltelio.QDReader.components.entity.ShelfBook;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The shelf sync reply's books: each takes its last chapter from its own fields.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShelfSyncParserTest {

    @Test
    public void aFreeBookAfterAVipBookKeepsItsOwnLastChapter() {
        ShelfSyncParser parser = new ShelfSyncParser();
        assertTrue(parser.parse("{\"Result\":0,\"ServerCase\":{\"BookInfo\":["
                + "{\"BookId\":1001,\"LastUpdateChapterID\":11,\"LastUpdateChapterName\":\"Free 11\",\"LastChapterUpdateTime\":2000,"
                + "\"LastVipUpdateChapterId\":12,\"LastVipUpdateChapterName\":\"Vip 12\",\"LastVipChapterUpdateTime\":3000},"
                + "{\"BookId\":1002,\"LastUpdateChapterID\":21,\"LastUpdateChapterName\":\"Free 21\",\"LastChapterUpdateTime\":1000}]}}"));
        ShelfBook free = parser.getBookInfos().get(1);
        assertEquals(1002, free.qdBookId);
        assertEquals(21, free.lastChapterId);
        assertEquals("Free 21", free.lastChapterName);
        assertEquals(1000, free.sortTime);
    }
}
