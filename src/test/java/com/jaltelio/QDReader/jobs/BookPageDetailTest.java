package com.jaltelio.QDReader.jobs;

import static com.jaltelio.QDReader.jobs.BookPageJobs.texts;
import static com.jaltelio.QDReader.jobs.BookPageJobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jaltelio.QDReader.QDDirectoryActivity;
import com.jaltelio.QDReader.QDReaderActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.ShowBookActivity;
import com.jaltelio.QDReader.components.book.ShelfBookManager;
import com.jaltelio.QDReader.components.entity.BookRecommendation;
import com.jaltelio.QDReader.stubserver.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The book detail page, opened from the Intent its callers use, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BookPageDetailTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = BookPageJobs.server();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The page as a store list or link opens it, once the book's detail and reading panel have come. */
    static ShowBookActivity open(int bookId) throws Exception {
        Intent intent = new Intent().putExtra("ShowBookDetailItem", new BookRecommendation(bookId));
        ShowBookActivity activity = Robolectric.buildActivity(ShowBookActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.bookinfo_title);
        waitFor(() -> title.getText().length() > 0 && activity.findViewById(R.id.reading_info).getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void detailShowsTheBookAndItsCommentsFromTheServer() throws Exception {
        BookPageJobs.post(server, "Atom.axd/Api/Review/Add", BookPageJobs.readerSession(server), "bookId", "1001",
                "subject", "Green light", "content", "The harbour chapters are lovely");

        ShowBookActivity activity = open(1001);
        String shown = texts(activity.getWindow().getDecorView());
        assertEquals("The Lantern Keeper", ((TextView) activity.findViewById(R.id.bookinfo_title)).getText().toString());
        assertEquals("Mira Dale", ((TextView) activity.findViewById(R.id.author)).getText().toString());
        assertTrue(shown, shown.contains("In a harbour town where the lanterns remember every ship"));
        assertEquals("Chapter 6: Counting Ships", ((TextView) activity.findViewById(R.id.last_chapter)).getText().toString());
        assertTrue(shown, shown.contains("Reader\n") && shown.contains("Theharbourchaptersarelovely"));
    }

    @Test
    public void addToShelfPutsTheBookOnTheShelf() throws Exception {
        ShowBookActivity activity = open(1002);
        tapOn(activity.findViewById(R.id.btn_read_delete_text)); // a finger on the button's words, 加入书架
        waitFor(() -> !activity.findViewById(R.id.btn_read_delete).isEnabled());
        assertTrue(ShelfBookManager.getInstance().isOnShelf(1002));
        assertEquals(activity.getString(R.string.bookinfo_btn_added),
                ((TextView) activity.findViewById(R.id.btn_read_delete_text)).getText().toString());
    }

    @Test
    public void readOpensTheReaderAndTheChapterListOpensTheDirectory() throws Exception {
        ShowBookActivity activity = open(1003);
        tapOn(activity.findViewById(R.id.btn_read_text_duration)); // a finger on the button's words, 立即阅读
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(QDReaderActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(1003, next[0].getIntExtra("QDBookId", 0));

        activity.findViewById(R.id.read_section).performClick();
        Intent directory = shadowOf(activity).getNextStartedActivity();
        assertEquals(QDDirectoryActivity.class.getName(), directory.getComponent().getClassName());
        QDDirectoryActivity list = Robolectric.buildActivity(QDDirectoryActivity.class, directory).setup().get();
        waitFor(() -> texts(list.getWindow().getDecorView()).contains("Chapter 5: The Clerk"));
        String shown = texts(list.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Chapter 1: The 23:40") && shown.contains("Chapter 5: The Clerk"));
    }

    /** A finger's tap on the middle of the place a view has on the screen. */
    static void tapOn(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        ReadJobs.tap(v.getRootView(), at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f);
    }
}
