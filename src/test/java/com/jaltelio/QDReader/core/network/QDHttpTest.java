package com.jaltelio.QDReader.core.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.core.ApplicationContext;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.jobs.Waits;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * QDHttp against a small server on 127.0.0.1 that the server base setting points the app at.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QDHttpTest {
    private HttpServer server;
    private final List<String> seen = new ArrayList<String>();

    /** Records what reaches the caller; onJson is the app's own envelope path. */
    static class Recorder extends JsonHttpCallback {
        JSONObject json;
        String message;
        QDHttpResp error;
        boolean login;
        boolean done;

        @Override
        public void onJson(JSONObject json, String message) {
            this.json = json;
            this.message = message;
            done = true;
        }

        @Override
        public void onError(QDHttpResp resp) {
            error = resp;
            done = true;
        }

        @Override
        public void onLogin() {
            login = true;
        }
    }

    @Before
    public void setUp() throws Exception {
        ApplicationContext.setApplicationContext(RuntimeEnvironment.getApplication());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        pointAt(server.getAddress().getPort());
        CookieStore.getInstance().setCookies(null);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void pointAt(int port) {
        QDConfig.getInstance().SetSetting(RequestConst.SETTING_SERVER_BASE, "http://127.0.0.1:" + port + "/");
        Urls.initUrls(false);
    }

    private void handle(HttpExchange exchange) throws java.io.IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int n; (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        String path = exchange.getRequestURI().toString();
        synchronized (seen) {
            seen.add(exchange.getRequestMethod() + " " + path + " " + body
                    + " Cookie=" + exchange.getRequestHeaders().getFirst("Cookie"));
        }
        String reply;
        int status = 200;
        if (path.startsWith("/Atom.axd/Api/Book/Get")) {
            exchange.getResponseHeaders().add("Set-Cookie", "cmfuToken=tok42; Path=/");
            reply = "{\"Result\":0,\"Message\":\"ok\",\"Data\":{\"BookName\":\"B\"}}";
        } else if (path.startsWith("/padded")) {
            exchange.getResponseHeaders().add("Set-Cookie", "cmfuToken=dG9rNDI=; Path=/");
            reply = "{\"Result\":0,\"Message\":\"ok\",\"Data\":null}";
        } else if (path.startsWith("/file")) {
            // The whole file whatever the Range; "?chunked" sends it without a length.
            byte[] file = "chapter text".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, path.endsWith("?chunked") ? 0 : file.length);
            exchange.getResponseBody().write(file);
            exchange.close();
            return;
        } else if (path.startsWith("/Atom.axd/Api/BookMark/Add")) {
            reply = "{\"Result\":3,\"Message\":\"echo " + body + "\",\"Data\":null}";
        } else {
            status = 401;
            reply = "{}";
        }
        byte[] bytes = reply.getBytes("UTF-8");
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static Recorder await(Recorder recorder) throws InterruptedException {
        Waits.until(() -> recorder.done);
        assertTrue("no answer reached the callback", recorder.done);
        return recorder;
    }

    @Test
    public void getAndFormPostReachTheServerAndTheirEnvelopesTheCaller() throws Exception {
        Recorder got = new Recorder();
        new QDHttp().get(RuntimeEnvironment.getApplication(), Urls.getBookDetailUrl(7, 1), got);
        await(got);
        assertEquals(0, got.json.optInt("Result"));
        assertEquals("ok", got.message);
        assertEquals("B", got.json.optJSONObject("Data").optString("BookName"));

        ArrayList<NameValuePair> form = new ArrayList<NameValuePair>();
        form.add(new BasicNameValuePair("bookid", "7"));
        form.add(new BasicNameValuePair("position", "a b"));
        Recorder posted = new Recorder();
        new QDHttp().post(RuntimeEnvironment.getApplication(), Urls.getAddBookMarkUrl(), form, posted);
        await(posted);
        assertEquals(3, posted.json.optInt("Result"));
        assertEquals("echo bookid=7&position=a%20b", posted.message);
        assertTrue(posted.json.isNull("Data"));

        assertEquals("GET /Atom.axd/Api/Book/Get?bookId=7&preview=1  Cookie=null", seen.get(0));
        // The session cookie the GET's reply set goes out with the POST.
        assertEquals("POST /Atom.axd/Api/BookMark/Add bookid=7&position=a%20b Cookie=cmfuToken=tok42", seen.get(1));
    }

    @Test
    public void aSessionTokenWithEqualsSignsIsKeptWhole() throws Exception {
        Recorder got = new Recorder();
        new QDHttp().get(RuntimeEnvironment.getApplication(), base() + "padded", got);
        await(got);
        assertEquals("cmfuToken=dG9rNDI=", CookieStore.getInstance().getCookie());
    }

    @Test
    public void aDownloadSentWithoutALengthIsSaved() throws Exception {
        File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "chunked.txt");
        assertTrue(new QDHttp().getSyncWithKey(base() + "file?chunked", target.getPath()).isSuccess());
        assertEquals("chapter text", new String(Files.readAllBytes(target.toPath()), "UTF-8"));
    }

    @Test
    public void aResumedDownloadAnsweredInFullIsNotAppended() throws Exception {
        File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "whole.txt");
        Files.write(new File(target.getPath() + ".temp").toPath(), "chap".getBytes("UTF-8"));
        assertTrue(new QDHttp().getSyncWithKey(base() + "file", target.getPath()).isSuccess());
        assertEquals("chapter text", new String(Files.readAllBytes(target.toPath()), "UTF-8"));
    }

    private String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @Test
    public void unreachableServerEndsInOnError() throws Exception {
        ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
        int closedPort = socket.getLocalPort();
        socket.close();
        pointAt(closedPort);
        Recorder recorder = new Recorder();
        new QDHttp().get(RuntimeEnvironment.getApplication(), Urls.getBookDetailUrl(7, 1), recorder);
        await(recorder);
        assertEquals(-10004, recorder.error.getCode());
        assertTrue(recorder.json == null && !recorder.login);
    }

    @Test
    public void unauthorizedCallsOnLoginThenOnError() throws Exception {
        Recorder recorder = new Recorder();
        new QDHttp().request(RuntimeEnvironment.getApplication(), Urls.getUserCenterUrl(), null, recorder);
        await(recorder);
        assertTrue(recorder.login);
        assertEquals(401, recorder.error.getCode());
        assertEquals("POST /Atom.axd/Api/User/Get  Cookie=null", seen.get(0));
    }
}
