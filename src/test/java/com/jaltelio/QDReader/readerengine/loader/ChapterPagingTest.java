package com.jaltelio.QDReader.readerengine.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;

import com.jaltelio.QDReader.components.entity.JsonDataHolder;
import com.jaltelio.QDReader.components.setting.QDReaderUserSetting;
import com.jaltelio.QDReader.core.ApplicationContext;
import com.jaltelio.QDReader.readerengine.cache.PageCacheManager;
import com.jaltelio.QDReader.readerengine.entity.ChapterPages;
import com.jaltelio.QDReader.readerengine.entity.qd.PageEntity;
import com.jaltelio.QDReader.readerengine.entity.epub.EpubBook;
import com.jaltelio.QDReader.readerengine.entity.qd.TextLine;
import com.jaltelio.QDReader.readerengine.hongbao.EpubPaginator;
import com.jaltelio.QDReader.readerengine.manager.ReaderLayoutConfig;
import com.jaltelio.QDReader.readerengine.util.EpubContentParser;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * A downloaded chapter is cut into pages that fit the reader's view at the chosen font size.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChapterPagingTest {
    static final int WIDTH = 720;
    static final int HEIGHT = 1280;

    static String chapterText() {
        StringBuilder text = new StringBuilder();
        for (int p = 0; p < 40; p++) {
            text.append("　　");
            for (int s = 0; s <= p % 7; s++)
                text.append("港口的灯笼比港墙还要古老，每到傍晚她都会爬上铁梯。The lantern keeper counted ships");
            text.append("\r\n");
        }
        return text.toString();
    }

    @Before
    public void setUp() {
        ApplicationContext.setApplicationContext(RuntimeEnvironment.getApplication());
        QDReaderUserSetting setting = QDReaderUserSetting.getInstance();
        setting.setEngineViewWidth(WIDTH);
        setting.setEngineViewHeight(HEIGHT);
    }

    private ChapterPages layOut(int fontSizePx) {
        QDReaderUserSetting.getInstance().setFontSize(fontSizePx);
        ReaderLayoutConfig.invalidate();
        BookPageLoader loader = new BookPageLoader(7001L);
        loader.createRenderer(WIDTH, HEIGHT);
        JsonDataHolder holder = new JsonDataHolder();
        holder.setTag(chapterText());
        loader.buildPage(holder, 11L, "第一章 灯油与灯芯");
        return PageCacheManager.getInstance().getChapter(11L, 7001L);
    }

    private int checkPages(ChapterPages chapter) {
        String text = chapter.getExtra().toString();
        StringBuilder shown = new StringBuilder();
        int expectedStart = 0;
        float bottom = ReaderLayoutConfig.getInstance().getTopPadding() + ReaderLayoutConfig.getInstance().getContentHeight();
        for (PageEntity page : chapter.getPages()) {
            assertEquals(expectedStart, page.getStartOffset());
            for (TextLine line : page.getLines()) {
                assertTrue(line.getStartPos() >= page.getStartOffset() && line.getEndPos() <= page.getEndOffset());
                assertEquals(text.substring(line.getStartPos(), line.getEndPos()), line.getText());
                shown.append(line.getText());
                assertTrue(line.getY() <= bottom);
                assertTrue(line.getCharLayout().getBottom() <= HEIGHT);
            }
            expectedStart = page.getEndOffset();
        }
        assertEquals(text.length(), expectedStart);
        // Every character but the paragraph breaks is shown once, in order.
        assertEquals(text.replace("\n", ""), shown.toString());
        return chapter.getPages().size();
    }

    @Test
    public void chapterIsPagedToFitTheViewAtTwoFontSizes() {
        int density = (int) RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
        ChapterPages small = layOut(16 * density);
        assertTrue(small.getExtra().toString().contains("港口的灯笼比港墙还要古老"));
        int smallPages = checkPages(small);
        int largePages = checkPages(layOut(28 * density));
        assertTrue(smallPages > 1);
        assertTrue(largePages > smallPages);
    }

    @Test
    public void anEpubChapterGoesOnPastAnImageTallerThanAPage() throws Exception {
        ReaderLayoutConfig.invalidate();
        ReaderLayoutConfig config = ReaderLayoutConfig.getInstance();
        // A chart as wide as the page's text and four pages tall, then a paragraph.
        Bitmap chart = Bitmap.createBitmap(config.getContentWidth(), config.getContentHeight() * 4, Bitmap.Config.ARGB_8888);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Charts.epub");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            zip.putNextEntry(new ZipEntry("META-INF/container.xml"));
            zip.write(("<?xml version=\"1.0\"?><container version=\"1.0\" xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\">"
                    + "<rootfiles><rootfile full-path=\"OEBPS/content.opf\" media-type=\"application/oebps-package+xml\"/></rootfiles></container>")
                    .getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("OEBPS/chart.png"));
            chart.compress(Bitmap.CompressFormat.PNG, 100, zip);
        }
        EpubPaginator paginator = new EpubPaginator(WIDTH, HEIGHT);
        paginator.setChapter(new EpubBook(file.getPath()));
        paginator.setImageItems(EpubContentParser.parse(new ArrayList<String>(Arrays.asList(
                "<p><img src=\"chart.png\"/></p><p>After the chart the boats were floating again.</p>"))));

        StringBuilder shown = new StringBuilder();
        for (PageEntity page : paginator.paginate(null, 1L, "Charts")) {
            for (TextLine line : page.getLines()) {
                shown.append(line.getText());
            }
        }
        assertTrue(shown.toString(), shown.toString().contains("After the chart the boats were floating again."));
    }
}
