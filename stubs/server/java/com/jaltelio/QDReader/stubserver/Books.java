package com.jaltelio.QDReader.stubserver;

import static com.jaltelio.QDReader.stubserver.StandInServer.fail;
import static com.jaltelio.QDReader.stubserver.StandInServer.obj;
import static com.jaltelio.QDReader.stubserver.StandInServer.ok;
import static com.jaltelio.QDReader.stubserver.StandInServer.result;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONObject;

import com.jaltelio.QDReader.stubserver.StandInServer.Raw;
import com.jaltelio.QDReader.stubserver.StandInServer.Req;
import com.jaltelio.QDReader.stubserver.StandInServer.Status;
import com.jaltelio.QDReader.stubserver.Store.Book;
import com.jaltelio.QDReader.stubserver.Store.Chapter;
import com.jaltelio.QDReader.stubserver.Store.ShelfItem;
import com.jaltelio.QDReader.stubserver.Store.User;

/**
 * Stands for the app's server: the store pages, rankings, categories, topics, search, book pages,
 * chapter lists and contents (VIP chapters encrypted as .qd bodies), buying chapters and units
 * against the balance, the bookshelf sync, bookmarks and update notices.
 */
final class Books {
    private final StandInServer s;
    private final Store st;

    private Books(StandInServer s) {
        this.s = s;
        this.st = s.store;
    }

    static Books register(StandInServer s) {
        Books b = new Books(s);
        s.route(r -> b.storePage(r, bk -> true, r.i("sId", 0)), "Atom.axd/Api/BookStore/GetBookStoreList");
        s.route(r -> b.storePage(r, bk -> !"连载".equals(bk.status), r.i("sId", 0)), "Atom.axd/Api/BookStore/GetFinishData");
        s.route(r -> b.storePage(r, bk -> b.st.last(bk, true) == null, r.i("sId", 0)), "Atom.axd/Api/BookStore/GetFreeList");
        s.route(b::forYou, "Atom.axd/Api/Recommend/GetIntellRecommend");
        s.route(b::channels, "Atom.axd/Api/BookStore/GetChannelList");
        s.route(b::rankings, "Atom.axd/Api/BookStore/GetTopBooksList");
        s.route(b::topBooks, "Atom.axd/Api/Tops/GetTopBooks");
        s.route(b::topics, "Atom.axd/Api/BookStore/GetTopicList");
        s.route(b::subject, "Atom.axd/Api/Recommend/GetRecommendDetail");
        s.route(b::sanJiang, "Atom.axd/Api/Recommend/GetSanJiangRecommend");
        s.route(r -> ok(b.list(r, b.sorted(bk -> b.site(bk) == r.i("sId", 0), bk -> -bk.chapters.get(bk.chapters.size() - 1).time))),
                "Atom.axd/Api/Recommend/GetWeeklyRecommend");
        s.route(b::search, "Atom.axd/Api/Search/GetBookStore", "Atom.axd/Api/Search/SearchBooks");
        s.route(b::autoComplete, "Atom.axd/Api/Search/AutoComplete");
        s.route(b::searchTops, "Atom.axd/Api/Search/SearchTops");
        s.route(r -> ok(b.list(r, b.sorted(bk -> true, bk -> -bk.recommends - bk.shelved))), "Atom.axd/Api/Search/SearchRecommendBooks");
        s.route(b::detail, "Atom.axd/Api/Book/Get");
        s.route(b::nonAnony, "Atom.axd/Api/Book/GetNonAnony", "Atom.axd/Api/Book/GetNonAnonyEx");
        s.route(r -> result(0, "", null).put("RecommendList", b.list(r, b.sameCategory(b.book(r)))), "Atom.axd/Api/Book/GetAnony");
        s.route(b::lastPage, "Atom.axd/Api/BookStore/GetLastPageInfo");
        s.route(r -> ok(b.list(r, b.sameCategory(b.book(r)))), "Atom.axd/Api/BookStore/GetRelatedBooks");
        s.route(r -> ok(b.list(r, b.sorted(bk -> bk.authorId == b.book(r).authorId, bk -> -bk.reads))), "Atom.axd/Api/BookStore/GetAuthorBooks");
        s.route(b::discount, "Atom.axd/Api/Book/GetBookDiscount");
        s.route(b::recommendWord, "Atom.axd/Api/Book/GetBookRecommendWord");
        s.route(r -> ok(b.honours(b.book(r))), "Atom.axd/Api/Book/GetBookHonors");
        s.route(r -> ok(b.honours(b.book(r)).length()), "Atom.axd/Api/Book/GetBookHonorCount");
        s.route(r -> fail(-1, "No ad at this position"), "Atom.axd/Api/Book/GetBookAd");
        s.route(r -> s.image(b.book(r).color), "Atom.axd/Api/Book/GetCover", "druid/Api/Book/GetCover");
        s.prefix(r -> s.image("5c6b73"), "Content/images/");
        s.route(b::chapterList, "Atom.axd/Api/Book/GetChapterList");
        s.route(b::content, "Atom.axd/Api/Book/GetContent");
        s.route(b::vipContent, "Atom.axd/Api/Book/GetVipContent");
        s.route(b::vipPrice, "Atom.axd/Api/Billing/GetVipPrice");
        s.route(b::unbought, "Atom.axd/Api/Billing/GetUnBuyChapterList");
        s.route(b::buyChapters, "Atom.axd/Api/Billing/BuyVipChapter");
        s.route(b::boughtIds, "Atom.axd/Api/Billing/GetVipChapterlist");
        s.route(b::units, "Atom.axd/Api/BookUnit/GetList");
        s.route(b::unitChapters, "Atom.axd/Api/BookUnit/GetChapterList");
        s.route(b::buyUnits, "Atom.axd/Api/BookUnit/Buy");
        s.route(b::autoBuyList, "Atom.axd/Api/AutoBuy/GetList");
        s.route(r -> b.autoBuy(r, true), "Atom.axd/Api/AutoBuy/Set");
        s.route(r -> b.autoBuy(r, false), "Atom.axd/Api/AutoBuy/Cancel");
        s.route(r -> fail(-1, "This promotion is not running"), "Atom.axd/Api/Billing/GetComplimentaryChapter",
                "Atom.axd/Api/Ploy/FreeReadDayPloy20160108");
        s.route(b::shelfSync, "Atom.axd/Api/BookCase/Refresh");
        s.route(b::addBookmark, "Atom.axd/Api/BookMark/Add");
        s.route(b::bookmarks, "Atom.axd/Api/BookMark/GetBookMarkList");
        s.route(b::delBookmark, "Atom.axd/Api/BookMark/Del");
        s.route(b::topBookmarks, "Atom.axd/Api/BookMark/GetTopList");
        s.route(r -> ok(r.need().notices.contains(b.book(r).id) ? 1 : 0), "Atom.axd/Api/UpdateNotice/Get");
        s.route(r -> b.notices(r, true), "Atom.axd/Api/UpdateNotice/Add");
        s.route(r -> b.notices(r, false), "Atom.axd/Api/UpdateNotice/Del");
        s.route(b::noticeList, "Atom.axd/Api/UpdateNotice/GetList");
        s.route(b::starterPack, "Atom.axd/Api/TaskBeginners/AddActivate");
        s.route(r -> ok(b.list(r, b.sorted(bk -> true, bk -> -bk.reads))), "Atom.axd/Api/Recommend/GetDailyReadingDetail");
        return b;
    }

    /**
     * The starter shelf of a new reader who picked a channel (gender f: site 1, m: site 0): the
     * channel's books, most read first, each with its recommendation; IsNewBook marks the books
     * started in the last 90 days.
     */
    private Object starterPack(Req r) throws Exception {
        int site = "f".equalsIgnoreCase(r.s("gender")) ? 1 : 0;
        JSONArray books = new JSONArray();
        for (Book b : sorted(bk -> site(bk) == site, bk -> -bk.reads)) {
            String words = b.description;
            for (Store.BookList l : st.bookLists.values()) {
                words = l.books.getOrDefault(b.id, "").isEmpty() ? words : l.books.get(b.id);
            }
            books.put(bookJson(r, b).put("IsNewBook", b.chapters.get(0).time > System.currentTimeMillis() - 90 * Store.DAY ? 1 : 0)
                    .put("Recommendation", words));
        }
        return ok(obj("Books", books));
    }

    // ---- books as the app's entities read them --------------------------------------------

    Book book(Req r) {
        Book b = st.books.get(r.i("bookId", r.i("b", 0)));
        if (b == null) {
            throw new Status(404);
        }
        return b;
    }

    int site(Book b) {
        return st.categories.get(b.categoryId).optInt("site");
    }

    static String cover(Req r, int bookId) throws Exception {
        return r.base + "Atom.axd/Api/Book/GetCover?bookId=" + bookId;
    }

    /** One book with the keys the app's book entities read (BookGroupInfo, BookInfo, RecommendBook, BookSummary...). */
    JSONObject bookJson(Req r, Book b) throws Exception {
        Chapter free = st.last(b, false);
        Chapter vip = st.last(b, true);
        JSONObject author = st.authors.get(b.authorId);
        String category = st.categories.get(b.categoryId).optString("name");
        return obj("BookId", b.id, "BookName", b.name, "AuthorId", b.authorId, "Author", author.optString("name"),
                "AuthorName", author.optString("name"), "CategoryId", b.categoryId, "CategoryName", category, "Category", category,
                "SubCategoryName", category, "Description", b.description, "BookIntro", b.description, "WordsCount", st.wordCount(b),
                "BookStatus", b.status, "IsVip", vip != null ? 1 : 0,
                "LastUpdateChapterID", free != null ? free.id : 0, "LastUpdateChapterName", free != null ? free.name : "",
                "LastChapterUpdateTime", free != null ? free.time : 0, "LastVipUpdateChapterId", vip != null ? vip.id : 0,
                "LastVipUpdateChapterName", vip != null ? vip.name : "", "LastVipChapterUpdateTime", vip != null ? vip.time : 0,
                "BssReadTotal", b.reads, "BssRecomTotal", b.recommends, "Price", b.price, "NewPrice", b.price,
                "EnableBookUnitBuy", vip != null ? 1 : 0, "EnableBookUnitLease", 0, "WholeSale", 0, "TotalChapterCount", b.chapters.size(),
                "Cover", cover(r, b.id), "PicUrl", cover(r, b.id), "Pic", cover(r, b.id), "ActionUrl", "QDReader://ShowBook/" + b.id,
                "IsShowCover", 1, "ImageStatus", 1, "ShowTime", b.chapters.isEmpty() ? 0 : b.chapters.get(0).time);
    }

    List<Book> sorted(Predicate<Book> filter, java.util.function.ToLongFunction<Book> key) throws Exception {
        List<Book> list = new ArrayList<>();
        for (Book b : st.books.values()) {
            if (filter.test(b)) {
                list.add(b);
            }
        }
        list.sort(Comparator.comparingLong(key).thenComparingInt(b -> b.id));
        return list;
    }

    List<Book> sameCategory(Book book) throws Exception {
        return sorted(b -> b.categoryId == book.categoryId && b.id != book.id || b.authorId == book.authorId && b.id != book.id,
                b -> -b.reads);
    }

    /** A page of books: pageIndex (from 1) and pageSize (default 20). */
    JSONArray list(Req r, List<Book> books) throws Exception {
        int size = Math.max(1, r.i("pageSize", r.i("size", 20)));
        int page = Math.max(1, r.i("pageIndex", r.i("page", 1)));
        JSONArray out = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(books.size(), page * size); i++) {
            out.put(bookJson(r, books.get(i)));
        }
        return out;
    }

    /** The store page shape BookStoreSmartView reads beside Result (not under Data): cover list, topic, groups of books. */
    JSONObject storePage(Req r, Predicate<Book> filter, int site) throws Exception {
        JSONArray covers = new JSONArray();
        JSONArray groups = new JSONArray();
        for (Book b : sorted(bk -> filter.test(bk) && site(bk) == site, bk -> -bk.reads)) {
            covers.put(obj("Pic", cover(r, b.id), "ActionUrl", "QDReader://ShowBook/" + b.id));
        }
        for (JSONObject c : st.categories.values()) {
            List<Book> books = sorted(bk -> filter.test(bk) && bk.categoryId == c.optInt("id") && site(bk) == site, bk -> -bk.reads);
            if (!books.isEmpty()) {
                groups.put(group(r, c.optString("name"), books.size() + " books", categoryUrl(c.optInt("id")), books));
            }
        }
        JSONArray topicArea = new JSONArray();
        JSONObject topic = null;
        for (JSONObject t : Store.objects(st.data.getJSONArray("topics"))) {
            if (t.optInt("site") == site) {
                String url = subjectUrl(r, t);
                topic = topic != null ? topic : obj("Text", t.optString("Title"), "ActionUrl", url);
                topicArea.put(obj("Pic", cover(r, t.getJSONArray("books").getInt(0)), "ActionUrl", url));
            }
        }
        return result(0, "", null).put("CoverList", covers).put("Topic", topic != null ? topic : new JSONObject()).put("Description",
                obj("Text", covers.length() + " books")).put("AdList", new JSONArray()).put("Group", groups).put("TopicArea", topicArea);
    }

    private JSONObject group(Req r, String title, String subtitle, String action, List<Book> books) throws Exception {
        JSONArray data = new JSONArray();
        for (Book b : books) {
            data.put(bookJson(r, b));
        }
        return obj("Direction", 0, "Title", title, "Subtitle", subtitle, "ActionUrl", action, "Pic", cover(r, books.get(0).id), "Data", data);
    }

    /** Books in the categories of the user's shelf that are not on it yet; the most read for others; paged. */
    private Object forYou(Req r) throws Exception {
        User u = r.user;
        Set<Integer> cats = new HashSet<>();
        if (u != null) {
            for (ShelfItem i : u.shelf.values()) {
                cats.add(st.books.get(i.bookId).categoryId);
            }
        }
        List<Book> books = sorted(b -> (cats.isEmpty() || cats.contains(b.categoryId)) && (u == null || !u.shelf.containsKey(b.id)),
                b -> -b.reads);
        return ok(list(r, books)); // Data: the books (SmartDataCallback, BookItemView read it as an array)
    }

    private Object channels(Req r) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject c : st.categories.values()) {
            if (r.i("sId", -1) < 0 || c.optInt("site") == r.i("sId", -1)) {
                List<Book> books = sorted(b -> b.categoryId == c.optInt("id"), b -> -b.reads);
                out.put(obj("CategoryId", c.optInt("id"), "CategoryName", c.optString("name"), "Site", c.optInt("site"),
                        "CategoryDataCount", books.size(), "Url", books.isEmpty() ? "" : cover(r, books.get(0).id),
                        "ActionUrl", categoryUrl(c.optInt("id"))));
            }
        }
        return ok(out);
    }

    private static final String[] TOPS = {"Most read", "Most shelved", "Most recommended", "Latest updates"};

    private Object rankings(Req r) throws Exception {
        JSONArray items = new JSONArray();
        for (int i = 0; i < TOPS.length; i++) {
            items.put(obj("TopId", i + 1, "Name", TOPS[i]));
        }
        return ok(new JSONArray().put(obj("Name", "Rankings", "DefaultTopId", 1, "SubItems", items)));
    }

    private Object topBooks(Req r) throws Exception {
        int top = r.i("topId", 1);
        if (top < 1 || top > TOPS.length) {
            return fail(-1, "No such ranking");
        }
        return ok(list(r, sorted(b -> true, b -> top == 1 ? -b.reads : top == 2 ? -b.shelved : top == 3 ? -b.recommends
                : -b.chapters.get(b.chapters.size() - 1).time)));
    }

    /** A site's topics, paged by pageIndex and pageSize: title, words, the first book's cover and the link to the topic's page. */
    private Object topics(Req r) throws Exception {
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject t : Store.objects(st.data.getJSONArray("topics"))) {
            if (t.optInt("site") == r.i("sId", 0)) {
                all.add(t);
            }
        }
        int size = Math.max(1, r.i("pageSize", 20));
        JSONArray out = new JSONArray();
        for (int i = (Math.max(1, r.i("pageIndex", 1)) - 1) * size; i < Math.min(all.size(), Math.max(1, r.i("pageIndex", 1)) * size); i++) {
            JSONObject t = all.get(i);
            out.put(obj("TopicId", t.optInt("TopicId"), "Title", t.optString("Title"), "Des", t.optString("Des"),
                    "Pic", cover(r, t.getJSONArray("books").getInt(0)), "ActionUrl", subjectUrl(r, t)));
        }
        return ok(out);
    }

    /** The app's link to a topic's page (SubjectActivity): its title and the address of its store page. */
    static String subjectUrl(Req r, JSONObject topic) throws Exception {
        String page = r.base + "Atom.axd/Api/Recommend/GetRecommendDetail?GroupId=" + topic.optInt("TopicId");
        return "QDReader://Subject?GroupName=" + java.net.URLEncoder.encode(topic.optString("Title"), "UTF-8")
                + "&Url=" + java.net.URLEncoder.encode(page, "UTF-8");
    }

    /** The app's link to a category's book list (BookStoreCategoryDetailActivity): id and name. */
    String categoryUrl(int categoryId) throws Exception {
        return "QDReader://Category/" + categoryId + "/"
                + java.net.URLEncoder.encode(st.categories.get(categoryId).optString("name"), "UTF-8").replace("+", "%20");
    }

    /** A topic's page in the store page shape (SubjectActivity reads Title beside it): its books as one group. */
    private Object subject(Req r) throws Exception {
        for (JSONObject t : Store.objects(st.data.getJSONArray("topics"))) {
            if (t.optInt("TopicId") == r.i("GroupId", 0)) {
                List<Book> books = new ArrayList<>();
                JSONArray covers = new JSONArray();
                for (int i = 0; i < t.getJSONArray("books").length(); i++) {
                    Book b = st.books.get(t.getJSONArray("books").getInt(i));
                    books.add(b);
                    covers.put(obj("Pic", cover(r, b.id), "ActionUrl", "QDReader://ShowBook/" + b.id));
                }
                return result(0, "", null).put("Title", t.optString("Title")).put("CoverList", covers)
                        .put("Description", obj("Text", t.optString("Des"))).put("Group", new JSONArray()
                                .put(group(r, t.optString("Title"), books.size() + " books", "", books)));
            }
        }
        return fail(-1, "No such topic");
    }

    /** The week's new books of a site, the most recently started first: group 5 (三江) the site 0, group 15 (青云) the site 1; paged. */
    private Object sanJiang(Req r) throws Exception {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        long now = System.currentTimeMillis();
        int site = r.i("groupID", 5) == 5 ? 0 : 1;
        List<Book> books = sorted(b -> site(b) == site, b -> -b.chapters.get(0).time);
        return ok(obj("StartTime", day.format(new Date(now - 6 * Store.DAY)), "EndTime", day.format(new Date(now)), "SanJianBookList", list(r, books)));
    }

    static boolean matches(String text, String key) {
        return text.toLowerCase().contains(key.toLowerCase());
    }

    /**
     * Search by title and author (key), categories (channel, comma separated) and the category
     * list's filters: words (size 1 under 1,000, 2 more), progress (action 1 ongoing, 2 finished),
     * VIP (vipBoutiqueSignstatus 1 free, 2 VIP); in an order (1 most read, the default, 2 latest
     * update, 3 most words, 4 most recommended); paged. The answer carries the filters and orders.
     */
    private Object search(Req r) throws Exception {
        String key = r.s("key").trim();
        List<String> channels = List.of((r.p.containsKey("channel") ? r.s("channel") : r.s("categoryId")).split(","));
        boolean anyChannel = channels.stream().anyMatch(c -> !c.matches("[1-9][0-9]*"));
        String size = r.s("size"), action = r.s("action"), vip = r.s("vipBoutiqueSignstatus");
        r.p.remove("size"); // the words filter here, not list's page size
        int order = r.i("order", 1);
        List<Book> books = sorted(b -> (key.isEmpty() || matches(b.name, key) || matches(st.authors.get(b.authorId).optString("name"), key))
                && (anyChannel || channels.contains(String.valueOf(b.categoryId)))
                && (size.isEmpty() || size.equals(st.wordCount(b) < 1000 ? "1" : "2"))
                && (action.isEmpty() || action.equals("完本".equals(b.status) ? "2" : "1"))
                && (vip.isEmpty() || vip.equals(st.last(b, true) == null ? "1" : "2")),
                b -> order == 2 ? -b.chapters.get(b.chapters.size() - 1).time : order == 3 ? -st.wordCount(b) : order == 4 ? -b.recommends : -b.reads);
        JSONObject out = filters(ok(list(r, books)));
        for (JSONObject a : st.authors.values()) {
            if (!key.isEmpty() && a.optString("name").equalsIgnoreCase(key)) {
                out.put("MatchAuthorInfo", obj("AuthorId", a.optInt("id"), "AuthorName", a.optString("name"),
                        "AuthorImageUrl", r.base + "Atom.axd/Api/User/GetHeadImage?imageid=" + a.optInt("id"),
                        "AuthorLevel", a.optString("level"), "AuthorWorksDescription", a.optString("desc")));
            }
        }
        return out;
    }

    /** The filters (channel: each category's group holds its site's categories; size, action, vipBoutiqueSignstatus) and orders. */
    private JSONObject filters(JSONObject out) throws Exception {
        JSONArray channels = new JSONArray();
        for (JSONObject c : st.categories.values()) {
            JSONArray childs = new JSONArray();
            for (JSONObject o : st.categories.values()) {
                if (o.optInt("site") == c.optInt("site")) {
                    childs.put(obj("Name", o.optString("name"), "Value", String.valueOf(o.optInt("id"))));
                }
            }
            channels.put(obj("Name", c.optString("name"), "Value", String.valueOf(c.optInt("id")), "Childs", childs));
        }
        return out.put("Filters", new JSONArray().put(obj("Name", "channel", "Title", "Category", "Groups", channels))
                .put(obj("Name", "size", "Title", "Words", "Groups", groups(0, "All", "Under 1,000 words", "1,000 words or more")))
                .put(obj("Name", "action", "Title", "Progress", "Groups", groups(0, "All", "Ongoing", "Finished")))
                .put(obj("Name", "vipBoutiqueSignstatus", "Title", "VIP", "Groups", groups(0, "All", "Free", "VIP"))))
                .put("Orders", groups(1, "Most read", "Latest update", "Most words", "Most recommended"));
    }

    /** Choices by name, valued from first on (a value 0 is sent as "": no filter). */
    private static JSONArray groups(int first, String... names) throws Exception {
        JSONArray groups = new JSONArray();
        for (int i = 0; i < names.length; i++) {
            groups.put(obj("Name", names[i], "Value", i + first == 0 ? "" : String.valueOf(i + first)));
        }
        return groups;
    }

    private Object autoComplete(Req r) throws Exception {
        String key = r.s("key").trim();
        JSONArray out = new JSONArray();
        if (key.isEmpty()) {
            return ok(out);
        }
        for (JSONObject a : st.authors.values()) {
            if (matches(a.optString("name"), key)) {
                List<Book> books = sorted(b -> b.authorId == a.optInt("id"), b -> -b.reads);
                out.put(obj("Type", "user", "AuthorId", a.optInt("id"), "AuthorName", a.optString("name"), "AuthorLevel", a.optString("level"),
                        "AuthorDesc", a.optString("desc"), "AuthorBook", books.isEmpty() ? "" : books.get(0).name,
                        "RealImageUrl", r.base + "Atom.axd/Api/User/GetHeadImage?imageid=" + a.optInt("id")));
            }
        }
        for (Book b : sorted(bk -> matches(bk.name, key), bk -> -bk.reads)) {
            out.put(bookJson(r, b).put("Type", "book"));
        }
        return ok(out);
    }

    private Object searchTops(Req r) throws Exception {
        JSONArray out = new JSONArray();
        for (Book b : sorted(bk -> true, bk -> -bk.reads)) {
            out.put(obj("BookId", b.id, "LabelName", b.name));
        }
        return ok(out);
    }

    private JSONObject post(Req r, JSONObject review) throws Exception {
        User u = st.users.get(review.optLong("UserId"));
        return review.put("NickName", u.nick).put("UserName", u.nick).put("UserHeadIcon", Accounts.headUrl(r, u));
    }

    private Object detail(Req r) throws Exception {
        Book b = book(r);
        JSONObject a = st.authors.get(b.authorId);
        long week = 0;
        for (Chapter c : b.chapters) {
            week += c.time > System.currentTimeMillis() - 7 * Store.DAY ? c.words : 0;
        }
        JSONArray reviews = new JSONArray();
        int forum = 0;
        for (JSONObject rv : st.reviews) {
            if (rv.optInt("BookId") == b.id && rv.optLong("ReviewId") == 0) {
                forum++;
                if (reviews.length() < 3) {
                    reviews.put(post(r, rv));
                }
            }
        }
        JSONArray friends = new JSONArray();
        Set<Integer> seen = new HashSet<>();
        for (User u : st.users.values()) {
            if (u.shelf.containsKey(b.id)) {
                for (Integer other : u.shelf.keySet()) {
                    if (other != b.id && seen.add(other)) {
                        friends.put(bookJson(r, st.books.get(other)));
                    }
                }
            }
        }
        JSONObject d = bookJson(r, b).put("IsOutBook", 0).put("WordsCnt", st.wordCount(b)).put("LastWeekWordsUpadteCnt", week)
                .put("BookStar", 0).put("MonthTicketCount", b.monthTickets).put("EnableVoteMonth", 1).put("RecommendAll", b.recommends)
                .put("DonateCount", b.fans).put("EnableDonate", 1).put("BookFansCount", fansCount(b)).put("BookForumCount", forum)
                .put("CopyRight", "").put("DefaultLabel", new JSONArray()).put("CategoryActionUrl", categoryUrl(b.categoryId))
                .put("BookHonor", honours(b)).put("AroundInfos", new JSONArray()).put("BookReviewList", reviews)
                .put("AuthorInfo", obj("AuthorId", b.authorId, "AuthorName", a.optString("name"), "AuthorLevel", a.optString("level"),
                        "AuthorDesc", a.optString("desc"), "RealImageUrl", r.base + "Atom.axd/Api/User/GetHeadImage?imageid=" + b.authorId))
                .put("AuthorRecommend", list(r, sorted(bk -> bk.authorId == b.authorId && bk.id != b.id, bk -> -bk.reads)))
                .put("SameRecommend", list(r, sorted(bk -> bk.categoryId == b.categoryId && bk.id != b.id, bk -> -bk.reads)))
                .put("BookFriendsRecommend", friends).put("IsBookAutoBuy", r.user != null && r.user.autoBuy.contains(b.id) ? 1 : 0);
        // The reader opens a book not on the shelf from this answer: its chapters and volumes too.
        JSONObject list = ((JSONObject) chapterList(r)).getJSONObject("Data");
        d.put("Chapters", list.get("Chapters")).put("Volumes", list.get("Volumes"));
        return ok(d);
    }

    int fansCount(Book b) throws Exception {
        int n = 0;
        for (User u : st.users.values()) {
            n += u.fansValue.containsKey(b.id) ? 1 : 0;
        }
        return n;
    }

    /** Honours a book has earned: first place in its category by reads, and being finished. */
    JSONArray honours(Book b) throws Exception {
        JSONArray out = new JSONArray();
        List<Book> cat = sorted(bk -> bk.categoryId == b.categoryId, bk -> -bk.reads);
        if (cat.get(0) == b && b.reads > 0) {
            out.put(obj("HonorType", 1, "HonorICON", "", "Honors", "Most read in " + st.categories.get(b.categoryId).optString("name"),
                    "HonorSubTitle", b.reads + " chapter reads", "Time", System.currentTimeMillis()));
        }
        if (!"连载".equals(b.status)) {
            out.put(obj("HonorType", 2, "HonorICON", "", "Honors", "Finished", "HonorSubTitle", b.chapters.size() + " chapters",
                    "Time", b.chapters.get(b.chapters.size() - 1).time));
        }
        return out;
    }

    private Object nonAnony(Req r) throws Exception {
        Book b = book(r);
        int tickets = 0;
        int monthTickets = 0;
        if (r.user != null) {
            st.refreshTickets(r.user);
            tickets = r.user.recomTickets;
            monthTickets = r.user.monthTickets;
        }
        // With the book's own fields: the shelf's long-press dialog takes its book (IsVip, BookStatus, the vote and
        // donate flags) and the auto-buy switch's state from this answer (DetailLoadCallback, updateFansInfo).
        return bookJson(r, b).put("Result", 0).put("Message", "").put("FreeType", st.last(b, true) == null ? 1 : 0)
                .put("MonthTicket", monthTickets)
                .put("TicketAvailableMain", tickets).put("TicketAvallableMM", 0).put("TicketAvallableWX", 0)
                .put("RecommendList", list(r, sameCategory(b))).put("EnableVoteMonth", 1).put("EnableDonate", 1)
                .put("IsBookAutoBuy", r.user != null && r.user.autoBuy.contains(b.id) ? 1 : 0);
    }

    private Object lastPage(Req r) throws Exception {
        Book b = book(r);
        int good = 0;
        for (JSONObject rv : st.reviews) {
            good += rv.optInt("BookId") == b.id && rv.optInt("VoteYes") > 0 ? 1 : 0;
        }
        JSONArray chat = new JSONArray();
        List<JSONObject> msgs = st.chats.getOrDefault(b.id, new ArrayList<>());
        for (int i = Math.max(0, msgs.size() - 3); i < msgs.size(); i++) {
            chat.put(msgs.get(i));
        }
        // The book (BookDetailInfo), its status and the counts of its rows; the chat only when there is one (the
        // page's barrage can't show an empty list).
        boolean vip = st.last(b, true) != null;
        List<Book> others = sorted(bk -> bk.authorId == b.authorId && bk.id != b.id, bk -> -bk.reads);
        int buyers = 0, interactions = 0;
        List<Long> autoBuyers = new ArrayList<>(), subscribers = new ArrayList<>();
        for (User u : st.users.values()) {
            buyers += u.bought.containsKey(b.id) ? 1 : 0;
            if (u.autoBuy.contains(b.id)) {
                autoBuyers.add(u.id);
            }
            if (u.notices.contains(b.id)) {
                subscribers.add(u.id);
            }
        }
        for (JSONObject rv : st.reviews) {
            interactions += rv.optInt("BookId") == b.id ? 1 : 0;
        }
        long me = r.user != null ? r.user.id : 0;
        JSONObject page = bookJson(r, b).put("Result", 0).put("Message", "").put("GoodReviewCount", good)
                .put("OnLineCount", s.readersOnline(b.id)).put("IsVip", vip ? 1 : 0).put("ShowBookStatusChn", b.status)
                .put("BookCount", others.size()).put("AuthorBookName", others.isEmpty() ? "" : others.get(0).name)
                .put("AutoBuyFlag", vip ? 1 : 0).put("SubscribeFlag", vip ? 1 : 0).put("SubscribeCount", buyers)
                .put("AutoBuyCount", autoBuyers.indexOf(me) + 1).put("AutoBuyTotal", autoBuyers.size())
                .put("UpdateCount", subscribers.indexOf(me) + 1).put("UpdateTotal", subscribers.size())
                .put("InteractionCount", interactions);
        return chat.length() > 0 ? page.put("HongBaoChatList", chat) : page;
    }

    private Object discount(Req r) throws Exception {
        Book b = book(r);
        String tip = b.price > 0 ? b.price + " points per VIP chapter" : "Free to read";
        // The book page reads the whole reply (ShowBookActivity.updateReadingInfo): ReadingInfo beside Result.
        return ok(null).put("ReadingInfo", obj("ReadingType", 0, "WordsPriceTips", tip, "DefaultWordsPriceTips", tip));
    }

    private Object recommendWord(Req r) throws Exception {
        Book b = book(r);
        for (Store.BookList l : st.bookLists.values()) {
            String words = l.books.get(b.id);
            if (words != null && !words.isEmpty()) {
                return ok(words);
            }
        }
        return ok(b.description);
    }

    // ---- chapters ---------------------------------------------------------------------------

    /** The id of the information chapter ("作品相关") that starts every chapter list. */
    static final long INFO = -10000;

    /** The information chapter's text: the book card the reader draws on its copyright page. */
    private JSONObject info(Book b) throws Exception {
        JSONObject a = st.authors.get(b.authorId);
        String category = st.categories.get(b.categoryId).optString("name");
        return obj("BookName", b.name, "Author", a.optString("name"), "BookStar", "", "WordsCnt", String.valueOf(st.wordCount(b)),
                "BookFansCount", String.valueOf(fansCount(b)), "CategoryName", category, "Description", b.description,
                "CopyRight", "© " + a.optString("name"), "Statement", "Published on this server; all characters are fictional.",
                "Tags", new JSONArray().put(category).put(b.status));
    }

    /** The chapter list in the short-key form the streaming parser reads; newer than timeStamp unless 0. */
    private Object chapterList(Req r) throws Exception {
        Book b = book(r);
        long since = r.l("timeStamp", 0);
        JSONArray chapters = new JSONArray();
        if (since <= 0) {
            // The book's information page comes first, as the app's chapter lists do.
            chapters.put(obj("c", INFO, "n", "作品相关", "v", 0, "p", 0, "t", b.chapters.get(0).time - 1, "w", 0, "vc", "0", "o", "0"));
        }
        for (Chapter c : b.chapters) {
            if (since <= 0 || c.time > since) {
                chapters.put(obj("c", c.id, "n", c.name, "v", c.vip, "p", c.price, "t", c.time, "w", c.words,
                        "vc", String.valueOf(c.volume), "o", String.valueOf(c.order)));
            }
        }
        JSONArray volumes = new JSONArray();
        for (String[] v : b.volumes) {
            volumes.put(obj("VolumeCode", v[0], "VolumeName", v[1]));
        }
        return ok(obj("BookId", b.id, "BookName", b.name, "IsReload", since <= 0 ? 1 : 0, "Author",
                st.authors.get(b.authorId).optString("name"), "From", "", "BookStatus", b.status, "Chapters", chapters,
                "Volumes", volumes, "MChapters", new JSONArray(), "EnableDownloadAll", 1, "IsOffline", 0,
                "BookCoverImgHashCode", Integer.toHexString(b.color.hashCode())));
    }

    private Chapter chapter(Book b, long id) throws Exception {
        Chapter c = st.chapter(b, id);
        if (c == null) {
            throw new Status(404);
        }
        return c;
    }

    private String authorWords(Book b, Chapter c) throws Exception {
        return c.note == null ? null : obj("AuthorId", b.authorId, "AuthorName", st.authors.get(b.authorId).optString("name"),
                "Content", c.note).toString();
    }

    private void read(Req r, Book b) throws Exception {
        b.reads++;
        if (r.user != null) {
            r.user.chaptersRead++;
        }
    }

    private Object content(Req r) throws Exception {
        Book b = book(r);
        if (r.l("ChapterId", 0) == INFO) {
            return ok(info(b).toString());
        }
        Chapter c = chapter(b, r.l("ChapterId", 0));
        if (c.vip == 1) {
            return fail(-3, "This is a VIP chapter");
        }
        read(r, b);
        JSONObject out = ok(c.text);
        return c.note == null ? out : out.put("AuthorComments", new JSONObject(authorWords(b, c)));
    }

    /** A VIP chapter as the .qd body: 401 without a login, 403 when the user has not bought it. */
    private Object vipContent(Req r) throws Exception {
        Book b = st.books.get(r.i("b", 0));
        if (b == null) {
            throw new Status(404);
        }
        Chapter c = chapter(b, r.l("c", 0));
        User u = r.need();
        if (c.vip == 1 && !u.owns(b.id, c.id)) {
            throw new Status(403);
        }
        if (r.s("i").isEmpty()) {
            throw new Status(400);
        }
        read(r, b);
        long expiry = System.currentTimeMillis() + st.data.optInt("vipExpiryDays", 7) * Store.DAY;
        return new Raw("application/octet-stream",
                QdFile.build(b.id, c.id, c.text, authorWords(b, c), u.id, r.s("i"), StandInServer.SECRET_KEY, expiry));
    }

    // ---- buying -------------------------------------------------------------------------------

    private Object vipPrice(Req r) throws Exception {
        // A reader not logged in sees the price too (the reader's buy page asks to log in on buying).
        User u = r.user;
        Book b = book(r);
        Chapter c = chapter(b, r.l("chapterId", 0));
        int total = 0;
        for (Chapter x : b.chapters) {
            total += x.vip == 1 && (u == null || !u.owns(b.id, x.id)) ? x.price : 0;
        }
        int balance = u == null ? 0 : u.balance;
        return ok(obj("BookName", b.name, "Summary", c.name, "Price", c.price, "TotalPrice", c.price, "MTMPrice", c.price,
                "MTMWholeTotalPrice", total, "Balance", balance, "WholeSale", 0, "MTMActivityType", -1, "EnableBookUnitBuy", 1,
                "EnableBookUnitLease", 0, "MTMTip", "", "ChapterId", c.id, "IsBuy", u != null && u.owns(b.id, c.id) ? 1 : 0,
                "BuyTips", c.price > balance ? "Your balance is too low; please charge first" : "Buy this chapter for " + c.price + " points"));
    }

    private JSONObject priceItem(User u, Book b, Chapter c) throws Exception {
        return obj("CId", c.id, "CN", c.name, "Price", c.price, "NPrice", c.price, "Wds", c.words, "MTMP", 0,
                "IsBuy", u.owns(b.id, c.id) ? 1 : 0);
    }

    private Object unbought(Req r) throws Exception {
        User u = r.need();
        Book b = book(r);
        JSONArray list = new JSONArray();
        int total = 0;
        for (Chapter c : st.unbought(u, b, null)) {
            list.put(priceItem(u, b, c));
            total += c.price;
        }
        return ok(obj("Chapter", list, "RebateTotalPrice", total, "FixTotalPrice", total, "Balance", u.balance, "DQBalance", 0,
                "MTMActivityType", -1, "MTMTip", "", "IsAutoBuy", u.autoBuy.contains(b.id) ? 1 : 0, "WholeSale", 0, "Price", b.price,
                "EnableBookUnitBuy", 1, "EnableBookUnitLease", 0));
    }

    private static Set<Long> ids(String list) throws Exception {
        Set<Long> ids = new HashSet<>();
        for (String id : list.split("[,|]")) {
            if (id.trim().matches("\\d+")) {
                ids.add(Long.parseLong(id.trim()));
            }
        }
        return ids;
    }

    /** type 1 buys every unbought VIP chapter, otherwise those in chapterlist; refused for want of balance. */
    private Object buyChapters(Req r) throws Exception {
        User u = r.need();
        Book b = book(r);
        Set<Long> wanted = "1".equals(r.s("type")) ? null : ids(r.s("chapterlist"));
        List<Chapter> list = st.unbought(u, b, wanted);
        if (list.isEmpty()) {
            return wanted != null && !wanted.isEmpty() && st.chapter(b, wanted.iterator().next()) != null
                    ? result(0, "Already bought", null) : fail(-2, "No chapter to buy");
        }
        if (!st.buy(u, b, list)) {
            return fail(-4, "Your balance is too low; please charge first");
        }
        st.notify(u.id, 0, "Purchase", "You bought " + list.size() + " chapter(s) of " + b.name + ".", "QDReader://ShowBook/" + b.id);
        return result(0, "Bought " + list.size() + " chapter(s)", obj("Balance", u.balance));
    }

    private Object boughtIds(Req r) throws Exception {
        User u = r.need();
        JSONArray out = new JSONArray();
        for (Long id : u.bought.getOrDefault(book(r).id, new HashSet<>())) {
            out.put(id);
        }
        return ok(out);
    }

    /** Units are the volumes that hold VIP chapters; UnitId = book id * 10 + volume. */
    private Object units(Req r) throws Exception {
        User u = r.need();
        Book b = book(r);
        JSONArray out = new JSONArray();
        for (String[] v : b.volumes) {
            int price = 0;
            int count = 0;
            boolean vip = false;
            for (Chapter c : b.chapters) {
                if (String.valueOf(c.volume).equals(v[0]) && c.vip == 1) {
                    vip = true;
                    price += u.owns(b.id, c.id) ? 0 : c.price;
                    count++;
                }
            }
            if (vip) {
                out.put(obj("UnitId", b.id * 10L + Integer.parseInt(v[0]), "UnitName", v[1], "PriceBuy", price, "ChapterCount", count,
                        "BuyType", price == 0 ? 1 : 0, "IsChecked", 0));
            }
        }
        return ok(out).put("BuyTips", "Buy whole volumes at once").put("LeaseTips", "").put("EnableBookUnitBuy", 1)
                .put("EnableBookUnitLease", 0).put("Balance", u.balance);
    }

    private List<Chapter> unitChapters(Book b, long unitId) throws Exception {
        List<Chapter> list = new ArrayList<>();
        for (Chapter c : b.chapters) {
            if (c.vip == 1 && b.id * 10L + c.volume == unitId) {
                list.add(c);
            }
        }
        return list;
    }

    private Object unitChapters(Req r) throws Exception {
        User u = r.need();
        Book b = book(r);
        JSONArray out = new JSONArray();
        for (Chapter c : unitChapters(b, r.l("unitid", 0))) {
            out.put(priceItem(u, b, c));
        }
        return ok(out).put("UnitId", r.l("unitid", 0));
    }

    private Object buyUnits(Req r) throws Exception {
        User u = r.need();
        Book b = book(r);
        Set<Long> wanted = new HashSet<>();
        for (Long unit : ids(r.s("unitids"))) {
            for (Chapter c : unitChapters(b, unit)) {
                wanted.add(c.id);
            }
        }
        List<Chapter> list = st.unbought(u, b, "2".equals(r.s("buytype")) ? null : wanted);
        if (list.isEmpty()) {
            return fail(-2, "No chapter to buy");
        }
        if (!st.buy(u, b, list)) {
            return fail(-4, "Your balance is too low; please charge first");
        }
        return result(0, "Bought " + list.size() + " chapter(s)", obj("Balance", u.balance));
    }

    private Object autoBuyList(Req r) throws Exception {
        User u = r.need();
        JSONArray out = new JSONArray();
        for (Integer id : u.autoBuy) {
            out.put(bookJson(r, st.books.get(id)));
        }
        return ok(out);
    }

    private Object autoBuy(Req r, boolean on) throws Exception {
        User u = r.need();
        Book b = book(r);
        if (on) {
            u.autoBuy.add(b.id);
        } else {
            u.autoBuy.remove(b.id);
        }
        return result(0, on ? "Auto-buy is on" : "Auto-buy is off", null).put("IsBookAutoBuy", on ? 1 : 0);
    }

    // ---- bookshelf, bookmarks, update notices --------------------------------------------------

    /**
     * BookCase/Refresh: applies the client's caseInfo (new, edited and deleted groups and books),
     * then answers the whole shelf (ServerCase), the ids given to new groups (CaseMap), the books
     * deleted since lastSyncTime and the books with chapters newer than lastSyncTime.
     */
    private Object shelfSync(Req r) throws Exception {
        User u = r.need();
        long now = System.currentTimeMillis();
        long last = r.l("lastSyncTime", 0);
        JSONObject info = new JSONObject(r.s("caseInfo").isEmpty() ? "{}" : r.s("caseInfo"));
        JSONArray caseMap = new JSONArray();
        java.util.Map<Integer, Integer> newIds = new java.util.HashMap<>();
        for (JSONObject c : Store.objects(info.optJSONArray("NewCate"))) {
            int id = (int) st.nextId();
            u.shelfCates.put(id, c.optString("Name"));
            newIds.put(c.optInt("Id"), id);
            caseMap.put(obj("Id", c.optInt("Id"), "Sid", id));
        }
        for (JSONObject c : Store.objects(info.optJSONArray("EditCate"))) {
            u.shelfCates.computeIfPresent(c.optInt("Id"), (k, v) -> c.optString("Name"));
        }
        for (JSONObject c : Store.objects(info.optJSONArray("DelCate"))) {
            u.shelfCates.remove(c.optInt("Id"));
            for (ShelfItem i : u.shelf.values()) {
                i.cateId = i.cateId == c.optInt("Id") ? 0 : i.cateId;
            }
        }
        List<JSONObject> changed = Store.objects(info.optJSONArray("NewBook"));
        changed.addAll(Store.objects(info.optJSONArray("EditBook")));
        for (JSONObject c : changed) {
            Book b = st.books.get(c.optInt("BId"));
            if (b == null) {
                continue;
            }
            ShelfItem i = u.shelf.get(b.id);
            if (i == null) {
                i = new ShelfItem();
                i.bookId = b.id;
                u.shelf.put(b.id, i);
                b.shelved++;
            }
            int cate = c.optInt("CId");
            i.cateId = cate < 0 ? newIds.getOrDefault(cate, 0) : u.shelfCates.containsKey(cate) ? cate : 0;
            i.isTop = c.optInt("IsTop");
            i.opTime = c.optLong("OpTime", now);
            u.shelfDeleted.remove(b.id);
        }
        for (JSONObject c : Store.objects(info.optJSONArray("DelBook"))) {
            if (u.shelf.remove(c.optInt("BId")) != null) {
                u.shelfDeleted.put(c.optInt("BId"), now);
            }
        }
        JSONArray cates = new JSONArray();
        for (java.util.Map.Entry<Integer, String> e : u.shelfCates.entrySet()) {
            cates.put(obj("Id", e.getKey(), "Name", e.getValue()));
        }
        JSONArray books = new JSONArray();
        JSONArray news = new JSONArray();
        for (ShelfItem i : u.shelf.values()) {
            Book b = st.books.get(i.bookId);
            books.put(bookJson(r, b).put("Sid", i.cateId).put("IsTop", i.isTop).put("From", ""));
            Chapter latest = b.chapters.get(b.chapters.size() - 1);
            if (latest.time > last) {
                news.put(obj("BookId", b.id, "ChapterId", latest.id, "ChapterName", latest.name, "ChapterTime", latest.time));
            }
        }
        JSONArray deleted = new JSONArray();
        for (java.util.Map.Entry<Integer, Long> e : u.shelfDeleted.entrySet()) {
            if (e.getValue() >= last) {
                deleted.put(e.getKey());
            }
        }
        return result(0, "", null).put("ServerTime", now).put("HasNewList", news).put("CaseMap", caseMap)
                .put("ServerCase", obj("CateInfo", cates, "BookInfo", books, "DelBookId", deleted));
    }

    private JSONObject bookmark(Req r, User u, Book b) throws Exception {
        return obj("BookMarkId", st.nextId(), "UserId", u.id, "BookId", b.id, "WordsDesc", r.s("wordsdesc"),
                "ChapterId", r.l("chapterid", 0), "Position", r.l("position", 0), "MarkType", r.i("marktype", 0),
                "UploadTime", r.l("uploadtime", System.currentTimeMillis()), "CreateDate", System.currentTimeMillis(), "AreaId", 0,
                "ChapterName", r.s("chaptername"), "ReferContent", r.s("markselectedcontent"), "StartPos", r.l("spos", 0),
                "EndPos", r.l("epos", 0), "MarkLineColor", r.i("marklinecolor", 0), "MarkSelectedContent", r.s("markselectedcontent"));
    }

    private Object addBookmark(Req r) throws Exception {
        User u = r.need();
        JSONObject m = bookmark(r, u, book(r));
        u.bookmarks.add(m);
        return result(0, "", null).put("BookMarkId", m.optLong("BookMarkId"));
    }

    /**
     * Deletes the ids in delebmid, then answers the book's bookmarks the client does not know yet
     * (its known ids come in bookmarkid) and the known ids that are gone.
     */
    private Object bookmarks(Req r) throws Exception {
        User u = r.need();
        Book b = book(r);
        Set<Long> deleting = ids(r.s("delebmid"));
        Set<Long> known = ids(r.s("bookmarkid"));
        u.bookmarks.removeIf(m -> deleting.contains(m.optLong("BookMarkId")));
        JSONArray fresh = new JSONArray();
        Set<Long> present = new HashSet<>();
        for (JSONObject m : u.bookmarks) {
            if (m.optInt("BookId") == b.id) {
                present.add(m.optLong("BookMarkId"));
                if (!known.contains(m.optLong("BookMarkId"))) {
                    fresh.put(m);
                }
            }
        }
        StringBuilder gone = new StringBuilder();
        for (Long id : known) {
            if (!present.contains(id)) {
                gone.append(gone.length() > 0 ? "," : "").append(id);
            }
        }
        for (Long id : deleting) {
            gone.append(gone.length() > 0 ? "," : "").append(id);
        }
        return result(0, "", null).put("NewBookMarkList", fresh).put("DeleBookMarkId", gone.toString());
    }

    private Object delBookmark(Req r) throws Exception {
        User u = r.need();
        Set<Long> ids = ids(r.s("bookmarkid"));
        return u.bookmarks.removeIf(m -> ids.contains(m.optLong("BookMarkId"))) ? ok(null) : fail(-1, "No such bookmark");
    }

    /** The passages most marked by all readers of the book. */
    private Object topBookmarks(Req r) throws Exception {
        Book b = book(r);
        java.util.Map<String, JSONObject> top = new java.util.LinkedHashMap<>();
        java.util.Map<String, Integer> count = new java.util.HashMap<>();
        for (User u : st.users.values()) {
            for (JSONObject m : u.bookmarks) {
                String text = m.optString("MarkSelectedContent");
                if (m.optInt("BookId") == b.id && !text.isEmpty()) {
                    String k = m.optLong("ChapterId") + "|" + text;
                    top.putIfAbsent(k, m);
                    count.merge(k, 1, Integer::sum);
                }
            }
        }
        List<String> keys = new ArrayList<>(top.keySet());
        keys.sort((x, y) -> count.get(y) - count.get(x));
        JSONArray out = new JSONArray();
        for (String k : keys) {
            out.put(new JSONObject(top.get(k).toString()).put("Count", count.get(k)));
        }
        return result(0, "", null).put("TopBookMarkList", out);
    }

    private Object notices(Req r, boolean add) throws Exception {
        User u = r.need();
        Set<Long> ids = ids(r.s("bookIds").isEmpty() ? r.s("bookId") : r.s("bookIds"));
        for (Long id : ids) {
            if (st.books.containsKey(id.intValue())) {
                if (add) {
                    u.notices.add(id.intValue());
                } else {
                    u.notices.remove(id.intValue());
                }
            }
        }
        return ok(null);
    }

    private Object noticeList(Req r) throws Exception {
        User u = r.need();
        List<Book> books = sorted(b -> u.notices.contains(b.id), b -> -b.chapters.get(b.chapters.size() - 1).time);
        return ok(list(r, books));
    }
}
