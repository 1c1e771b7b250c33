package com.jaltelio.QDReader.jobs;

import static com.jaltelio.QDReader.jobs.BookPageJobs.texts;
import static com.jaltelio.QDReader.jobs.BookPageJobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.jaltelio.QDReader.QDLocalDirectoryActivity;
import com.jaltelio.QDReader.QDReaderActivity;
import com.jaltelio.QDReader.components.book.ShelfBookManager;
import com.jaltelio.QDReader.components.entity.ShelfBook;
import com.jaltelio.QDReader.readerengine.ViewIds;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** Books from the device (.txt and .epub), added as the file browser adds them: read in the reader, with the directory made from their chapters. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadLocalBookTest {

    @Test
    public void aTxtBookReadsAndItsDirectoryJumps() throws Exception {
        File txt = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Harbour Notes.txt");
        StringBuilder book = new StringBuilder();
        String[] names = { "第一章 灯塔", "第二章 潮水", "第三章 航海日志" };
        for (String name : names) {
            book.append(name).append("\r\n");
            for (int i = 0; i < 12; i++) {
                book.append("　　").append(name.substring(4)).append("的故事在港口流传了很多年。").append(i).append("\r\n");
            }
        }
        Files.write(txt.toPath(), book.toString().getBytes(StandardCharsets.UTF_8));
        ShelfBook item = ShelfBookManager.getInstance().addLocalBook(txt.getPath(), 0);

        QDReaderActivity reader = ReadJobs.open(new Intent().putExtra("BookId", item.bookId)).get();
        assertTrue(ReadJobs.text(reader), ReadJobs.text(reader).contains("灯塔的故事在港口流传了很多"));

        pick(reader, "第三章 航海日志");
        waitFor(() -> ReadJobs.text(reader).contains("航海日志的故事"));
        assertTrue(ReadJobs.text(reader), ReadJobs.text(reader).startsWith("第三章 航海日志"));
    }

    @Test
    public void aHeadingAcrossA2048ByteBlockIsInTheDirectory() throws Exception {
        File txt = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Tide Log.txt");
        StringBuilder book = new StringBuilder("第一章 灯塔\r\n");
        while (book.toString().getBytes(StandardCharsets.UTF_8).length < 1990) {
            book.append("The lamp was lit at dusk on the pier.\r\n");
        }
        // The second heading starts 8 bytes before the end of the file's first 2048 bytes.
        int fill = 2040 - 2 - book.toString().getBytes(StandardCharsets.UTF_8).length;
        book.append(new String(new char[fill]).replace('\0', 'x')).append("\r\n");
        book.append("第二章 潮水\r\n");
        for (int i = 0; i < 12; i++) {
            book.append("　　潮水的故事在港口流传了很多年。").append(i).append("\r\n");
        }
        Files.write(txt.toPath(), book.toString().getBytes(StandardCharsets.UTF_8));
        ShelfBook item = ShelfBookManager.getInstance().addLocalBook(txt.getPath(), 0);

        QDReaderActivity reader = ReadJobs.open(new Intent().putExtra("BookId", item.bookId)).get();
        pick(reader, "第二章 潮水");
        waitFor(() -> ReadJobs.text(reader).contains("潮水的故事"));
        assertTrue(ReadJobs.text(reader), ReadJobs.text(reader).startsWith("第二章 潮水"));
    }

    /** The directory the reader's menu opens, with the row picked there handed back to the reader. */
    private static void pick(QDReaderActivity reader, String row) throws Exception {
        ReadJobs.menu(reader).findViewById(ViewIds.layoutReadMenu).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult opened = shadowOf(reader).getNextStartedActivityForResult();
        assertEquals(QDLocalDirectoryActivity.class.getName(), opened.intent.getComponent().getClassName());
        QDLocalDirectoryActivity directory = Robolectric.buildActivity(QDLocalDirectoryActivity.class, opened.intent).setup().get();
        ListView list = directory.findViewById(2131362973);
        waitFor(() -> texts(list).contains(row));
        String shown = texts(list);
        assertTrue(shown, shown.contains(row));
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (texts(adapter.getView(i, null, list)).contains(row)) {
                list.performItemClick(adapter.getView(i, null, list), i, i);
            }
        }
        assertTrue(directory.isFinishing());
        shadowOf(reader).receiveResult(opened.intent, shadowOf(directory).getResultCode(), shadowOf(directory).getResultIntent());
    }

    @Test
    public void anEpubBookReadsAndItsDirectoryJumps() throws Exception {
        File epub = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Tide Tables.epub");
        try (ZipOutputStream zip = epub(epub)) {
            entry(zip, "OEBPS/content.opf", "<?xml version=\"1.0\"?><package xmlns=\"http://www.idpf.org/2007/opf\" version=\"2.0\">"
                    + "<metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><dc:title>Tide Tables</dc:title><dc:creator>Mira Dale</dc:creator></metadata>"
                    + "<manifest><item id=\"ncx\" href=\"toc.ncx\" media-type=\"application/x-dtbncx+xml\"/>"
                    + "<item id=\"c1\" href=\"c1.xhtml\" media-type=\"application/xhtml+xml\"/><item id=\"c2\" href=\"c2.xhtml\" media-type=\"application/xhtml+xml\"/></manifest>"
                    + "<spine toc=\"ncx\"><itemref idref=\"c1\"/><itemref idref=\"c2\"/></spine></package>");
            entry(zip, "OEBPS/toc.ncx", "<?xml version=\"1.0\"?><ncx xmlns=\"http://www.daisy.org/z3986/2005/ncx/\" version=\"2005-1\"><navMap>"
                    + "<navPoint id=\"n1\" playOrder=\"1\"><navLabel><text>Low Water</text></navLabel><content src=\"c1.xhtml\"/></navPoint>"
                    + "<navPoint id=\"n2\" playOrder=\"2\"><navLabel><text>High Water</text></navLabel><content src=\"c2.xhtml\"/></navPoint></navMap></ncx>");
            entry(zip, "OEBPS/c1.xhtml", "<?xml version=\"1.0\"?><html xmlns=\"http://www.w3.org/1999/xhtml\"><head><title>Low Water</title></head><body>"
                    + "<h1>Low Water</h1><p>The harbour emptied at dawn.</p></body></html>");
            entry(zip, "OEBPS/c2.xhtml", "<?xml version=\"1.0\"?><html xmlns=\"http://www.w3.org/1999/xhtml\"><head><title>High Water</title></head><body>"
                    + "<h1>High Water</h1><p>By noon the boats were floating again.</p></body></html>");
        }
        ShelfBook item = ShelfBookManager.getInstance().addLocalBook(epub.getPath(), 0);

        QDReaderActivity reader = ReadJobs.open(new Intent().putExtra("BookId", item.bookId)).get();
        waitFor(() -> ReadJobs.text(reader).contains("The harbour emptied at dawn"));
        assertTrue(ReadJobs.text(reader), ReadJobs.text(reader).startsWith("Low Water"));
        pick(reader, "High Water");
        waitFor(() -> ReadJobs.text(reader).contains("boats were floating"));
        assertTrue(ReadJobs.text(reader), ReadJobs.text(reader).contains("By noon the boats were floating"));
    }

    @Test
    public void aTurnedPageIsReadWithItsOwnText() throws Exception {
        StringBuilder story = new StringBuilder();
        for (int i = 0; i < 120; i++) {
            story.append("灯塔的光照着港口，船只慢慢回到岸边").append(i).append("。");
        }
        File epub = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Long Night.epub");
        try (ZipOutputStream zip = epub(epub)) {
            entry(zip, "OEBPS/content.opf", "<?xml version=\"1.0\"?><package xmlns=\"http://www.idpf.org/2007/opf\" version=\"2.0\">"
                    + "<metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><dc:title>Long Night</dc:title></metadata>"
                    + "<manifest><item id=\"c1\" href=\"c1.xhtml\" media-type=\"application/xhtml+xml\"/></manifest>"
                    + "<spine><itemref idref=\"c1\"/></spine></package>");
            entry(zip, "OEBPS/c1.xhtml", "<?xml version=\"1.0\"?><html xmlns=\"http://www.w3.org/1999/xhtml\"><head><title>Night</title></head><body>"
                    + "<p>" + story + "</p></body></html>");
        }
        ShelfBook item = ShelfBookManager.getInstance().addLocalBook(epub.getPath(), 0);

        QDReaderActivity reader = ReadJobs.open(new Intent().putExtra("BookId", item.bookId)).get();
        waitFor(() -> ReadJobs.text(reader).contains("灯塔的光照着港口"));
        ReadJobs.next(reader);
        String lines = ReadJobs.text(reader).replace("\n", "");
        assertTrue(lines, lines.length() > 0 && story.indexOf(lines) > 0);
        // The text read aloud and put into a bookmark is the page's own text, in its order.
        assertEquals(lines, ReadJobs.pages(reader).getPageContent(true));

        File txt = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Long Night.txt");
        Files.write(txt.toPath(), ("第一章 长夜\r\n" + story + "\r\n").getBytes(StandardCharsets.UTF_8));
        ShelfBook txtItem = ShelfBookManager.getInstance().addLocalBook(txt.getPath(), 0);
        QDReaderActivity txtReader = ReadJobs.open(new Intent().putExtra("BookId", txtItem.bookId)).get();
        ReadJobs.next(txtReader);
        String txtLines = ReadJobs.text(txtReader).replace("\n", "");
        assertTrue(txtLines, txtLines.length() > 0 && story.indexOf(txtLines) > 0);
        assertEquals(txtLines, ReadJobs.pages(txtReader).getPageContent(true));
    }

    /** An epub file opened for its OEBPS entries, its mimetype and container (OEBPS/content.opf) written. */
    private static ZipOutputStream epub(File file) throws Exception {
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file));
        entry(zip, "mimetype", "application/epub+zip");
        entry(zip, "META-INF/container.xml", "<?xml version=\"1.0\"?><container version=\"1.0\" xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\">"
                + "<rootfiles><rootfile full-path=\"OEBPS/content.opf\" media-type=\"application/oebps-package+xml\"/></rootfiles></container>");
        return zip;
    }

    private static void entry(ZipOutputStream zip, String name, String text) throws Exception {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(text.getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
    }
}
