package com.jaltelio.QDReader.components.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jaltelio.QDReader.components.api.BookmarkCallback;
import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.components.entity.BookMark;
import com.jaltelio.QDReader.components.sqlite.MainDatabase;
import com.jaltelio.QDReader.components.user.QDLoginManager;
import com.jaltelio.QDReader.components.user.QDLoginManagerTest;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.ApplicationContext;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.network.CookieStore;
import com.jaltelio.QDReader.core.network.RequestConst;
import com.jaltelio.QDReader.jobs.Waits;
import com.jaltelio.QDReader.stubserver.StandInServer;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * A mark sent up on its own, as it is made, counts as uploaded once the server answers, so the
 * sync that follows does not send it a second time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BookMarkUploadTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        ApplicationContext.setApplicationContext(RuntimeEnvironment.getApplication());
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        server = StandInServer.start(0);
        QDConfig.getInstance().SetSetting(RequestConst.SETTING_SERVER_BASE, "http://127.0.0.1:" + server.port() + "/");
        Urls.initUrls(false);
        CookieStore.getInstance().setCookies(null);
        MainDatabase.getInstance().close();
        QDLoginManager.getInstance().loginByPassword(RuntimeEnvironment.getApplication(), "reader", "reader123", new QDLoginManagerTest.Result());
        Waits.until(() -> QDUserManager.getInstance().isLogin());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Notes when the sync ends (onError with code 0 and no message). */
    static class SyncEnd implements BookmarkCallback {
        volatile boolean ended;

        @Override
        public void onStart() {
        }

        @Override
        public void onError(int code, String message) {
            ended = true;
        }

        @Override
        public void onLoaded(ArrayList<BookMark> bookmarks) {
        }
    }

    @Test
    public void anUploadedNoteIsNotSentAgainByTheNextSync() throws Exception {
        BookDataManager marks = BookDataManager.getInstance(1002, QDUserManager.getInstance().getUserId());
        BookMark note = new BookMark();
        note.type = 4;
        note.position = 2;
        note.createTime = System.currentTimeMillis();
        note.description = "Salt for a key";
        note.selectedContent = "the iron gate";
        marks.saveBook(note);
        marks.syncBook(RuntimeEnvironment.getApplication(), note);
        Waits.until(() -> marks.getPendingBooks().isEmpty());
        assertTrue(marks.getPendingBooks().isEmpty());

        SyncEnd sync = new SyncEnd();
        marks.updateBookInfo(sync);
        Waits.until(() -> sync.ended);
        assertTrue(sync.ended);
        assertEquals(1, marks.getBooks().size());
    }
}
