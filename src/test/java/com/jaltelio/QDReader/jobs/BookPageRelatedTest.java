package com.jaltelio.QDReader.jobs;

import static com.jaltelio.QDReader.jobs.BookPageJobs.texts;
import static com.jaltelio.QDReader.jobs.BookPageJobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jaltelio.QDReader.AuthorWritedBooksActivity;
import com.jaltelio.QDReader.BookHonorListActivity;
import com.jaltelio.QDReader.FansListActivity;
import com.jaltelio.QDReader.QDNoFanciActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.ShowBookActivity;
import com.jaltelio.QDReader.ShowLostBookActivity;
import com.jaltelio.QDReader.stubserver.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The pages a book page leads to: the author's other books, the book's honours and fans; a book no longer on sale. */
@RunWith(RobolectricTestRunner.class)
public class BookPageRelatedTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = BookPageJobs.server();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Clicks the view and opens the screen the page starts, showing the text wanted. */
    static Activity follow(Activity from, View view, Class<? extends Activity> to, String wanted) throws Exception {
        view.performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), next.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(to, next).setup().get();
        waitFor(() -> texts(screen.getWindow().getDecorView()).contains(wanted));
        String shown = texts(screen.getWindow().getDecorView());
        assertTrue(shown, shown.contains(wanted));
        return screen;
    }

    @Test
    public void theAuthorsHeaderListsTheAuthorsOtherBooks() throws Exception {
        ShowBookActivity page = BookPageDetailTest.open(1001);
        View header = page.findViewById(R.id.show_book_other_recommend_view).findViewById(2131363410);
        Activity author = follow(page, header, AuthorWritedBooksActivity.class, "Salt and Iron");
        String shown = texts(author.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Mira Dale") && shown.contains("The Lantern Keeper"));
    }

    @Test
    public void theHonourOpensTheBooksHonours() throws Exception {
        ShowBookActivity page = BookPageDetailTest.open(1002);
        follow(page, page.findViewById(R.id.showbook_honor_layout), BookHonorListActivity.class, "Finished");
    }

    @Test
    public void fansOpenTheFansListOrTheNoFansPage() throws Exception {
        server.setBalanceForTest("reader", 100);
        BookPageJobs.post(server, "Atom.axd/Api/InterAction/AddDonate", BookPageJobs.readerSession(server), "bookId", "1001", "amount", "30");

        ShowBookActivity page = BookPageDetailTest.open(1001);
        follow(page, page.findViewById(R.id.fans_view), FansListActivity.class, "Reader");

        ShowBookActivity noFans = BookPageDetailTest.open(1003);
        follow(noFans, noFans.findViewById(R.id.fans_view), QDNoFanciActivity.class, noFans.getString(R.string.comedy_help_join_event, "0"));
    }

    @Test
    public void aBookNoLongerOnSaleShowsOtherBooks() throws Exception {
        Intent intent = new Intent().putExtra("QDBookId", 1001).putExtra("BookId", 1).putExtra("QDBookName", "The Lantern Keeper")
                .putExtra("BookType", "qd");
        Activity lost = Robolectric.buildActivity(ShowLostBookActivity.class, intent).setup().get();
        waitFor(() -> texts(lost.getWindow().getDecorView()).contains("Ledger of Small Lies"));
        String shown = texts(lost.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Ledger of Small Lies") && shown.contains("The Quiet Station"));
    }
}
