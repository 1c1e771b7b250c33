package com.jaltelio.QDReader.jobs;

import static com.jaltelio.QDReader.jobs.BookPageJobs.texts;
import static com.jaltelio.QDReader.jobs.BookPageJobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.jaltelio.QDReader.QDReaderActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.user.QDLoginManager;
import com.jaltelio.QDReader.components.user.QDLoginManagerTest;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.readerengine.ViewIds;
import com.jaltelio.QDReader.readerengine.entity.qd.QDRichPageType;
import com.jaltelio.QDReader.readerengine.view.menu.QDReaderMenu;
import com.jaltelio.QDReader.stubserver.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** A VIP chapter in the reader: the buy view while it isn't bought, its text once it is. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadVipChapterTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // The device id the app sends for VIP content (the emulated device has none by default).
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        server = BookPageJobs.server();
        QDLoginManager.getInstance().loginByPassword(RuntimeEnvironment.getApplication(), "reader", "reader123", new QDLoginManagerTest.Result());
        waitFor(() -> QDUserManager.getInstance().isLogin());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void anUnboughtChapterShowsTheBuyViewAndItsTextOnceBought() throws Exception {
        server.setBalanceForTest("reader", 100);
        QDReaderActivity reader = ReadJobs.open(new Intent().putExtra("QDBookId", 1001)).get();
        for (int i = 0; i < 8 && !"Chapter 4: Dry Harbour".equals(ReadJobs.page(reader).getChapterName()); i++) {
            ReadJobs.next(reader);
        }
        waitFor(() -> ReadJobs.page(reader).getPageType() == QDRichPageType.PAGE_TYPE_BUY
                && texts(ReadJobs.pager(reader)).contains("Chapter 4: Dry Harbour"));
        assertEquals(ReadJobs.page(reader).getChapterName() + ReadJobs.text(reader), QDRichPageType.PAGE_TYPE_BUY, ReadJobs.page(reader).getPageType());
        String shown = texts(ReadJobs.pager(reader));
        assertTrue(shown, shown.contains("Chapter 4: Dry Harbour") && shown.contains("100"));

        View buy = ReadJobs.pager(reader).findViewById(ViewIds.text_read_buy_capter_this_button);
        buy.performClick();
        waitFor(() -> ReadJobs.page(reader).getPageType() == QDRichPageType.PAGE_TYPE_CONTENT && ReadJobs.page(reader).getLines().size() > 1);
        assertEquals("Chapter 4: Dry Harbour", ReadJobs.page(reader).getChapterName());
        assertTrue(ReadJobs.text(reader), ReadJobs.text(reader).contains("fishing boats"));
    }

    @Test
    public void theMenusBuyButtonShowsTheChaptersToBuy() throws Exception {
        QDReaderActivity reader = ReadJobs.open(new Intent().putExtra("QDBookId", 1001)).get();
        QDReaderMenu menu = ReadJobs.menu(reader);
        Thread.sleep(510); // a quicker second tap is dropped
        menu.findViewById(ViewIds.imgBuy).performClick();
        // the buy dialog's content row, shown once the chapters to buy have come
        View content = ShadowDialog.getLatestDialog().findViewById(R.id.id_7f0a00bd);
        waitFor(() -> content.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, content.getVisibility());
    }
}
