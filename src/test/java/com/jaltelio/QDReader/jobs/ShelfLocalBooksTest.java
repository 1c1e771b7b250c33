package com.jaltelio.QDReader.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltelio.QDReader.FileBrowserActivity;
import com.jaltelio.QDReader.QDReaderActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.bookitem.ChannelRowHolder;
import com.jaltelio.QDReader.components.book.ShelfBookManager;
import com.jaltelio.QDReader.components.entity.ShelfBook;
import com.jaltelio.QDReader.readerengine.entity.qd.PageEntity;
import com.jaltelio.QDReader.readerengine.entity.qd.TextLine;
import com.jaltelio.QDReader.readerengine.page.BasePageView;
import com.jaltelio.QDReader.readerengine.view.ReaderPageView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Local books, as the shelf menu opens the file browser: it lists the book files of external
 * storage, a first pick adds one to the shelf, a second pick opens it in the reader, which shows
 * its text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShelfLocalBooksTest {
    private ShelfScreens app;

    @Before
    public void setUp() throws Exception {
        app = ShelfScreens.start();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** The names the browser's rows show, in order. */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((ChannelRowHolder) list.getChildAt(i).getTag()).nameView.getText().toString());
        }
        return names;
    }

    /** The label a book's row shows at its end: to pick, or already added. */
    private static String label(View row) {
        return ((ChannelRowHolder) row.getTag()).timeView.getText().toString();
    }

    /** Picks the row that shows the name, as a tap on it does. */
    private static View pick(ListView list, String name) throws Exception {
        Waits.until(() -> names(list).contains(name), Waits.LIMIT, Waits.LOOPER_AND_CLOCK);
        int position = names(list).indexOf(name);
        assertTrue(name + " in " + names(list), position >= 0);
        View row = list.getChildAt(position);
        list.performItemClick(row, position + list.getFirstVisiblePosition(), position);
        return row;
    }

    @Test
    public void bookFilesAreListedAddedOnceThenOpened() throws Exception {
        File books = new File(Environment.getExternalStorageDirectory(), "Books");
        books.mkdirs();
        String text = "Chapter one\nThe ferry left at dawn, and the harbour kept its lanterns lit.\n";
        File harbour = new File(books, "Harbour Notes.txt");
        Files.write(harbour.toPath(), text.getBytes(StandardCharsets.UTF_8));
        for (String other : new String[] {"Plum Letters.epub", "Old Ledger.umd", "scan.pdf", ".hidden.txt"}) {
            Files.write(new File(books, other).toPath(), new byte[16]);
        }

        FileBrowserActivity browser = Robolectric.buildActivity(FileBrowserActivity.class, new Intent()).setup().get();
        ShelfScreens.onTop(browser);
        ListView list = browser.findViewById(R.id.lstFiles);
        pick(list, "Books");
        Waits.assertSoon(() -> {
            assertEquals("当前目录：" + books.getAbsolutePath(), ((TextView) browser.findViewById(R.id.txtCurrentPath)).getText().toString());
            assertEquals(Arrays.asList("返回上一级", "Harbour Notes.txt", "Old Ledger.umd", "Plum Letters.epub"), names(list));
            assertEquals("选择", label(list.getChildAt(1)));
        });

        View row = pick(list, "Harbour Notes.txt");
        Waits.assertSoon(() -> {
            assertEquals("已添加到书架", ShelfScreens.toast());
            assertEquals("已添加", label(row));
            assertNotNull(ShelfBookManager.getInstance().findBookByPath(harbour.getAbsolutePath()));
        });
        ShelfBook book = ShelfBookManager.getInstance().findBookByPath(harbour.getAbsolutePath());
        assertEquals("Harbour Notes", book.bookName);
        assertNull(shadowOf(browser).getNextStartedActivity());

        pick(list, "Harbour Notes.txt");
        ShelfScreens.waitFor(() -> shadowOf(browser).peekNextStartedActivity() != null);
        Intent reader = shadowOf(browser).getNextStartedActivity();
        assertEquals(QDReaderActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals(book.bookId, reader.getIntExtra("BookId", -1));
        assertEquals(1, ShelfBookManager.getInstance().getNonQdBooks().size());

        QDReaderActivity reading = Robolectric.buildActivity(QDReaderActivity.class, reader).setup().get();
        Waits.assertSoon(() -> {
            StringBuilder shown = new StringBuilder();
            for (TextLine line : page(reading).getLines()) {
                shown.append(line.getText()).append('\n');
            }
            assertTrue(shown.toString(), shown.toString().contains("The ferry left at dawn"));
        });
    }

    /** The page the reader shows, or null while it loads. */
    private static PageEntity page(QDReaderActivity reader) {
        ViewGroup content = reader.findViewById(R.id.content);
        try {
            return content.getChildCount() > 0 && content.getChildAt(0) instanceof ReaderPageView
                    ? ((BasePageView) ShelfScreens.field(content.getChildAt(0), "contentLoader")).getCurrentPage() : null;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
