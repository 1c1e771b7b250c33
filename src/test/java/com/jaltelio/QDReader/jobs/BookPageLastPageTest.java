package com.jaltelio.QDReader.jobs;

import static com.jaltelio.QDReader.jobs.BookPageJobs.texts;
import static com.jaltelio.QDReader.jobs.BookPageJobs.waitFor;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.jaltelio.QDReader.BookLastPageActivity;
import com.jaltelio.QDReader.BookLastPageBookShortageActivity;
import com.jaltelio.QDReader.BookListActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.stubserver.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The page after a book's last chapter, opened as the reader opens it, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BookPageLastPageTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = BookPageJobs.server();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void lastPageShowsTheBooksStatusAndRecommendations() throws Exception {
        server.setBalanceForTest("reader", 100);
        BookPageJobs.post(server, "Atom.axd/Api/Billing/BuyVipChapter", BookPageJobs.readerSession(server), "bookId", "1001", "type", "1");

        Intent intent = new Intent().putExtra("QDBookId", 1001).putExtra("BookId", 1).putExtra("QDBookName", "The Lantern Keeper")
                .putExtra("BookType", "qd");
        Activity page = Robolectric.buildActivity(BookLastPageActivity.class, intent).setup().get();
        String status = page.getString(R.string.string_7f0702b0, "连载");
        String subscribed = page.getString(R.string.string_7f07014f, "1");
        waitFor(() -> texts(page.getWindow().getDecorView()).contains(subscribed)
                && texts(page.getWindow().getDecorView()).contains("Salt and Iron"));
        String shown = texts(page.getWindow().getDecorView());
        assertTrue(shown, shown.contains(status) && shown.contains(subscribed));
        assertTrue(shown, shown.contains("Mira Dale" + page.getString(R.string.blow_up_bottom)) && shown.contains("Salt and Iron"));

        Activity more = BookPageRelatedTest.follow(page, page.findViewById(R.id.book_horizontal_listview),
                BookLastPageBookShortageActivity.class, "Salt and Iron");
        shown = texts(more.getWindow().getDecorView());
        assertTrue(shown, shown.contains("A blacksmith's apprentice forges a key"));
    }

    @Test
    public void theAuthorsRowListsTheAuthorsOtherWorks() throws Exception {
        Intent intent = new Intent().putExtra("QDBookId", 1001).putExtra("QDBookName", "The Lantern Keeper").putExtra("BookType", "qd");
        Activity page = Robolectric.buildActivity(BookLastPageActivity.class, intent).setup().get();
        String row = "Mira Dale" + page.getString(R.string.blow_up_bottom);
        waitFor(() -> texts(page.getWindow().getDecorView()).contains(row));
        Activity works = BookPageRelatedTest.follow(page, page.findViewById(R.id.layoutBlowAd), BookListActivity.class, "Salt and Iron");
        String shown = texts(works.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Mira Dale" + page.getString(R.string.author_works)) && shown.contains("The Lantern Keeper"));
    }
}
