package com.jaltelio.QDReader.stubserver;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stands for the app's server (its backend cannot be had): a working replacement on 127.0.0.1
 * that answers the paths the app calls, in the envelopes the app reads, from the data it holds in
 * memory (starting from stubs/server/catalog.json). Every base host of the app points here, so all
 * paths share one host; a path it does not serve answers 404 and is logged. Message push runs over
 * a websocket on a second loopback port, which Mcms/GetPushHost names.
 *
 * HTTP/1.1 is spoken by a small loop on a plain server socket rather than com.sun.net.httpserver,
 * because the app ends its session on a 401 whose reason phrase is "LoginFailed", and that server
 * writes fixed reason phrases only.
 *
 * Start: {@code main(port)}, or {@link #start(int)} in tests (port 0 picks a free one).
 */
public final class StandInServer {
    /** The secret key the app holds (AppConfig.getSecretKey()), a placeholder on both sides. */
    public static final String SECRET_KEY = "YOUR_SECRET";

    final Store store;
    final Books books;
    private final ServerSocket http;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stand-in-http");
        t.setDaemon(true);
        return t;
    });
    private final Set<Socket> connections = ConcurrentHashMap.newKeySet();
    private final Push push;
    final Map<String, Handler> routes = new HashMap<>();
    final Map<String, Handler> prefixes = new TreeMap<>();

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /**
     * Thrown by a handler to answer a bare HTTP status (401 not logged in, 403 not bought, 404),
     * with the standard reason phrase unless another is given.
     */
    static final class Status extends RuntimeException {
        final int code;
        final String reason;

        Status(int code) {
            this(code, null);
        }

        Status(int code, String reason) {
            super(null, null, false, false);
            this.code = code;
            this.reason = reason;
        }
    }

    /** A reply other than JSON: bytes with a content type. */
    static final class Raw {
        final String type;
        final byte[] body;
        /** Cache-Control: none kept, unless the reply is a file the app keeps (the splash image). */
        String cache = "no-store";

        Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    /** One request: the normalised path and the query and form parameters merged, names in any case. */
    final class Req {
        final String method, path, query, base, token;
        final Map<String, String> p = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        final Map<String, byte[]> files = new HashMap<>();
        final List<String[]> cookies = new ArrayList<>();
        final byte[] body;
        Store.User user;

        Req(String method, String target, Map<String, String> headers, byte[] body) throws IOException {
            this.method = method;
            int q = target.indexOf('?');
            String rawPath = q < 0 ? target : target.substring(0, q);
            path = URLDecoder.decode(rawPath.replaceAll("/+", "/").replaceFirst("^/", ""), "UTF-8").toLowerCase();
            query = q < 0 ? null : target.substring(q + 1);
            String host = headers.get("Host");
            base = "http://" + (host != null ? host : "127.0.0.1:" + port()) + "/";
            this.body = body;
            form(query);
            String type = String.valueOf(headers.get("Content-Type"));
            if (type.startsWith("multipart/form-data")) {
                multipart(type.replaceFirst(".*boundary=", ""));
            } else if (!type.startsWith("application/octet-stream")) {
                form(new String(body, StandardCharsets.UTF_8));
            }
            token = token(headers.get("Cookie"));
        }

        private void form(String s) throws IOException {
            if (s == null || s.isEmpty()) {
                return;
            }
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                p.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        private void multipart(String boundary) {
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length + 2;
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = headEnd < 0 ? -1 : indexOf(body, delim, headEnd + 4);
                if (next < 0) {
                    return;
                }
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
                Matcher name = Pattern.compile("(?i)[; ]name=\"([^\"]*)\"").matcher(head);
                String n = name.find() ? name.group(1) : "";
                if (head.toLowerCase().contains("filename=")) {
                    files.put(n, content);
                } else {
                    p.put(n, new String(content, StandardCharsets.UTF_8));
                }
                pos = next;
            }
        }

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v;
        }

        long l(String k, long d) {
            try {
                return Long.parseLong(s(k).trim());
            } catch (NumberFormatException e) {
                return d;
            }
        }

        int i(String k, int d) {
            return (int) l(k, d);
        }

        /**
         * The logged-in user, or HTTP 401 so that the app asks the user to log in. A session cookie
         * the server no longer holds (expired, or from before a restart) answers 401 with the
         * reason LoginFailed, on which the app ends its session.
         */
        Store.User need() {
            if (user == null) {
                throw new Status(401, token.isEmpty() ? null : "LoginFailed");
            }
            return user;
        }
    }

    private StandInServer(int port, Store store) throws Exception {
        this.store = store;
        http = new ServerSocket();
        http.bind(new InetSocketAddress("127.0.0.1", port), 50);
        push = new Push();
        store.onMessage = this::deliver;
        Accounts.register(this);
        books = Books.register(this);
        Social.register(this);
        RedPackets.register(this);
        Games.register(this);
    }

    /** Starts the stand-in on 127.0.0.1:port (0 = a free port) with the data file beside this source tree. */
    public static StandInServer start(int port) throws Exception {
        StandInServer s = new StandInServer(port, new Store(new JSONObject(loadData())));
        s.pool.execute(s::accept);
        s.push.start();
        if (!s.push.started.await(10, TimeUnit.SECONDS)) {
            throw new IOException("websocket did not start");
        }
        return s;
    }

    public static void main(String[] args) throws Exception {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[stand-in] serving the app's server on http://127.0.0.1:" + s.port()
                + "/ (push websocket ws://127.0.0.1:" + s.push.getPort() + "/ws)");
        Thread.currentThread().join();
    }

    public int port() {
        return http.getLocalPort();
    }

    public void stop() {
        try {
            http.close();
            for (Socket c : connections) {
                c.close();
            }
        } catch (IOException e) {
            System.out.println("[stand-in] stop: " + e);
        }
        pool.shutdownNow();
        try {
            push.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * For tests only: sets the balance of an account (name, phone or e-mail). Nothing in the
     * stand-in funds an account by itself: charge orders stay unpaid.
     */
    public void setBalanceForTest(String account, int balance) {
        synchronized (store) {
            store.findUser(account).balance = balance;
        }
    }

    /**
     * For tests only: a one-time login ticket for an account, as the server's web login pages hand
     * it to the app (the JS bridge's AutoLogin); the app turns it into a session (User/LoginValidate).
     */
    public String ticketForTest(String account) {
        synchronized (store) {
            return store.ticketFor(store.findUser(account));
        }
    }

    /**
     * For tests only: the latest SMS or check code the stand-in sent (and logged) to a phone number
     * or for an account, as its user reads it from the SMS or the image; null when none was sent.
     */
    public String codeSentForTest(String to) {
        synchronized (store) {
            Store.User u = store.findUser(to);
            String code = null;
            long latest = -1;
            for (String[] c : store.codes.values()) {
                String[] v = c[1].split(",");
                boolean mine = c[0].equals("captcha") ? u != null && v[0].equals(String.valueOf(u.id)) : v[0].equals(to);
                if (mine && v.length > 1 && Long.parseLong(c[2]) >= latest) {
                    latest = Long.parseLong(c[2]);
                    code = v[1];
                }
            }
            return code;
        }
    }

    private static String loadData() throws IOException {
        return new String(Files.readAllBytes(dataFile().toPath()), StandardCharsets.UTF_8);
    }

    /** The data file; the files it names (the splash image) lie beside it. */
    static File dataFile() {
        String path = System.getProperty("standin.data");
        return path != null ? new File(path) : new File("stubs/server/catalog.json");
    }

    void route(Handler h, String... paths) {
        for (String p : paths) {
            routes.put(p.toLowerCase(), h);
        }
    }

    void prefix(Handler h, String... paths) {
        for (String p : paths) {
            prefixes.put(p.toLowerCase(), h);
        }
    }

    private void accept() {
        while (!http.isClosed()) {
            try {
                Socket c = http.accept();
                connections.add(c);
                pool.execute(() -> connection(c));
            } catch (IOException e) {
                return; // closed by stop()
            }
        }
    }

    /** One connection: its requests in turn, kept open until the client closes it or stays idle a minute. */
    private void connection(Socket c) {
        try (Socket socket = c; InputStream in = new BufferedInputStream(c.getInputStream());
             OutputStream out = new BufferedOutputStream(c.getOutputStream())) {
            socket.setSoTimeout(60000);
            for (String line = readLine(in); line != null && !line.isEmpty(); line = readLine(in)) {
                String[] start = line.split(" ");
                Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
                for (String h = readLine(in); h != null && !h.isEmpty(); h = readLine(in)) {
                    int colon = h.indexOf(':');
                    if (colon > 0) {
                        headers.putIfAbsent(h.substring(0, colon).trim(), h.substring(colon + 1).trim());
                    }
                }
                if (start.length != 3) {
                    out.write("HTTP/1.1 400 Bad Request\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                    return;
                }
                if ("100-continue".equalsIgnoreCase(headers.get("Expect"))) {
                    out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                }
                byte[] body = "chunked".equalsIgnoreCase(headers.get("Transfer-Encoding")) ? chunked(in)
                        : in.readNBytes(Integer.parseInt(headers.getOrDefault("Content-Length", "0").trim()));
                boolean close = "close".equalsIgnoreCase(headers.get("Connection"))
                        || "HTTP/1.0".equals(start[2]) && !"keep-alive".equalsIgnoreCase(headers.get("Connection"));
                serve(start[0], start[1], headers, body, out, close);
                if (close) {
                    return;
                }
            }
        } catch (IOException | RuntimeException e) {
            // the client went away, stayed idle or sent what is not HTTP
        } finally {
            connections.remove(c);
        }
    }

    /** A line of the request head without its CR LF; null at the end of the stream. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != '\n') {
            if (b < 0) {
                return line.size() == 0 ? null : line.toString(StandardCharsets.UTF_8);
            }
            line.write(b);
        }
        return line.toString(StandardCharsets.UTF_8).replaceFirst("\r$", "");
    }

    private static byte[] chunked(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (int n; (n = Integer.parseInt(String.valueOf(readLine(in)).replaceFirst(";.*", "").trim(), 16)) > 0; readLine(in)) {
            body.write(in.readNBytes(n));
        }
        for (String trailer = readLine(in); trailer != null && !trailer.isEmpty(); trailer = readLine(in)) {
            // trailers are not used
        }
        return body.toByteArray();
    }

    private static String reason(int code) {
        switch (code) {
            case 200: return "OK";
            case 206: return "Partial Content";
            case 400: return "Bad Request";
            case 401: return "Unauthorized";
            case 403: return "Forbidden";
            case 404: return "Not Found";
            case 416: return "Range Not Satisfiable";
            default: return "Internal Server Error";
        }
    }

    private void serve(String method, String target, Map<String, String> headers, byte[] request, OutputStream os,
                       boolean close) throws IOException {
        int code = 200;
        String reason = null;
        String type = "application/json; charset=utf-8";
        String cache = "no-store";
        byte[] body;
        List<String> extra = new ArrayList<>();
        try {
            Req r = new Req(method, target, headers, request);
            Handler h = routes.get(r.path);
            for (Map.Entry<String, Handler> e : prefixes.entrySet()) {
                h = h == null && r.path.startsWith(e.getKey()) ? e.getValue() : h;
            }
            if (h == null) {
                throw new Status(404);
            }
            Object out;
            synchronized (store) {
                r.user = store.users.get(store.session(r.token));
                out = h.handle(r);
                for (String[] c : r.cookies) {
                    extra.add("Set-Cookie: " + c[0] + "=" + c[1] + "; Path=/");
                }
            }
            if (out instanceof Raw) {
                type = ((Raw) out).type;
                cache = ((Raw) out).cache;
                body = ((Raw) out).body;
            } else {
                body = String.valueOf(out).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Status s) {
            code = s.code;
            reason = s.reason;
            body = new byte[0];
            if (code == 404) {
                System.out.println("[stand-in] 404 not served: " + method + " " + target);
            }
        } catch (IllegalArgumentException e) {
            body = fail(-1, "A field is empty or not valid").toString().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            System.out.println("[stand-in] 500 on " + target + ": " + e);
            code = 500;
            body = new byte[0];
        }
        String range = headers.get("Range");
        if (code == 200 && range != null && range.matches("(?i)bytes=\\d+-")) {
            int from = Integer.parseInt(range.replaceAll("\\D", ""));
            if (from >= body.length) {
                code = 416;
                body = new byte[0];
            } else {
                extra.add("Content-Range: bytes " + from + "-" + (body.length - 1) + "/" + body.length);
                body = Arrays.copyOfRange(body, from, body.length);
                code = 206;
            }
        }
        StringBuilder head = new StringBuilder("HTTP/1.1 ").append(code).append(' ').append(reason != null ? reason : reason(code))
                .append("\r\nContent-Type: ").append(type).append("\r\nCache-Control: ").append(cache).append("\r\nContent-Length: ").append(body.length);
        for (String x : extra) {
            head.append("\r\n").append(x);
        }
        os.write(head.append(close ? "\r\nConnection: close" : "").append("\r\n\r\n").toString().getBytes(StandardCharsets.UTF_8));
        if (!"HEAD".equals(method)) {
            os.write(body);
        }
        os.flush();
    }

    static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static String token(String cookieHeader) {
        Matcher m = Pattern.compile("(?i)(?:^|[;,\\s])cmfuToken=([^;,\\s]*)").matcher(String.valueOf(cookieHeader));
        return m.find() ? m.group(1) : "";
    }

    // ---- envelopes ------------------------------------------------------------------------

    static JSONObject ok(Object data) {
        return result(0, "", data);
    }

    static JSONObject result(int code, String message, Object data) {
        JSONObject o = new JSONObject();
        try {
            o.put("Result", code).put("Message", message);
            if (data != null) {
                o.put("Data", data);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return o;
    }

    static JSONObject fail(int code, String message) {
        return result(code, message, null);
    }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject();
        try {
            for (int i = 0; i + 1 < kv.length; i += 2) {
                o.put((String) kv[i], kv[i + 1] == null ? JSONObject.NULL : kv[i + 1]);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return o;
    }

    static Raw html(String title, String bodyHtml) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>" + bodyHtml + "</body></html>";
        return new Raw("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    static String esc(String s) {
        return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private final Map<String, byte[]> images = new ConcurrentHashMap<>();

    /** A small placeholder image in one colour (book covers, category backgrounds, check-code images). */
    Raw image(String rgb) {
        byte[] png = images.computeIfAbsent(rgb, k -> {
            BufferedImage img = new BufferedImage(90, 120, BufferedImage.TYPE_INT_RGB);
            int c = Integer.parseInt(k, 16);
            for (int y = 0; y < 120; y++) {
                for (int x = 0; x < 90; x++) {
                    img.setRGB(x, y, y > 96 && y < 102 && x > 10 && x < 80 ? Color.WHITE.getRGB() : c);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return out.toByteArray();
        });
        return new Raw("image/png", png);
    }

    String pushUrl() {
        return "ws://127.0.0.1:" + push.getPort() + "/ws";
    }

    /** Sends a message to the user's open push connections as a Type 3 frame, as GetMsgList would. */
    void deliver(JSONObject message) {
        long to = message.optLong("ToUserId");
        for (Map.Entry<WebSocket, Long> e : push.users.entrySet()) {
            if (e.getValue() == to && e.getKey().isOpen()) {
                e.getKey().send(obj("Type", 3, "Result", 0, "Data", new JSONArray().put(message)).toString());
            }
        }
    }

    /** How many push connections last reported a reading position in this book. */
    int readersOnline(int bookId) {
        int n = 0;
        for (Integer b : push.books.values()) {
            n += b == bookId ? 1 : 0;
        }
        return n;
    }

    /**
     * The message channel (components/msg/MsgConnectionManager): Type 1 asks for the client's max
     * id, Type 2 carries it and is answered with the newer messages as Type 3, Type 4 is a reply
     * to another user answered by Type 5, Type 9 a reading position acked by its Stamp.
     */
    private final class Push extends WebSocketServer {
        final CountDownLatch started = new CountDownLatch(1);
        final Map<WebSocket, Long> users = new ConcurrentHashMap<>();
        final Map<WebSocket, Integer> books = new ConcurrentHashMap<>();

        Push() {
            super(new InetSocketAddress("127.0.0.1", 0));
            setReuseAddr(true);
        }

        @Override
        public void onStart() {
            started.countDown();
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            Long userId;
            synchronized (store) {
                userId = store.session(token(handshake.getFieldValue("Cookie")));
            }
            if (userId == null) {
                conn.close(1008, "LoginFailed");
                return;
            }
            users.put(conn, userId);
            conn.send(obj("Type", 1).toString());
        }

        @Override
        public void onMessage(WebSocket conn, String text) {
            Long userId = users.get(conn);
            if (userId == null || text.indexOf('{') < 0) {
                return;
            }
            JSONObject m;
            try {
                m = new JSONObject(text.substring(text.indexOf('{')));
            } catch (Exception e) {
                return;
            }
            switch (m.optInt("Type")) {
                case 2: {
                    JSONArray newer = new JSONArray();
                    synchronized (store) {
                        for (JSONObject msg : store.messages) {
                            if (msg.optLong("ToUserId") == userId && msg.optLong("MsgId") > m.optLong("MsgId")) {
                                newer.put(msg);
                            }
                        }
                    }
                    if (newer.length() > 0) {
                        conn.send(obj("Type", 3, "Result", 0, "Data", newer).toString());
                    }
                    break;
                }
                case 4: {
                    JSONObject sent;
                    synchronized (store) {
                        Store.User from = store.users.get(userId);
                        if (!store.users.containsKey(m.optLong("ToUserId")) || m.optString("Body").trim().isEmpty()) {
                            conn.send(obj("Type", 5, "Stamp", m.optString("Stamp"), "Result", -1, "Message", "Cannot send this message").toString());
                            return;
                        }
                        sent = store.notify(m.optLong("ToUserId"), userId, from.nick, m.optString("Body"), "");
                    }
                    conn.send(obj("Type", 5, "Stamp", m.optString("Stamp"), "Result", 0, "MsgId", sent.optLong("MsgId")).toString());
                    break;
                }
                case 9:
                    books.put(conn, m.optInt("BookID"));
                    conn.send(obj("Type", 9, "Stamp", m.opt("Stamp"), "Result", 0).toString());
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            users.remove(conn);
            books.remove(conn);
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            System.out.println("[stand-in] websocket: " + ex);
        }
    }
}
