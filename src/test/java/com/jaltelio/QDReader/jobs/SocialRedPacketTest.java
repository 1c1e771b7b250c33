package com.jaltelio.QDReader.jobs;

import static com.jaltelio.QDReader.jobs.SocialJobs.texts;
import static com.jaltelio.QDReader.jobs.SocialJobs.waitFor;
import static com.jaltelio.QDReader.jobs.SocialJobs.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.jaltelio.QDReader.DiscussAreaActivity;
import com.jaltelio.QDReader.QDReaderActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.jobs.SocialJobs.Friend;
import com.jaltelio.QDReader.service.MsgService;
import com.jaltelio.QDReader.stubserver.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/**
 * Another reader's red packets for a book, opened by the reader on the card that the discussion
 * area and the reader's popup show: the card's button takes a share into the balance, a taken
 * packet opens its result page, and an emptied one says so.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SocialRedPacketTest {
    private StandInServer server;
    private Friend friend;

    @Before
    public void setUp() throws Exception {
        server = SocialJobs.server();
        server.setBalanceForTest("friend", 1000);
        friend = new Friend(server);
        SocialJobs.logIn("reader", "reader123");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The friend sends a packet of this many 10-point pieces for book 1001. */
    private long send(String message, int pieces) throws Exception {
        String form = friend.post("Atom.axd/Api/HongBao/GetHongBaoUUID", "bookId", "1001").getJSONObject("Data").getString("UniqueID");
        return friend.post("Atom.axd/Api/HongBao/AddHongBao", "bookId", "1001", "type", "0", "count", "" + pieces,
                "totalMoney", "" + 10 * pieces, "uniqueId", form, "signature", message).getLong("HongBaoId");
    }

    /** The friend takes a piece of their own packet. */
    private void take(long id) throws Exception {
        String sign = friend.post("Atom.axd/Api/HongBao/Get", "hongBaoId", "" + id).getJSONObject("Data").getString("HongBaoSign");
        friend.post("Atom.axd/Api/HongBao/UseHongBao", "hongBaoId", "" + id, "bookId", "1001", "sign", sign);
    }

    private static View card() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup.getContentView() : null;
    }

    private static int balance() {
        return Integer.parseInt(BuyRedPacketTest.balance());
    }

    @Test
    public void inTheDiscussionAreaTheCardTakesAShareAndAnEmptiedPacketSaysSo() throws Exception {
        send("A packet for the harbour chapter", 2);
        take(send("A packet already gone", 1));
        ServiceController<MsgService> service = SocialJobs.msgService();
        DiscussAreaActivity area = Robolectric.buildActivity(DiscussAreaActivity.class,
                new Intent().putExtra("QDBookId", 1001).putExtra("BookName", "The Lantern Keeper")).setup().get();
        View decor = area.getWindow().getDecorView();
        waitFor(() -> withText(decor, "A packet already gone") != null);

        BookPageDetailTest.tapOn(withText(decor, "A packet already gone"));
        waitFor(() -> card() != null);
        assertTrue(texts(card()), texts(card()).contains("红包已抢完"));
        ReadJobs.tap(card().findViewById(R.id.author_or_user_icon), 1, 1);
        waitFor(() -> card() == null);

        int before = balance();
        BookPageDetailTest.tapOn(withText(decor, "A packet for the harbour chapter"));
        waitFor(() -> card() != null && withText(card().findViewById(R.id.hongbao_container), "拆红包") != null);
        BookPageDetailTest.tapOn(withText(card().findViewById(R.id.hongbao_container), "拆红包"));
        waitFor(() -> balance() > before);
        assertEquals(10, balance() - before);

        // a second tap shows what the packet gave
        shadowOf(area).clearNextStartedActivities();
        BookPageDetailTest.tapOn(withText(decor, "A packet for the harbour chapter"));
        waitFor(() -> shadowOf(area).peekNextStartedActivity() != null);
        assertTrue(shadowOf(area).getNextStartedActivity().toUri(0).contains("HongBaoResult"));
        service.destroy();
    }

    @Test
    public void inTheReaderThePopupTakesAShareAndAnEmptiedPacketSaysSo() throws Exception {
        long first = send("Read on with me", 1);
        send("One more for the road", 2);
        Intent read = new Intent(RuntimeEnvironment.getApplication(), QDReaderActivity.class).putExtra("QDBookId", 1001)
                .putExtra("from", "ShowBookActivity");
        ActivityController<QDReaderActivity> reader = Robolectric.buildActivity(QDReaderActivity.class, read).setup();
        reader.newIntent(new Intent(read).putExtra("ChapterId", 100101));
        waitFor(() -> card() != null && texts(card()).contains("Read on with me\n"));
        assertTrue(texts(card()), texts(card()).contains("Read on with me\n"));

        // emptied while the card is shown
        take(first);
        ReadJobs.tap(card().findViewById(R.id.open_btn), 1, 1);
        waitFor(() -> texts(card()).contains("Every piece has been taken"));
        assertTrue(texts(card()), texts(card()).contains("Every piece has been taken"));

        // the card's close brings the next packet
        View emptied = card();
        ReadJobs.tap(emptied.findViewById(R.id.author_or_user_icon), 1, 1);
        waitFor(() -> card() != null && card() != emptied && texts(card()).contains("One more for the road\n"));
        assertTrue(texts(card()), texts(card()).contains("One more for the road\n"));
        int before = balance();
        ReadJobs.tap(card().findViewById(R.id.open_btn), 1, 1);
        waitFor(() -> balance() > before);
        assertEquals(10, balance() - before);
    }
}
