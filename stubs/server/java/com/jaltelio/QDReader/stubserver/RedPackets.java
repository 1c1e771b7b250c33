package com.jaltelio.QDReader.stubserver;

import static com.jaltelio.QDReader.stubserver.StandInServer.esc;
import static com.jaltelio.QDReader.stubserver.StandInServer.html;
import static com.jaltelio.QDReader.stubserver.StandInServer.obj;
import static com.jaltelio.QDReader.stubserver.StandInServer.ok;
import static com.jaltelio.QDReader.stubserver.StandInServer.result;

import java.net.URLEncoder;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

import com.jaltelio.QDReader.stubserver.StandInServer.Req;
import com.jaltelio.QDReader.stubserver.StandInServer.Status;
import com.jaltelio.QDReader.stubserver.Store.Book;
import com.jaltelio.QDReader.stubserver.Store.Piece;
import com.jaltelio.QDReader.stubserver.Store.RedPacket;
import com.jaltelio.QDReader.stubserver.Store.User;

/**
 * Stands for the app's server: red packets (HongBao). A reader sends one for a book from their
 * balance (amount plus the service fee); its amount is split at random into pieces within the
 * rules of catalog.json's "redPacket"; readers of the book take one piece each until they are
 * gone or the packet expires, when what is left goes back to the sender. Type 2 packets can only
 * be taken as a donation to the book. Each packet also appears in the book's discussion.
 */
final class RedPackets {
    private static final String CHARGE = "QDReader://UserCenter/Recharge";
    private final StandInServer s;
    private final Store st;
    private final JSONObject rules;
    private final Random random = new Random();

    private RedPackets(StandInServer s) {
        this.s = s;
        this.st = s.store;
        this.rules = st.data.optJSONObject("redPacket");
    }

    static void register(StandInServer s) {
        RedPackets x = new RedPackets(s);
        s.route(x::conf, "Atom.axd/Api/HongBao/GetHongBaoConfInfo");
        s.route(x::form, "Atom.axd/Api/HongBao/GetHongBaoUUID");
        s.route(x::send, "Atom.axd/Api/HongBao/AddHongBao");
        s.route(x::check, "Atom.axd/Api/HongBao/CheckIsHaveHongBao");
        s.route(x::detail, "Atom.axd/Api/HongBao/Get");
        s.route(r -> x.take(r, false), "Atom.axd/Api/HongBao/UseHongBao");
        s.route(r -> x.take(r, true), "Atom.axd/Api/HongBao/AddDonateUseHongBao");
        s.route(x::page, "Atom.axd/Web/HongBao/HongBaoResult", "Atom.axd/Web/HongBao/HongBaoDetail");
        s.route(r -> html("Red packets", "<p>A red packet has " + x.rules.optInt("minCount") + " to " + x.rules.optInt("maxCount")
                + " pieces of " + x.rules.optInt("minPiece") + " to " + x.rules.optInt("maxPiece") + " points each; a service fee of "
                + Math.round(x.fee() * 100) + "% is added. What is not taken within " + x.rules.optInt("expireHours")
                + " hours goes back to the sender.</p>"), "Atom.axd/Web/HongBao/Help");
        s.route(r -> x.mine(r, true), "hongbao/appsent.aspx");
        s.route(r -> x.mine(r, false), "hongbao/appreceived.aspx");
    }

    private Book book(Req r) {
        Book b = st.books.get(r.i("bookId", 0));
        if (b == null) {
            throw new Status(404);
        }
        return b;
    }

    private float fee() {
        return (float) rules.optDouble("serviceFee");
    }

    /** What a packet of total points costs its sender, rounded up as the app's presenter rounds it. */
    private int cost(int total) {
        return (int) Math.ceil(total * (fee() + 1.0F));
    }

    private String share(Book b, long id) throws Exception {
        return "QDReader://DiscussArea?bookID=" + b.id + "&bookName=" + URLEncoder.encode(b.name, "UTF-8").replace("+", "%20") + "&hongbaoId=" + id;
    }

    private static String sign(RedPacket h, User u) {
        return QdFile.sha256(StandInServer.SECRET_KEY + "|" + h.id + "|" + u.id).substring(0, 16);
    }

    /** A packet past its time gives what is left back to its sender, once. */
    private void settle(RedPacket h) {
        if (h.refunded || System.currentTimeMillis() <= h.expires) {
            return;
        }
        h.refunded = true;
        int left = 0;
        for (Piece p : h.pieces) {
            left += p.userId == 0 ? p.amount : 0;
        }
        if (left > 0) {
            st.users.get(h.senderId).balance += left;
            st.notify(h.senderId, 0, "Red packet", left + " points of your red packet for " + st.books.get(h.bookId).name
                    + " came back to your balance.", "");
        }
    }

    /** The rules for a packet of this type for this book, and the reader's balance. */
    private Object conf(Req r) throws Exception {
        User u = r.need();
        Book b = book(r);
        int type = r.i("type", 0);
        int min = rules.optInt("minPiece"), least = cost(min * rules.optInt("minCount"));
        boolean short_ = u.balance < least;
        return ok(obj("BookId", b.id, "BookName", b.name, "GetRuleType", type, "MinHongBaoNum", rules.optInt("minCount"),
                "MaxHongBaoNum", rules.optInt("maxCount"), "SingleMinMoney", min, "SingleMaxMoney", rules.optInt("maxPiece"),
                "ServiceFee", rules.optDouble("serviceFee"), "ServiceFeeMsg", "A service fee of " + Math.round(fee() * 100) + "% is added",
                "AcoinBalance", u.balance, "HongBaoMsg", "Read " + b.name + " with me!", "PowerType", 0,
                "AddHongBaoHelpActionUrl", CHARGE, "AddHongBaoAddDonateActionUrl", "QDReader://ShowBook/" + b.id,
                "AddHongBaoHelpText", "About " + b.name,
                "UseHongBaoTip", "Unclaimed points go back to you after " + rules.optInt("expireHours") + " hours.",
                "CheckBtnText", short_ ? "Charge" : "", "CheckHongBaoMsg", short_
                        ? "Your balance is " + u.balance + " points; the smallest red packet costs " + least + "." : ""));
    }

    /** A fresh id for one send form; AddHongBao takes it once. */
    private Object form(Req r) throws Exception {
        User u = r.need();
        String key = st.randomKey();
        st.redPacketForms.put(key, new long[]{u.id, book(r).id, 0});
        return ok(obj("UniqueID", key));
    }

    private static JSONObject popup(int code, String title, String message, String button, String url) throws Exception {
        return result(code, message, null).put("Title", title).put("BtnText", button).put("ActionUrl", url).put("GiftMsg", "");
    }

    /** Sends a packet: the form's id, the rules and the balance are checked; the cost leaves the balance. */
    private Object send(Req r) throws Exception {
        User u = r.need();
        Book b = book(r);
        int type = r.i("type", -1), count = r.i("count", 0), total = r.i("totalMoney", 0);
        long[] form = st.redPacketForms.get(r.s("uniqueId"));
        if (form == null || form[0] != u.id || form[1] != b.id) {
            return popup(-3, "Red packet", "This form has expired; please open it again.", "OK", "");
        }
        if (form[2] != 0) {
            return result(0, "Already sent", null).put("HongBaoId", form[2]).put("HongBaoShareActionUrl", share(b, form[2]));
        }
        int min = rules.optInt("minPiece"), max = rules.optInt("maxPiece");
        if (type < 0 || type > 2 || count < rules.optInt("minCount") || count > rules.optInt("maxCount")
                || total < min * count || total > max * (long) count) {
            return popup(-4, "Red packet", "A red packet has " + rules.optInt("minCount") + " to " + rules.optInt("maxCount")
                    + " pieces of " + min + " to " + max + " points each.", "OK", "");
        }
        int cost = cost(total);
        if (cost > u.balance) {
            return popup(-2, "Balance too low", "This red packet costs " + cost + " points and your balance is " + u.balance
                    + " points.", "Charge", CHARGE);
        }
        u.balance -= cost;
        RedPacket h = new RedPacket();
        h.id = st.nextId();
        h.senderId = u.id;
        h.bookId = b.id;
        h.type = type;
        h.total = total;
        h.message = r.s("signature").trim().isEmpty() ? "Read " + b.name + " with me!" : r.s("signature").trim();
        h.created = System.currentTimeMillis();
        h.expires = h.created + rules.optInt("expireHours") * 3600000L;
        int[] pieces = new int[count];
        java.util.Arrays.fill(pieces, min);
        for (int rest = total - min * count; rest > 0; ) {
            int i = random.nextInt(count);
            int add = Math.min(Math.min(rest, max - pieces[i]), 1 + random.nextInt(Math.max(1, 2 * rest / count)));
            pieces[i] += add;
            rest -= add;
        }
        for (int i = 0; i < count; i++) {
            Piece p = new Piece();
            p.no = i + 1;
            p.amount = pieces[i];
            h.pieces.add(p);
        }
        st.redPackets.put(h.id, h);
        form[2] = h.id;
        st.chats.computeIfAbsent(b.id, k -> new java.util.ArrayList<>()).add(obj("Id", st.nextId(), "BookId", b.id, "UserId", u.id,
                "Type", 1, "Message", h.message, "HongBaoId", h.id, "HongBaoTitle", h.message, "HongBaoType", type,
                "TimeSpan", h.created, "ActionUrl", share(b, h.id)));
        return result(0, "Sent", null).put("HongBaoId", h.id).put("HongBaoShareActionUrl", share(b, h.id)).put("Balance", u.balance);
    }

    /** One packet as HongBaoItem reads it, with the reader's own state (UseStatus -1: they took a piece). */
    private JSONObject item(Req r, RedPacket h) throws Exception {
        User sender = st.users.get(h.senderId);
        Book b = st.books.get(h.bookId);
        User u = r.user;
        Piece mine = u == null ? null : h.pieceOf(u.id);
        long fans = sender.fansValue.getOrDefault(b.id, 0L);
        int level = fans == 0 ? 0 : 1 + (int) (fans / 100);
        return obj("HongBaoId", h.id, "UserId", sender.id, "NickName", sender.nick, "HeadIconImg", Accounts.headUrl(r, sender),
                "BookId", b.id, "BookName", b.name, "GetRuleType", h.type, "Type", h.type, "Message", h.message, "TotalMoney", h.total,
                "ExpiredTime", h.expires, "HongBaoSign", u == null ? "" : sign(h, u), "IsPopUp", 1, "IsAuthor", 0,
                "UserRankLevel", level, "UserRankName", "Fans LV" + level,
                "UseStatus", mine != null ? -1 : h.status(),
                "UsePieceStatus", mine != null ? 1 : 0, "UsePieceId", mine != null ? mine.no : 0);
    }

    /**
     * The reader's check on a chapter: the book's packets they can still take (of one type, or all
     * for a negative type), and how many messages and packets came since timeStamp.
     */
    private Object check(Req r) throws Exception {
        Book b = book(r);
        long since = r.l("timeStamp", 0);
        int type = r.i("type", -2);
        JSONArray open = new JSONArray();
        int packets = 0;
        for (RedPacket h : st.redPackets.values()) {
            if (h.bookId == b.id) {
                settle(h);
                packets += h.created > since ? 1 : 0;
                JSONObject item = item(r, h);
                if (item.getInt("UseStatus") == 0 && (type < 0 || h.type == type)) {
                    open.put(item);
                }
            }
        }
        int messages = 0;
        for (JSONObject m : st.chats.getOrDefault(b.id, new java.util.ArrayList<>())) {
            messages += m.optInt("Type") == 0 && m.optLong("TimeSpan") > since && (r.user == null || m.optLong("UserId") != r.user.id) ? 1 : 0;
        }
        return ok(open).put("IsCanUseHongBao", 1).put("IsHaveUnreadMsg", messages).put("IsHaveUnreadHongBao", packets)
                .put("ActionUrl", "QDReader://DiscussArea?bookID=" + b.id + "&bookName=" + URLEncoder.encode(b.name, "UTF-8").replace("+", "%20"));
    }

    private RedPacket packet(Req r) {
        RedPacket h = st.redPackets.get(r.l("hongBaoId", 0));
        if (h == null) {
            throw new Status(404);
        }
        settle(h);
        return h;
    }

    private Object detail(Req r) throws Exception {
        RedPacket h = packet(r);
        return ok(item(r, h)).put("ActionUrl", share(st.books.get(h.bookId), h.id));
    }

    private static JSONObject answer(int code, int target, String message) throws Exception {
        return result(code, message, null).put("TargetType", target);
    }

    /**
     * Takes the next piece for the reader (TargetType 1), or says why not: inline (2) or, for a
     * type 2 packet taken without donating, a dialog (0) whose code -30001 leads to the donating take.
     */
    private Object take(Req r, boolean donate) throws Exception {
        User u = r.need();
        RedPacket h = packet(r);
        Book b = st.books.get(h.bookId);
        if (!sign(h, u).equals(r.s("sign")) || h.bookId != r.i("bookId", h.bookId)) {
            return answer(-1, 3, "This red packet is not valid");
        }
        Piece mine = h.pieceOf(u.id);
        if (mine != null) {
            return answer(-1, 2, "You already took " + mine.amount + " points from this red packet");
        }
        if (h.status() != 0) {
            return answer(h.status(), 2, h.status() == -2 ? "This red packet has expired" : "Every piece has been taken");
        }
        if (h.type == 2 && !donate) {
            return answer(-30001, 0, "The points of this red packet go to " + b.name + " as your donation.")
                    .put("Title", "Donation red packet").put("BtnText", "Take and donate").put("GiftMsg", "");
        }
        Piece p = h.pieceOf(0);
        p.userId = u.id;
        p.time = System.currentTimeMillis();
        p.donated = donate;
        String url = r.base + "Atom.axd/Web/HongBao/HongBaoResult?fromType=take&hongBaoId=" + h.id + "&pieceId=" + p.no + "&bookId=" + b.id;
        if (donate) {
            b.fans += p.amount;
            u.fansValue.merge(b.id, (long) p.amount, Long::sum);
            return answer(0, 1, "You gave the " + p.amount + " points of your piece to " + b.name).put("ActionUrl", url);
        }
        u.balance += p.amount;
        return answer(0, 1, "You got " + p.amount + " points").put("ActionUrl", url).put("Balance", u.balance);
    }

    /** The page of one packet: who sent it and who took which piece. */
    private Object page(Req r) throws Exception {
        RedPacket h = packet(r);
        StringBuilder b = new StringBuilder("<p>").append(esc(st.users.get(h.senderId).nick)).append(": ").append(esc(h.message))
                .append("</p><p>").append(h.total).append(" points in ").append(h.pieces.size()).append(" pieces for ")
                .append(esc(st.books.get(h.bookId).name)).append("</p><ul>");
        for (Piece p : h.pieces) {
            if (p.userId != 0) {
                b.append("<li>").append(esc(st.users.get(p.userId).nick)).append(": ").append(p.amount).append(" points")
                        .append(p.donated ? " (donated)" : "").append(p.no == r.i("pieceId", 0) ? " &#8592;" : "").append("</li>");
            }
        }
        return html("Red packet", b.append("</ul>").toString());
    }

    /** The reader's sent or received packets. */
    private Object mine(Req r, boolean sent) throws Exception {
        if (r.user == null) {
            return html("Red packets", "<p>Log in to see your red packets.</p>");
        }
        StringBuilder b = new StringBuilder("<ul>");
        for (RedPacket h : st.redPackets.values()) {
            settle(h);
            Piece p = h.pieceOf(r.user.id);
            int taken = 0;
            for (Piece x : h.pieces) {
                taken += x.userId != 0 ? 1 : 0;
            }
            if (sent ? h.senderId == r.user.id : p != null) {
                b.append("<li>").append(esc(st.books.get(h.bookId).name)).append(": ").append(sent ? h.total + " points, "
                        + taken + " of " + h.pieces.size() + " pieces taken" : p.amount + " points").append("</li>");
            }
        }
        return html(sent ? "Red packets I sent" : "Red packets I took", b.append("</ul>").toString());
    }
}
