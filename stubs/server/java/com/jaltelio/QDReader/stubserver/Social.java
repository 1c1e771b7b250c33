package com.jaltelio.QDReader.stubserver;

import static com.jaltelio.QDReader.stubserver.StandInServer.fail;
import static com.jaltelio.QDReader.stubserver.StandInServer.obj;
import static com.jaltelio.QDReader.stubserver.StandInServer.ok;
import static com.jaltelio.QDReader.stubserver.StandInServer.result;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import com.jaltelio.QDReader.stubserver.StandInServer.Req;
import com.jaltelio.QDReader.stubserver.StandInServer.Status;
import com.jaltelio.QDReader.stubserver.Store.Book;
import com.jaltelio.QDReader.stubserver.Store.BookList;
import com.jaltelio.QDReader.stubserver.Store.User;

/**
 * Stands for the app's server: book comments and replies, recommendation and month tickets, donations
 * (fans), authors, readers' book lists with their comments, and each book's discussion area.
 */
final class Social {
    private static final String[] REASONS = {"Advertising", "Offensive content", "Unrelated to books", "Other"};
    private final StandInServer s;
    private final Store st;
    private final Map<Long, Set<Long>> diggs = new HashMap<>();
    private final Map<Integer, Area> areas = new HashMap<>();
    /** each book's votes: recommendation and month tickets, donations */
    private final Map<Integer, List<JSONObject>> votes = new HashMap<>();

    /** A book's discussion area: its owner (who picks the admins), the admins, and who may talk. */
    private static final class Area {
        long owner;
        final Set<Long> admins = new java.util.LinkedHashSet<>();
        int maxAdmins = 5, leastFansLevel;
    }

    private Social(StandInServer s) {
        this.s = s;
        this.st = s.store;
        for (JSONObject a : Store.objects(st.data.optJSONArray("discussAreas"))) {
            Area area = area(a.optInt("bookId"));
            area.owner = st.findUser(a.optString("owner")).id;
            for (int i = 0; i < a.optJSONArray("admins").length(); i++) {
                area.admins.add(st.findUser(a.optJSONArray("admins").optString(i)).id);
            }
            area.maxAdmins = a.optInt("maxAdmins", 5);
        }
    }

    static void register(StandInServer s) {
        Social x = new Social(s);
        s.route(x::reviews, "Atom.axd/Api/Review/Get");
        s.route(x::addReview, "Atom.axd/Api/Review/Add");
        s.route(x::addReply, "Atom.axd/Api/Review/AddReply");
        s.route(x::replies, "Atom.axd/Api/Review/GetReply");
        s.route(x::digg, "Atom.axd/Api/Review/Digg");
        s.route(x::interaction, "Atom.axd/Api/InterAction/GetReview");
        s.route(x::front, "Atom.axd/Api/InterAction/GetFront", "Atom.axd/Api/InterAction/GetFrontNonAnony");
        s.route(r -> x.tickets(r, false), "Atom.axd/Api/InterAction/GetRecomTicket");
        s.route(r -> x.tickets(r, true), "Atom.axd/Api/InterAction/GetMonthTicket");
        s.route(x::donateInfo, "Atom.axd/Api/InterAction/GetDonate");
        s.route(x::voteRecommend, "Atom.axd/Api/InterAction/VoteRecomTicket");
        s.route(x::voteMonth, "Atom.axd/Api/InterAction/VoteMonthTicket",
                "Atom.axd/Api/InterAction/VotePinkTicket", "Atom.axd/Api/InterAction/VoteJingPinTicket");
        s.route(x::donate, "Atom.axd/Api/InterAction/AddDonate");
        s.route(x::fans, "Atom.axd/Api/BookStore/GetBookFansList", "Atom.axd/Api/BookStore/GetBookFansFames");
        s.route(x::fansValue, "Atom.axd/Api/BookStore/GetUserBookFansValue");
        s.route(x::author, "Atom.axd/Api/User/GetAuthorInfo");
        s.route(r -> ok(obj("bookListMaxLength", 25, "bookListDesMaxLength", 200, "bookListOwnerMaxLength", 200,
                "bookRecommMaxLenth", 200)), "Atom.axd/Api/BookList/GetConfig");
        s.route(x::createList, "Atom.axd/Api/BookList/Add");
        s.route(x::updateList, "Atom.axd/Api/BookList/Update");
        s.route(x::deleteList, "Atom.axd/Api/BookList/Del");
        s.route(r -> x.listBook(r, true), "Atom.axd/Api/BookList/AddBook", "Atom.axd/Api/BookList/EditRecom");
        s.route(r -> x.listBook(r, false), "Atom.axd/Api/BookList/DelBook");
        s.route(x::collect, "Atom.axd/Api/BookList/Collect");
        s.route(x::likeBook, "Atom.axd/Api/BookList/LikeBook");
        s.route(x::square, "Atom.axd/Api/BookList/GetSquare", "Atom.axd/Api/BookList/GetDiscover");
        s.route(r -> ok(x.listJson(r, x.list(r), true)), "Atom.axd/Api/BookList/Detail");
        s.route(r -> ok(x.listJson(r, x.list(r), false).put("bookListMaxLength", 25).put("bookListDesMaxLength", 200)
                .put("bookListOwnerMaxLength", 200)), "Atom.axd/Api/BookList/GetBookListInfo");
        s.route(r -> ok(obj("recom", x.list(r).books.getOrDefault(r.i("bookid", 0), ""), "bookRecommMaxLenth", 200)),
                "Atom.axd/Api/BookList/GetBookInfo");
        s.route(x::myLists, "Atom.axd/Api/BookList/GetMyCreateBookList");
        s.route(r -> x.lists(r, l -> r.user != null && l.collectors.contains(r.user.id)), "Atom.axd/Api/BookList/GetMyCollectBookList");
        s.route(r -> x.lists(r, l -> l.books.containsKey(r.i("bookid", 0))), "Atom.axd/Api/BookList/GetRelation");
        s.route(x::reasons, "Atom.axd/Api/BookList/GetReason", "Atom.axd/Api/HongBaoChat/GetReportReson");
        s.route(x::report, "Atom.axd/Api/BookList/ReportReason", "Atom.axd/Api/HongBaoChat/ReportChatInfo");
        s.route(x::listComments, "Atom.axd/Api/BookListComment/GetList");
        s.route(x::addListComment, "Atom.axd/Api/BookListComment/Add");
        s.route(x::deleteListComment, "Atom.axd/Api/BookListComment/Delete");
        s.route(x::chat, "Atom.axd/Api/HongBaoChat/GetList");
        s.route(x::say, "Atom.axd/Api/HongBaoChat/SendMessage");
        s.route(x::role, "Atom.axd/Api/HongBaoChat/GetUserRole");
        s.route(x::areaConf, "Atom.axd/Api/HongBaoChat/GetHongBaoChatConf");
        s.route(x::admins, "Atom.axd/Api/HongBaoChat/GetAdminList");
        s.route(x::setAdmin, "Atom.axd/Api/HongBaoChat/SetAdmin");
        s.route(r -> ok(x.fansLevels()), "Atom.axd/Api/HongBaoChat/GetFansLevelList");
        s.route(x::setLeastFansLevel, "Atom.axd/Api/HongBaoChat/SetLeastFansLevel");
    }

    private Book book(Req r) throws Exception {
        Book b = st.books.get(r.i("bookId", 0));
        if (b == null) {
            throw new Status(404);
        }
        return b;
    }

    private JSONObject post(Req r, JSONObject p) throws Exception {
        User u = st.users.get(p.optLong("UserId"));
        // as ForumPost reads them: a comment's ReviewId is its own id, a reply's its comment's; PostId 0 marks the comment
        boolean comment = p.optLong("ReviewId") == 0;
        return new JSONObject(p.toString()).put("NickName", u.nick).put("UserName", u.nick)
                .put("UserHeadIcon", Accounts.headUrl(r, u)).put("RankName", "LV" + (1 + u.score / 100))
                .put("ReviewId", comment ? p.optLong("Id") : p.optLong("ReviewId")).put("PostId", comment ? 0 : p.optLong("Id"));
    }

    private JSONObject newPost(User u, int bookId, long reviewId, String subject, String body) throws Exception {
        long now = System.currentTimeMillis();
        long id = st.nextId();
        JSONObject p = obj("Id", id, "PostId", id, "ReviewId", reviewId, "BookId", bookId, "UserId", u.id, "Subject", subject,
                "Body", body, "PostContent", body, "PostDate", now, "CreateTime", now, "PostCount", 0, "ViewCount", 0,
                "VoteYes", 0, "VoteAgainst", 0, "Type", reviewId == 0 ? 1 : 2, "From", "Android");
        st.reviews.add(p);
        u.comments++;
        return p;
    }

    private JSONObject find(long id) throws Exception {
        for (JSONObject p : st.reviews) {
            if (p.optLong("Id") == id) {
                return p;
            }
        }
        throw new Status(404);
    }

    /**
     * A book's comments, newest first, or by votes with bestType 1; pageindex from 1 (the app's
     * reviewId is the smallest id it has seen, kept across reloads: the pages go by pageindex).
     */
    private Object reviews(Req r) throws Exception {
        Book b = book(r);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject p : st.reviews) {
            if (p.optInt("BookId") == b.id && p.optLong("ReviewId") == 0) {
                list.add(p);
            }
        }
        list.sort(Comparator.comparingLong(p -> r.i("bestType", 0) == 1 ? -p.optLong("VoteYes") : -p.optLong("Id")));
        return ok(page(r, list, "pageindex"));
    }

    private JSONArray page(Req r, List<JSONObject> list, String pageKey) throws Exception {
        int size = Math.max(1, r.i("pageSize", r.i("size", 20)));
        int page = Math.max(1, r.i(pageKey, 1));
        JSONArray out = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) {
            out.put(post(r, list.get(i)));
        }
        return out;
    }

    private String text(Req r) throws Exception {
        String t = (r.s("content").isEmpty() ? r.s("body") : r.s("content")).trim();
        if (t.isEmpty()) {
            throw new IllegalArgumentException();
        }
        return t;
    }

    private Object addReview(Req r) throws Exception {
        User u = r.need();
        Book b = book(r);
        if (text(r).length() > 2000) {
            return fail(-1, "A comment has at most 2000 characters");
        }
        JSONObject p = newPost(u, b.id, 0, r.s("subject").isEmpty() ? r.s("title") : r.s("subject"), text(r));
        return result(0, "Posted", obj("ReviewId", p.optLong("Id")));
    }

    private Object addReply(Req r) throws Exception {
        User u = r.need();
        JSONObject parent = find(r.l("reviewId", 0));
        JSONObject p = newPost(u, parent.optInt("BookId"), parent.optLong("Id"), "", text(r));
        parent.put("PostCount", parent.optInt("PostCount") + 1);
        if (parent.optLong("UserId") != u.id) {
            st.notify(parent.optLong("UserId"), 0, "New reply", u.nick + " replied to your comment: " + p.optString("Body"),
                    "QDReader://ShowBook/" + parent.optInt("BookId"));
        }
        return result(0, "Posted", obj("PostId", p.optLong("Id")));
    }

    private Object replies(Req r) throws Exception {
        JSONObject parent = find(r.l("reviewId", 0));
        parent.put("ViewCount", parent.optInt("ViewCount") + 1);
        List<JSONObject> list = new ArrayList<>();
        if (r.l("lastPostId", 0) == 0) {
            list.add(parent); // the comment itself heads its first page
        }
        for (JSONObject p : st.reviews) {
            if (p.optLong("ReviewId") == parent.optLong("Id") && p.optLong("Id") > r.l("lastPostId", 0)) {
                list.add(p);
            }
        }
        return ok(page(r, list, "pageIndex"));
    }

    private Object digg(Req r) throws Exception {
        User u = r.need();
        JSONObject p = find(r.l("reviewId", r.l("id", 0)));
        if (!diggs.computeIfAbsent(p.optLong("Id"), k -> new HashSet<>()).add(u.id)) {
            return fail(-1, "You already voted");
        }
        String key = r.i("type", 1) == 1 ? "VoteYes" : "VoteAgainst";
        p.put(key, p.optInt(key) + 1);
        return ok(obj("VoteYes", p.optInt("VoteYes"), "VoteAgainst", p.optInt("VoteAgainst")));
    }

    /** A book's votes of one kind (tj recommendation, yp month ticket, ds donation) since a time, newest first. */
    private List<JSONObject> votes(int bookId, String kind, long since) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject v : votes.getOrDefault(bookId, new ArrayList<>())) {
            if (v.optString("Kind").equals(kind) && v.optLong("Time") >= since) {
                list.add(0, v);
            }
        }
        return list;
    }

    private long count(int bookId, String kind, long since) {
        long n = 0;
        for (JSONObject v : votes(bookId, kind, since)) {
            n += v.optLong("Count");
        }
        return n;
    }

    /** The book's place among the books by votes of the kind since the time; 0 without votes. */
    private int rank(int bookId, String kind, long since) {
        long mine = count(bookId, kind, since);
        int above = 0;
        for (int other : st.books.keySet()) {
            above += count(other, kind, since) > mine ? 1 : 0;
        }
        return mine > 0 ? above + 1 : 0;
    }

    private void vote(User u, Book b, String kind, int count, String remark) {
        votes.computeIfAbsent(b.id, k -> new ArrayList<>()).add(obj("Kind", kind, "UserId", u.id, "Count", count,
                "Time", System.currentTimeMillis(), "Msg", u.nick + ": " + remark));
    }

    private JSONArray voteLog(Req r, List<JSONObject> list) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject v : list.subList(0, Math.min(20, list.size()))) {
            User u = st.users.get(v.optLong("UserId"));
            out.put(obj("UserId", u.id, "NickName", u.nick, "UserHeadIcon", Accounts.headUrl(r, u), "Time", v.optLong("Time"),
                    "Msg", v.optString("Msg"), "From", "Android"));
        }
        return out;
    }

    private static long weekAgo() {
        return System.currentTimeMillis() - 7 * Store.DAY;
    }

    /** The first day of this month (UTC+8, as Store.month()), in milliseconds. */
    private static long monthStart() {
        java.time.LocalDate d = java.time.LocalDate.ofEpochDay(Store.today()).withDayOfMonth(1);
        return d.toEpochDay() * Store.DAY - 8 * 3600000L;
    }

    private int reviewCount(Book b) {
        int count = 0;
        for (JSONObject p : st.reviews) {
            count += p.optInt("BookId") == b.id && p.optLong("ReviewId") == 0 ? 1 : 0;
        }
        return count;
    }

    /** The comments page's header, as BookParser.parseBookInfo reads it: the book and its YP/TJ/DS vote blocks. */
    private Object interaction(Req r) throws Exception {
        Book b = book(r);
        JSONObject on = obj("Enable", 1, "MsgInfo", "");
        return ok(obj("BookId", b.id, "BookName", b.name, "Author", st.authors.get(b.authorId).optString("name"), "AuthorId", b.authorId,
                "BookImageUrl", Books.cover(r, b.id), "BookFansCount", books().fansCount(b), "YP", on, "TJ", on, "DS", on,
                "ForumCount", reviewCount(b), "BestReviewCount", reviewCount(b)));
    }

    /** The book's vote counts with the reader's tickets left, in the PL/TJ/DS/YP blocks MonthlyTicket reads. */
    private Object front(Req r) throws Exception {
        Book b = book(r);
        if (r.user != null) {
            st.refreshTickets(r.user);
        }
        return ok(obj("PL", obj("Count", reviewCount(b), "Enable", 1),
                "TJ", obj("Count", b.recommends, "Enable", 1, "CanVoteTicketCount", r.user != null ? r.user.recomTickets : 0),
                "DS", obj("Count", b.fans, "Enable", 1),
                "YP", obj("Count", b.monthTickets, "Enable", 1, "CanVoteTicketCount", r.user != null ? r.user.monthTickets : 0)));
    }

    /**
     * The ticket page as TicketInfo reads it: recommendation tickets (BookType 1, the main site's
     * tickets, with this week's votes) or month tickets (with this month's votes).
     */
    private Object tickets(Req r, boolean month) throws Exception {
        User u = r.need();
        Book b = book(r);
        st.refreshTickets(u);
        String author = st.authors.get(b.authorId).optString("name");
        if (month) {
            long since = monthStart();
            return ok(obj("Enable", 1, "BookName", b.name, "BookImageUrl", Books.cover(r, b.id), "AuthorId", b.authorId, "Author", author,
                    "TopNum", rank(b.id, "yp", since), "TicketCount", count(b.id, "yp", since), "UserMonthCount", u.monthTickets,
                    "VoteLogList", voteLog(r, votes(b.id, "yp", since)), "MaxVoteMonthNumType", 0));
        }
        long since = weekAgo();
        return ok(obj("Enable", 1, "BookName", b.name, "ImgUrl", Books.cover(r, b.id), "AuthorId", b.authorId, "Author", author,
                "BookType", 1, "ticketAvailable", u.recomTickets, "ticketAvailableMain", u.recomTickets, "Rank", rank(b.id, "tj", since),
                "VoteWeek", count(b.id, "tj", since), "VoteDay", count(b.id, "tj", System.currentTimeMillis() - Store.DAY),
                "VoteLogList", voteLog(r, votes(b.id, "tj", since)), "MaxVoteCommendNumType", 0));
    }

    /** The donation page as DonateInfo reads it: the balance, the book's donations and the amounts offered (catalog.json). */
    private Object donateInfo(Req r) throws Exception {
        User u = r.need();
        Book b = book(r);
        JSONArray gears = new JSONArray();
        JSONArray amounts = st.data.getJSONArray("donateGears");
        for (int i = 0; i < amounts.length(); i++) {
            gears.put(obj("Price", amounts.getInt(i), "Unit", "points", "Text", String.valueOf(amounts.getInt(i)), "Selected", i == 0 ? 1 : 0));
        }
        JSONArray messages = new JSONArray();
        for (JSONObject v : votes(b.id, "ds", 0)) {
            messages.put(obj("DonateMsg", v.optString("Msg")));
        }
        return ok(obj("Enable", 1, "Balance", u.balance, "BookName", b.name, "Author", st.authors.get(b.authorId).optString("name"),
                "CountNum", votes(b.id, "ds", 0).size(), "WeekCount", votes(b.id, "ds", weekAgo()).size(), "GearList", gears,
                "DonateInfoMsg", messages, "HelpUrl", r.base + "Atom.axd/Web/Help/Donate"));
    }

    private Books books() throws Exception {
        return s.books;
    }

    /** Recommendation tickets come free each day; each vote spends one. */
    private Object voteRecommend(Req r) throws Exception {
        User u = r.need();
        Book b = book(r);
        st.refreshTickets(u);
        int n = Math.max(1, r.i("count", 1));
        if (n > u.recomTickets) {
            return fail(-1, "You have " + u.recomTickets + " recommendation ticket(s) left today");
        }
        u.recomTickets -= n;
        b.recommends += n;
        vote(u, b, "tj", n, r.s("remark"));
        return result(0, "Thank you for recommending", obj("TicketAvailableMain", u.recomTickets))
                .put("RecommTicket", n).put("RecommAvailable", u.recomTickets);
    }

    /** Month tickets come each month (catalog.json, monthTicketsPerMonth); each vote spends one. */
    private Object voteMonth(Req r) throws Exception {
        User u = r.need();
        Book b = book(r);
        st.refreshTickets(u);
        int n = Math.max(1, r.i("count", 1));
        if (n > u.monthTickets) {
            return fail(-1, "You have " + u.monthTickets + " month ticket(s) left this month");
        }
        u.monthTickets -= n;
        b.monthTickets += n;
        vote(u, b, "yp", n, r.s("remark"));
        return result(0, "Thank you for your month ticket", obj("MonthAvailable", u.monthTickets))
                .put("MonthTicket", n).put("MonthAvailable", u.monthTickets);
    }

    /** A donation to the book, paid from the balance; refused for want of balance. */
    private Object donate(Req r) throws Exception {
        User u = r.need();
        Book b = book(r);
        int amount = r.i("amount", r.i("count", 0));
        if (amount <= 0) {
            return fail(-2, "Choose an amount");
        }
        if (amount > u.balance) {
            return fail(-4, "Your balance is too low; please charge first");
        }
        u.balance -= amount;
        b.fans += amount;
        u.fansValue.merge(b.id, (long) amount, Long::sum);
        vote(u, b, "ds", amount, r.s("remark"));
        return result(0, "Thank you for your support", obj("Balance", u.balance)).put("DonateValue", amount).put("FanValue", amount);
    }

    private List<User> fansOf(int bookId) throws Exception {
        List<User> fans = new ArrayList<>();
        for (User u : st.users.values()) {
            if (u.fansValue.containsKey(bookId)) {
                fans.add(u);
            }
        }
        fans.sort(Comparator.comparingLong(u -> -u.fansValue.get(bookId)));
        return fans;
    }

    private Object fans(Req r) throws Exception {
        Book b = book(r);
        JSONArray out = new JSONArray();
        List<User> fans = fansOf(b.id);
        for (int i = 0; i < fans.size(); i++) {
            User u = fans.get(i);
            out.put(obj("Rank", i + 1, "UserId", u.id, "NickName", u.nick, "HeadImage", Accounts.headUrl(r, u),
                    "FansValue", u.fansValue.get(b.id)));
        }
        return ok(out);
    }

    private Object fansValue(Req r) throws Exception {
        Book b = book(r);
        long userId = r.l("userId", r.user != null ? r.user.id : 0);
        List<User> fans = fansOf(b.id);
        for (int i = 0; i < fans.size(); i++) {
            if (fans.get(i).id == userId) {
                return ok(obj("FansValue", fans.get(i).fansValue.get(b.id), "Rank", i + 1));
            }
        }
        return ok(obj("FansValue", 0, "Rank", 0));
    }

    private Object author(Req r) throws Exception {
        JSONObject a = st.authors.get(r.i("authorId", 0));
        if (a == null) {
            return fail(-1, "No such author");
        }
        JSONArray list = new JSONArray();
        long words = 0;
        long fans = 0;
        long first = Long.MAX_VALUE;
        for (Book b : st.books.values()) {
            if (b.authorId == a.optInt("id")) {
                list.put(books().bookJson(r, b));
                words += st.wordCount(b);
                fans += books().fansCount(b);
                first = Math.min(first, b.chapters.get(0).time);
            }
        }
        return ok(obj("AuthorId", a.optInt("id"), "AuthorName", a.optString("name"), "AuthorLevel", a.optString("level"),
                "AuthorDesc", a.optString("desc"), "RealImageUrl", r.base + "Atom.axd/Api/User/GetHeadImage?imageid=" + a.optInt("id"),
                "AuthorWordsCount", words, "AuthorFansCount", fans, "AuthorBook", list.length() > 0 ? list.getJSONObject(0).optString("BookName") : "",
                "WriteDayCount", first == Long.MAX_VALUE ? 0 : (System.currentTimeMillis() - first) / Store.DAY,
                "AuthorDynamic", "", "Books", list));
    }

    // ---- book lists -----------------------------------------------------------------------------

    private BookList list(Req r) throws Exception {
        BookList l = st.bookLists.get(r.i("id", r.i("bookListId", 0)));
        if (l == null) {
            throw new Status(404);
        }
        return l;
    }

    private BookList own(Req r) throws Exception {
        BookList l = list(r);
        if (l.ownerId != r.need().id) {
            throw new Status(403);
        }
        return l;
    }

    /** A book list with the lower-case keys BookList and FavoriteBookInfo read; books paged when asked. */
    JSONObject listJson(Req r, BookList l, boolean withBooks) throws Exception {
        User owner = st.users.get(l.ownerId);
        long me = r.user != null ? r.user.id : -1;
        JSONArray imgs = new JSONArray();
        JSONArray bookArray = new JSONArray();
        List<Integer> ids = new ArrayList<>(l.books.keySet());
        int size = Math.max(1, r.i("size", 20));
        int page = Math.max(1, r.i("page", 1));
        for (int i = 0; i < ids.size(); i++) {
            Book b = st.books.get(ids.get(i));
            if (imgs.length() < 3) {
                imgs.put(obj("imgUrl", b.id)); // covers by book id, as RecomSquareListView and BookList read them
            }
            if (withBooks && i >= (page - 1) * size && i < page * size) {
                Set<Long> likes = l.likes.getOrDefault(b.id, new HashSet<>());
                bookArray.put(obj("bookId", b.id, "bookName", b.name, "bookAuthor", st.authors.get(b.authorId).optString("name"),
                        "bookIntroWords", b.description, "bookBriefWords", l.books.get(b.id), "beFavoredCount", likes.size(),
                        "isSelftFavored", likes.contains(me) ? 1 : 0, "bookEditTime", b.chapters.get(b.chapters.size() - 1).time,
                        "isOffLine", 1)); // the app reads 0 as taken down (FavoriteBookInfo)
            }
        }
        JSONObject o = obj("id", l.id, "name", l.name, "des", l.des, "ownerDes", l.ownerDes, "collectCount", l.collectors.size(),
                "commentCount", l.comments.size(), "bookCount", l.books.size(), "isCollect", l.collectors.contains(me) ? 1 : 0,
                "isSelfCreate", l.ownerId == me ? 1 : 0, "isAddBook", l.ownerId == me ? 1 : 0, "authorId", l.ownerId,
                "authorName", owner.nick, "authorHeadImg", Accounts.headUrl(r, owner), "imgUrls", imgs,
                "shareUrl", r.base + "Atom.axd/Web/BookList/" + l.id, "shareTitle", l.name, "shareImgUrl", ids.isEmpty() ? "" : Books.cover(r, ids.get(0)));
        return withBooks ? o.put("books", bookArray) : o;
    }

    /**
     * The head of the reader's own lists page (RecomSquareListView reads it): every reader may make
     * lists (enable 1), a link about lists, and the lists the reader made (none when logged out).
     */
    private Object myLists(Req r) throws Exception {
        JSONArray mine = new JSONArray();
        for (BookList l : st.bookLists.values()) {
            if (r.user != null && l.ownerId == r.user.id) {
                mine.put(listJson(r, l, false));
            }
        }
        return ok(obj("enable", 1, "url", r.base + "Atom.axd/Web/BookList/Help", "urlText", "About book lists",
                "des", "Gather the books you love into lists for other readers.", "myCreate", mine));
    }

    private Object lists(Req r, java.util.function.Predicate<BookList> filter) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (BookList l : st.bookLists.values()) {
            if (filter.test(l)) {
                out.add(listJson(r, l, true));
            }
        }
        JSONArray page = new JSONArray();
        int size = Math.max(1, r.i("size", 20));
        int p = Math.max(1, r.i("page", 1));
        for (int i = (p - 1) * size; i < Math.min(out.size(), p * size); i++) {
            page.put(out.get(i));
        }
        return ok(page);
    }

    /** The lists square: newest first, or the most collected with type 1 (and always for GetDiscover). */
    private Object square(Req r) throws Exception {
        List<BookList> all = new ArrayList<>(st.bookLists.values());
        boolean popular = r.i("type", 1) == 1 || r.path.endsWith("getdiscover");
        all.sort(Comparator.comparingLong(l -> popular ? -l.collectors.size() : -l.id));
        JSONArray out = new JSONArray();
        int size = Math.max(1, r.i("size", 20));
        int p = Math.max(1, r.i("page", 1));
        for (int i = (p - 1) * size; i < Math.min(all.size(), p * size); i++) {
            out.put(listJson(r, all.get(i), true));
        }
        return ok(out);
    }

    /** A list's texts: the app URL-encodes them once more before sending them as form fields (RecomBookListPresenter). */
    private static String words(Req r, String key) throws Exception {
        return java.net.URLDecoder.decode(r.s(key), "UTF-8");
    }

    private Object createList(Req r) throws Exception {
        User u = r.need();
        String name = words(r, "name").trim();
        if (name.isEmpty() || name.length() > 25) {
            return fail(-1, "A list name has 1 to 25 characters");
        }
        BookList l = new BookList();
        l.id = (int) st.nextId();
        l.ownerId = u.id;
        l.name = name;
        l.des = words(r, "des");
        l.ownerDes = words(r, "ownerdes");
        st.bookLists.put(l.id, l);
        return ok(listJson(r, l, true));
    }

    private Object updateList(Req r) throws Exception {
        BookList l = own(r);
        if (words(r, "name").trim().isEmpty()) {
            return fail(-1, "A list needs a name");
        }
        l.name = words(r, "name").trim();
        l.des = words(r, "des");
        l.ownerDes = words(r, "ownerdes");
        return ok(listJson(r, l, false));
    }

    private Object deleteList(Req r) throws Exception {
        st.bookLists.remove(own(r).id);
        return ok(null);
    }

    private Object listBook(Req r, boolean put) throws Exception {
        BookList l = own(r);
        int bookId = r.i("bookid", 0);
        if (!st.books.containsKey(bookId)) {
            return fail(-2, "No such book");
        }
        if (put) {
            if (!l.books.containsKey(bookId) && l.books.size() >= 25) {
                return fail(-3, "A list holds at most 25 books");
            }
            l.books.put(bookId, words(r, "recom"));
        } else {
            l.books.remove(bookId);
        }
        return ok(listJson(r, l, false));
    }

    private Object collect(Req r) throws Exception {
        User u = r.need();
        BookList l = list(r);
        if (r.i("type", 0) == 0) { // 0 collects, 1 cancels (the app sends 1 for a list it holds)
            l.collectors.add(u.id);
        } else {
            l.collectors.remove(u.id);
        }
        return ok(obj("collectCount", l.collectors.size(), "isCollect", l.collectors.contains(u.id) ? 1 : 0));
    }

    private Object likeBook(Req r) throws Exception {
        User u = r.need();
        BookList l = list(r);
        Set<Long> likes = l.likes.computeIfAbsent(r.i("bookid", 0), k -> new HashSet<>());
        if (r.i("type", 0) == 0) { // 0 likes, 1 takes the like back
            likes.add(u.id);
        } else {
            likes.remove(u.id);
        }
        return ok(obj("beFavoredCount", likes.size(), "isSelftFavored", likes.contains(u.id) ? 1 : 0));
    }

    private Object reasons(Req r) throws Exception {
        JSONArray out = new JSONArray();
        for (int i = 0; i < REASONS.length; i++) {
            out.put(obj("reasonId", i + 1, "reason", REASONS[i]));
        }
        return ok(out);
    }

    private Object report(Req r) throws Exception {
        User u = r.need();
        System.out.println("[stand-in] report from user " + u.id + " on /" + r.path + ": " + r.p);
        if (r.path.contains("booklist")) {
            list(r).reports.add(obj("UserId", u.id, "reasonId", r.i("reasonid", 0), "reason", r.s("reason")));
        }
        return ok(null);
    }

    private Object listComments(Req r) throws Exception {
        BookList l = list(r);
        JSONArray out = new JSONArray();
        int size = Math.max(1, r.i("size", 20));
        int p = Math.max(1, r.i("page", 1));
        for (int i = (p - 1) * size; i < Math.min(l.comments.size(), p * size); i++) {
            JSONObject c = l.comments.get(l.comments.size() - 1 - i);
            User u = st.users.get(c.optLong("UserId"));
            out.put(new JSONObject(c.toString()).put("NickName", u.nick).put("HeadImageUrl", Accounts.headUrl(r, u)));
        }
        return ok(out);
    }

    private Object addListComment(Req r) throws Exception {
        User u = r.need();
        BookList l = list(r);
        l.comments.add(obj("Id", st.nextId(), "UserId", u.id, "DeviceType", "Android", "Content", text(r),
                "CreateTime", System.currentTimeMillis()));
        u.comments++;
        if (l.ownerId != u.id) {
            st.notify(l.ownerId, 0, "New comment", u.nick + " commented on your list " + l.name, "");
        }
        return ok(null);
    }

    private Object deleteListComment(Req r) throws Exception {
        User u = r.need();
        for (BookList l : st.bookLists.values()) {
            for (JSONObject c : l.comments) {
                if (c.optLong("Id") == r.l("commentId", 0)) {
                    if (c.optLong("UserId") != u.id && l.ownerId != u.id) {
                        return fail(-1, "Only its writer or the list's owner can delete a comment");
                    }
                    l.comments.remove(c);
                    return ok(null);
                }
            }
        }
        return fail(-2, "No such comment");
    }

    // ---- discussion areas -------------------------------------------------------------------------

    private JSONObject chatJson(Req r, JSONObject m) throws Exception {
        User u = st.users.get(m.optLong("UserId"));
        return new JSONObject(m.toString()).put("UserName", u.nick).put("HeadImg", Accounts.headUrl(r, u))
                .put("IsSelf", r.user != null && r.user.id == u.id ? 1 : 0).put("FansLevel", fansLevel(u, m.optInt("BookId")))
                .put("Level", 1 + u.score / 100).put("PowerType", power(m.optInt("BookId"), u.id))
                .put("HongBaoStatus", m.has("HongBaoId") ? st.redPackets.get(m.optLong("HongBaoId")).status() : 0);
    }

    /** A book's discussion: messages newer than TimeSpan, or the latest PageSize ones. */
    private Object chat(Req r) throws Exception {
        Book b = book(r);
        List<JSONObject> all = st.chats.getOrDefault(b.id, new ArrayList<>());
        long since = r.l("TimeSpan", 0);
        int size = Math.max(1, r.i("PageSize", 20));
        JSONArray out = new JSONArray();
        int from = since > 0 ? 0 : Math.max(0, all.size() - size * Math.max(1, r.i("PageIndex", 1)));
        for (int i = from; i < all.size() && out.length() < size; i++) {
            if (all.get(i).optLong("TimeSpan") > since) {
                out.put(chatJson(r, all.get(i)));
            }
        }
        return ok(out);
    }

    private Object say(Req r) throws Exception {
        User u = r.need();
        Book b = book(r);
        String text = r.s("Message").trim();
        if (text.isEmpty() || text.length() > 200) {
            return fail(-1, "A message has 1 to 200 characters");
        }
        if (power(b.id, u.id) == 2 && fansLevel(u, b.id) < area(b.id).leastFansLevel) {
            return fail(-2, levelName(area(b.id).leastFansLevel) + " and above can talk here");
        }
        JSONObject m = obj("Id", st.nextId(), "BookId", b.id, "UserId", u.id, "Type", 0, "Message", text,
                "TimeSpan", System.currentTimeMillis(), "ActionUrl", "");
        st.chats.computeIfAbsent(b.id, k -> new ArrayList<>()).add(m);
        return ok(chatJson(r, m));
    }

    /** The user's power in the area (power()) with the fans level there. */
    private Object role(Req r) throws Exception {
        Book b = book(r);
        User u = st.users.get(r.l("userId", r.user != null ? r.user.id : 0));
        if (u == null) {
            return ok(obj("PowerType", 2, "FansLevel", 0, "Fans", 0, "ForbiddenExpiredTime", 0));
        }
        long fans = u.fansValue.getOrDefault(b.id, 0L);
        return ok(obj("PowerType", power(b.id, u.id), "FansLevel", fansLevel(u, b.id), "Fans", fans, "ForbiddenExpiredTime", 0));
    }

    private Area area(int bookId) {
        return areas.computeIfAbsent(bookId, k -> new Area());
    }

    /** As FansPermission reads PowerType: 0 the area's owner, 1 an admin, 2 a reader. */
    private int power(int bookId, long userId) {
        Area a = area(bookId);
        return a.owner == userId && userId != 0 ? 0 : a.admins.contains(userId) ? 1 : 2;
    }

    private static int fansLevel(User u, int bookId) {
        Long fans = u.fansValue.get(bookId);
        return fans == null ? 0 : 1 + (int) (fans / 100);
    }

    private static String levelName(int level) {
        return level == 0 ? "Every reader" : "Fans level " + level;
    }

    /** Entering a book's area: who the user is there and whether they may talk. Log in first. */
    private Object areaConf(Req r) throws Exception {
        User u = r.need();
        Book b = book(r);
        Area a = area(b.id);
        int power = power(b.id, u.id);
        boolean talk = power < 2 || fansLevel(u, b.id) >= a.leastFansLevel;
        return ok(obj("CanTalk", talk ? 1 : 0, "Type", talk ? 0 : 1, "Message", talk ? "" : levelName(a.leastFansLevel) + " and above can talk here",
                "ActionUrl", "", "OnLineNum", s.readersOnline(b.id), "IgnoreFansLevel", a.leastFansLevel,
                "IgnoreFansLevelText", levelName(a.leastFansLevel), "CurrentAdminCount", a.admins.size(), "MaxAdminCount", a.maxAdmins,
                "FansLevel", fansLevel(u, b.id), "Fans", String.valueOf(u.fansValue.getOrDefault(b.id, 0L)), "PowerType", power,
                "ForbiddenExpiredTime", 0, "MaxMessageLength", 200, "LeastFansLevel", a.leastFansLevel));
    }

    /** The area's admins, for its owner and admins. */
    private Object admins(Req r) throws Exception {
        User u = r.need();
        Book b = book(r);
        if (power(b.id, u.id) == 2) {
            return fail(-1, "Only the area's owner and admins can see this");
        }
        JSONArray list = new JSONArray();
        for (long id : area(b.id).admins) {
            User a = st.users.get(id);
            list.put(obj("UserId", a.id, "UserName", a.nick, "HeadImage", Accounts.headUrl(r, a), "FansLevel", levelName(fansLevel(a, b.id))));
        }
        return ok(obj("Adminlist", list, "IgnoreFansLevelText", levelName(area(b.id).leastFansLevel)));
    }

    /** The owner makes a reader an admin (isAdmin 1) or no longer one (0); Data is the admin count. */
    private Object setAdmin(Req r) throws Exception {
        User u = r.need();
        Book b = book(r);
        Area a = area(b.id);
        User target = st.users.get(r.l("userId", 0));
        if (a.owner != u.id) {
            return fail(-1, "Only the area's owner can choose its admins");
        }
        if (target == null || target.id == u.id) {
            return fail(-2, "No such reader");
        }
        if (r.i("isAdmin", 0) == 1) {
            if (!a.admins.contains(target.id) && a.admins.size() >= a.maxAdmins) {
                return fail(-3, "The area has " + a.maxAdmins + " admins already");
            }
            a.admins.add(target.id);
            return result(0, target.nick + " is now an admin", a.admins.size());
        }
        a.admins.remove(target.id);
        return result(0, target.nick + " is no longer an admin", a.admins.size());
    }

    private JSONArray fansLevels() throws Exception {
        JSONArray out = new JSONArray();
        for (int level = 0; level <= 5; level++) {
            out.put(obj("FansId", level, "FansLevel", levelName(level)));
        }
        return out;
    }

    /** The owner sets the least fans level a reader needs to talk in the area. */
    private Object setLeastFansLevel(Req r) throws Exception {
        User u = r.need();
        Book b = book(r);
        int level = r.i("fansLevel", -1);
        if (area(b.id).owner != u.id) {
            return fail(-1, "Only the area's owner can choose who may talk");
        }
        if (level < 0 || level > 5) {
            return fail(-2, "No such fans level");
        }
        area(b.id).leastFansLevel = level;
        return result(0, levelName(level) + " and above can talk here now", null);
    }
}
