package com.jaltelio.QDReader.stubserver;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands for the app's server: everything it holds, in memory, starting from its data file
 * (catalog.json): the catalogue, the users and what each of them did.
 */
final class Store {
    static final long DAY = 86400000L;
    final JSONObject data;
    final Map<Integer, Book> books = new LinkedHashMap<>();
    final Map<Integer, JSONObject> categories = new LinkedHashMap<>();
    final Map<Integer, JSONObject> authors = new HashMap<>();
    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, Long> sessions = new HashMap<>();
    final Map<String, Long> sessionStarts = new HashMap<>();
    /** one-time tickets, auto-login keys, SMS codes, check codes: key to {user or phone, code, time} */
    final Map<String, Object[]> tickets = new HashMap<>();
    final Map<String, Long> autoLoginKeys = new HashMap<>();
    final Map<String, String[]> codes = new HashMap<>();
    final Map<String, Long> emailKeys = new HashMap<>();
    final List<JSONObject> messages = new ArrayList<>();
    final List<JSONObject> reviews = new ArrayList<>();
    final Map<Integer, List<JSONObject>> chats = new HashMap<>();
    final Map<Integer, BookList> bookLists = new LinkedHashMap<>();
    final Map<String, JSONObject> orders = new LinkedHashMap<>();
    final List<JSONObject> feedback = new ArrayList<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final Map<Long, RedPacket> redPackets = new LinkedHashMap<>();
    /** red packet forms (GetHongBaoUUID): unique id to {user, book, red packet sent with it or 0} */
    final Map<String, long[]> redPacketForms = new HashMap<>();
    /** game links: key to {user, game} */
    final Map<String, long[]> gameKeys = new HashMap<>();
    /** Told of every new message, so that the push channel can deliver it at once. */
    java.util.function.Consumer<JSONObject> onMessage = m -> { };
    private long seq = 1000;
    private final SecureRandom random = new SecureRandom();

    static final class Chapter {
        long id;
        String name, text, note;
        int vip, price, words, volume, order;
        long time;
    }

    static final class Book {
        int id, authorId, categoryId, price;
        String name, status, description, color;
        final List<String[]> volumes = new ArrayList<>(); // {code, name}
        final List<Chapter> chapters = new ArrayList<>();
        long reads, shelved, recommends, fans, monthTickets;
    }

    static final class ShelfItem {
        int bookId, cateId, isTop;
        long opTime;
    }

    static final class User {
        long id;
        String account, phone, email, pwHash, nick, gender = "0";
        int balance, score, failures, recomTickets, ticketDay, monthTickets, ticketMonth;
        byte[] head;
        int headVersion;
        final Set<Long> checkIns = new HashSet<>(); // epoch days
        final Map<Integer, Set<Long>> bought = new HashMap<>();
        final Set<Integer> autoBuy = new HashSet<>();
        final Set<Integer> notices = new HashSet<>();
        final Map<Integer, ShelfItem> shelf = new LinkedHashMap<>();
        final Map<Integer, String> shelfCates = new TreeMap<>();
        final Map<Integer, Long> shelfDeleted = new HashMap<>();
        final List<JSONObject> bookmarks = new ArrayList<>();
        final Set<Integer> rewarded = new HashSet<>();
        final Map<Integer, Long> fansValue = new HashMap<>();
        int chaptersRead, comments;
        /** game offer wall: game id to stage (1 started, 2 task done, 3 reward received) */
        final Map<Integer, Integer> games = new HashMap<>();

        boolean owns(int bookId, long chapterId) {
            Set<Long> s = bought.get(bookId);
            return s != null && s.contains(chapterId);
        }
    }

    static final class BookList {
        int id;
        long ownerId;
        String name, des, ownerDes;
        final Map<Integer, String> books = new LinkedHashMap<>(); // book id to the owner's words
        final Set<Long> collectors = new HashSet<>();
        final Map<Integer, Set<Long>> likes = new HashMap<>();
        final List<JSONObject> comments = new ArrayList<>();
        final List<JSONObject> reports = new ArrayList<>();
    }

    /** A red packet: its amount split into pieces when sent, each taken by one reader. */
    static final class RedPacket {
        long id, senderId, created, expires;
        int bookId, type, total;
        String message;
        final List<Piece> pieces = new ArrayList<>();
        boolean refunded;

        Piece pieceOf(long userId) {
            for (Piece p : pieces) {
                if (p.userId == userId) {
                    return p;
                }
            }
            return null;
        }

        /** 0 open, -2 expired, -3 every piece taken (the statuses ChatMessage and HongBaoItem read). */
        int status() {
            return pieceOf(0) == null ? -3 : System.currentTimeMillis() > expires ? -2 : 0;
        }
    }

    static final class Piece {
        int no, amount;
        long userId, time;
        boolean donated;
    }

    Store(JSONObject data) throws JSONException {
        this.data = data;
        for (JSONObject c : objects(data.getJSONArray("categories"))) {
            categories.put(c.getInt("id"), c);
        }
        for (JSONObject a : objects(data.getJSONArray("authors"))) {
            authors.put(a.getInt("id"), a);
        }
        for (JSONObject b : objects(data.getJSONArray("books"))) {
            Book book = new Book();
            book.id = b.getInt("id");
            book.name = b.getString("name");
            book.authorId = b.getInt("authorId");
            book.categoryId = b.getInt("categoryId");
            book.status = b.getString("status");
            book.description = b.getString("description");
            book.price = b.optInt("price");
            book.color = b.optString("color", "777777");
            long time = b.getLong("start");
            JSONArray volumes = b.getJSONArray("volumes");
            for (int v = 0; v < volumes.length(); v++) {
                JSONObject vol = volumes.getJSONObject(v);
                book.volumes.add(new String[]{String.valueOf(v + 1), vol.getString("name")});
                for (JSONObject c : objects(vol.getJSONArray("chapters"))) {
                    Chapter ch = new Chapter();
                    ch.order = book.chapters.size() + 1;
                    ch.id = book.id * 100L + ch.order;
                    ch.name = c.getString("name");
                    ch.text = c.getString("text");
                    ch.note = c.optString("note", null);
                    ch.vip = vol.optInt("vip");
                    ch.price = ch.vip == 1 ? book.price : 0;
                    ch.words = ch.text.length();
                    ch.volume = v + 1;
                    ch.time = time + (ch.order - 1) * DAY;
                    book.chapters.add(ch);
                }
            }
            books.put(book.id, book);
        }
        for (JSONObject u : objects(data.getJSONArray("users"))) {
            User user = new User();
            user.id = u.getLong("id");
            user.account = u.getString("account");
            user.phone = u.optString("phone", null);
            user.email = u.optString("email", null);
            user.nick = u.getString("nick");
            user.pwHash = u.optString("passwordSha256", null);
            users.put(user.id, user);
            seq = Math.max(seq, user.id);
        }
        for (JSONObject l : objects(data.optJSONArray("bookLists"))) {
            BookList list = new BookList();
            list.id = l.getInt("id");
            list.ownerId = findUser(l.getString("owner")).id;
            list.name = l.getString("name");
            list.des = l.optString("des");
            list.ownerDes = l.optString("ownerDes");
            for (JSONObject b : objects(l.optJSONArray("books"))) {
                list.books.put(b.getInt("id"), b.optString("recom"));
            }
            bookLists.put(list.id, list);
        }
    }

    static List<JSONObject> objects(JSONArray array) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optJSONObject(i));
        }
        return list;
    }

    synchronized long nextId() {
        return ++seq;
    }

    String randomKey() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    /** A random 6-digit code, as the real server would send it by SMS or show it in an image. */
    String randomCode() {
        return String.format("%06d", random.nextInt(1000000));
    }

    static long today() {
        return Math.floorDiv(System.currentTimeMillis() + 8 * 3600000L, DAY); // the app's users live in UTC+8
    }

    /** The user id of a live session; a session older than sessionDays ends here. */
    Long session(String token) {
        Long start = sessionStarts.get(token);
        if (start != null && System.currentTimeMillis() - start > data.optInt("sessionDays", 30) * DAY) {
            sessions.remove(token);
            sessionStarts.remove(token);
        }
        return sessions.get(token);
    }

    User findUser(String account) {
        for (User u : users.values()) {
            if (account.equalsIgnoreCase(u.account) || account.equals(u.phone) || account.equalsIgnoreCase(u.email)) {
                return u;
            }
        }
        return null;
    }

    User newUser(String account, String phone, String email, String password) {
        User u = new User();
        u.id = nextId();
        u.account = account;
        u.phone = phone;
        u.email = email;
        u.pwHash = password == null ? null : QdFile.sha256(password);
        u.nick = "Reader" + u.id;
        users.put(u.id, u);
        notify(u.id, 0, "Welcome", "Welcome, " + u.nick + ". Your shelf is synced to this account.", "");
        return u;
    }

    /** A one-time ticket that User/LoginValidate turns into a session. */
    String ticketFor(User u) {
        String t = randomKey();
        tickets.put(t, new Object[]{u.id, System.currentTimeMillis() + 300000L});
        return t;
    }

    /** Adds a message to a user's box (Mcms/GetMsgList and the websocket deliver it). */
    JSONObject notify(long toUserId, long fromUserId, String title, String body, String actionUrl) {
        JSONObject m = new JSONObject();
        try {
            m.put("MsgId", nextId()).put("ToUserId", toUserId).put("FromUserId", fromUserId)
                    .put("FromType", fromUserId == 0 ? 0 : 1).put("NoticeType", fromUserId == 0 ? 1 : 2)
                    .put("FormatType", 0).put("Title", title).put("Body", body).put("ActionUrl", actionUrl)
                    .put("CreateTime", System.currentTimeMillis())
                    // the sender's session as the message box shows it: a reader can be answered, notices not
                    .put("NickName", fromUserId == 0 ? "Notices" : users.get(fromUserId).nick).put("CanReply", fromUserId == 0 ? 0 : 1);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        messages.add(m);
        onMessage.accept(m);
        return m;
    }

    Chapter chapter(Book b, long chapterId) {
        for (Chapter c : b.chapters) {
            if (c.id == chapterId) {
                return c;
            }
        }
        return null;
    }

    Chapter last(Book b, boolean vip) {
        Chapter last = null;
        for (Chapter c : b.chapters) {
            if ((c.vip == 1) == vip) {
                last = c;
            }
        }
        return last;
    }

    long wordCount(Book b) {
        long n = 0;
        for (Chapter c : b.chapters) {
            n += c.words;
        }
        return n;
    }

    /** Recommendation tickets: a fresh daily allowance, free of charge. */
    void refreshTickets(User u) {
        if (u.ticketDay != today()) {
            u.ticketDay = (int) today();
            u.recomTickets = data.optInt("recomTicketsPerDay", 2);
        }
        if (u.ticketMonth != month()) {
            u.ticketMonth = month();
            u.monthTickets = data.optInt("monthTicketsPerMonth", 2);
        }
    }

    /** This month (in UTC+8, as today()) counted in months since 1970. */
    static int month() {
        java.time.LocalDate d = java.time.LocalDate.ofEpochDay(today());
        return (d.getYear() - 1970) * 12 + d.getMonthValue() - 1;
    }

    /** The unbought VIP chapters of a book, optionally limited to the given ids. */
    List<Chapter> unbought(User u, Book b, Set<Long> only) {
        List<Chapter> list = new ArrayList<>();
        for (Chapter c : b.chapters) {
            if (c.vip == 1 && !u.owns(b.id, c.id) && (only == null || only.contains(c.id))) {
                list.add(c);
            }
        }
        return list;
    }

    /** Charges the balance for the chapters; false (nothing bought) when the balance is short. */
    boolean buy(User u, Book b, List<Chapter> chapters) {
        int cost = 0;
        for (Chapter c : chapters) {
            cost += c.price;
        }
        if (cost > u.balance) {
            return false;
        }
        u.balance -= cost;
        Set<Long> owned = u.bought.computeIfAbsent(b.id, k -> new HashSet<>());
        for (Chapter c : chapters) {
            owned.add(c.id);
        }
        if (cost > 0) {
            b.fans += cost;
            u.fansValue.merge(b.id, (long) cost, Long::sum);
        }
        return true;
    }
}
