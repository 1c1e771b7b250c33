package com.tencent.assistant.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.jaltelio.QDReader.jobs.Waits;
import com.sun.net.httpserver.HttpServer;
import com.tencent.assistant.db.table.DownloadInfoTable;
import com.tencent.assistant.event.EventController;
import com.tencent.assistant.event.listener.UiEventListener;
import com.tencent.assistant.global.GlobalManager;
import com.tencent.assistant.install.InstallManager;
import com.tencent.assistant.oem.superapp.js.WebJsBridge;
import com.tencent.assistant.supersdk.SDKInterfaceInner;
import com.tencent.assistant.utils.EventDispatcher;
import com.tencent.assistant.utils.StorageUtils;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * An app download through the SDK's download manager: the file comes from a local HTTP server into
 * the SDK's download folder, with progress events on the way and the finished task in its table.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadProxyTest {
    private final byte[] apk = new byte[300 * 1024];
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        new Random(7).nextBytes(apk);
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // Sent in six parts over about two seconds, so progress is reported before the end.
        server.createContext("/game.apk", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                int part = apk.length / 6;
                for (int n = 0; n < 6; n++) {
                    out.write(apk, n * part, part);
                    out.flush();
                    Thread.sleep(350);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void downloadsTheFileWithProgress() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SDKInterfaceInner.getInstance().setContext(app);
        DownloadProxy proxy = DownloadProxy.getInstance();
        // Lets the manager read its table back before the download starts.
        CountDownLatch loaded = new CountDownLatch(1);
        EventDispatcher.getInstance().post(loaded::countDown);
        assertTrue(loaded.await(10, TimeUnit.SECONDS));

        List<Long> progress = new CopyOnWriteArrayList<>();
        List<DownloadTask> finished = new CopyOnWriteArrayList<>();
        UiEventListener listener = msg -> {
            DownloadTask t = (DownloadTask) msg.obj;
            if (msg.what == 1003) {
                progress.add(t.progressInfo.receivedLength);
            } else if (msg.what == 1010) {
                finished.add(t);
            }
        };
        EventController events = GlobalManager.self().getEventController();
        events.addUIEventListener(1003, listener);
        events.addUIEventListener(1010, listener);

        DownloadTask task = new DownloadTask();
        task.apkId = 42;
        task.packageName = "com.example.game";
        task.name = "Game";
        task.downloadType = 2;
        task.apkUrlList.add("http://localhost:" + server.getAddress().getPort() + "/game.apk");
        proxy.startDownload2(task);

        // The clock moves on while waiting, so the tasks the SDK posts with a delay run too.
        Waits.until(() -> !finished.isEmpty(), 30000, Waits.LOOPER_AND_CLOCK);

        assertEquals(1, finished.size());
        assertEquals(DownloadState.COMPLETE, task.state);
        File file = new File(task.getFilePath());
        assertEquals(new File(StorageUtils.getDownloadDir()), file.getParentFile());
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        assertTrue("progress before the end: " + progress, progress.size() >= 2 && progress.get(0) < apk.length);
        assertEquals(apk.length, (long) progress.get(progress.size() - 1));
        DownloadTask saved = new DownloadInfoTable().findByTicket("42");
        assertNotNull(saved);
        assertEquals(DownloadState.COMPLETE, saved.state);
        assertEquals(apk.length, saved.progressInfo.totalLength);
    }

    @Test
    public void aFailedDownloadIsSavedAsFailed() throws Exception {
        SDKInterfaceInner.getInstance().setContext(RuntimeEnvironment.getApplication());
        DownloadProxy proxy = DownloadProxy.getInstance();
        CountDownLatch loaded = new CountDownLatch(1);
        EventDispatcher.getInstance().post(loaded::countDown);
        assertTrue(loaded.await(10, TimeUnit.SECONDS));
        List<DownloadTask> failed = new CopyOnWriteArrayList<>();
        GlobalManager.self().getEventController().addUIEventListener(1007, msg -> failed.add((DownloadTask) msg.obj));

        DownloadTask task = new DownloadTask();
        task.apkId = 43;
        task.packageName = "com.example.puzzle";
        task.name = "Puzzle";
        task.downloadType = 2;
        task.apkUrlList.add("http://localhost:" + server.getAddress().getPort() + "/puzzle.apk");
        proxy.startDownload2(task);

        Waits.until(() -> !failed.isEmpty(), 30000, Waits.LOOPER_AND_CLOCK);

        assertEquals(1, failed.size());
        assertEquals(DownloadState.FAIL, new DownloadInfoTable().findByTicket("43").state);
    }

    /** On a device with no installer the install doesn't start: the downloaded app stays ready to install, and a later try opens the installer. */
    @Test
    public void anInstallThatCannotStartCanBeTriedAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SDKInterfaceInner.getInstance().setContext(app);
        // The SDK keeps the first context it was given, and here each test has its own app.
        ReflectionHelpers.setField(GlobalManager.self(), "mContext", app);
        InstallManager.getInstance().init();
        DownloadProxy proxy = DownloadProxy.getInstance();
        CountDownLatch loaded = new CountDownLatch(1);
        EventDispatcher.getInstance().post(loaded::countDown);
        assertTrue(loaded.await(10, TimeUnit.SECONDS));
        List<DownloadTask> finished = new CopyOnWriteArrayList<>();
        GlobalManager.self().getEventController().addUIEventListener(1010, msg -> finished.add((DownloadTask) msg.obj));

        DownloadTask task = new DownloadTask();
        task.apkId = 44;
        task.packageName = "com.example.runner";
        task.name = "Runner";
        task.downloadType = 2;
        task.apkUrlList.add("http://localhost:" + server.getAddress().getPort() + "/game.apk");
        proxy.startDownload2(task);
        Waits.until(() -> !finished.isEmpty(), 30000, Waits.LOOPER_AND_CLOCK);
        assertEquals(DownloadState.COMPLETE, task.state);

        shadowOf(app).checkActivities(true);
        WebJsBridge.installApp(Uri.parse("jsb://installApp?apkid=44"));
        assertEquals(DownloadState.COMPLETE, task.state);

        shadowOf(app).checkActivities(false);
        WebJsBridge.installApp(Uri.parse("jsb://installApp?apkid=44"));
        assertEquals(DownloadState.INSTALLING, task.state);
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
    }
}
