package com.jaltelio.QDReader.stubserver;

import static com.jaltelio.QDReader.stubserver.StandInServer.esc;
import static com.jaltelio.QDReader.stubserver.StandInServer.fail;
import static com.jaltelio.QDReader.stubserver.StandInServer.html;
import static com.jaltelio.QDReader.stubserver.StandInServer.obj;
import static com.jaltelio.QDReader.stubserver.StandInServer.ok;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.jaltelio.QDReader.stubserver.StandInServer.Req;
import com.jaltelio.QDReader.stubserver.Store.User;

/**
 * Stands for the app's server: accounts (the accounts host's login state machine, register, check
 * codes), the session (User/LoginValidate), user centre, cloud config, tasks, check-in, charging
 * (every order stays unpaid), messages and the feedback forum.
 */
final class Accounts {
    private final StandInServer s;
    private final Store st;

    private Accounts(StandInServer s) {
        this.s = s;
        this.st = s.store;
    }

    static void register(StandInServer s) {
        Accounts a = new Accounts(s);
        s.route(a::passwordLogin, "Authen/staticLogin.ashx");
        s.route(a::checkCodeLogin, "Authen/checkCodeLogin.ashx", "Authen/dynamicLogin.ashx");
        s.route(r -> s.image("dddddd"), "Authen/checkCodeImage.ashx");
        s.route(a::sendLoginSms, "Authen/sendPhoneCheckCodeNew.ashx");
        s.route(a::smsLogin, "Authen/phoneCheckCodeLogin.ashx");
        s.route(a::autoLogin, "Authen/autoLogin.ashx");
        s.route(r -> acs(0, "", s.store.data.getJSONArray("countries")), "Authen/ObtainCountryCode.ashx");
        s.route(r -> acs(0, "", obj("status", 1, "isNeedValidateCode", false, "sessionKey", a.issue("reg", ""), "imgSrc", "")),
                "Register/getValidateCode.ashx");
        s.route(a::sendRegisterSms, "Register/sendPhoneCheckCodeNew.ashx");
        s.route(a::signUp, "Register/register.ashx");
        s.route(a::resendEmail, "Register/ReSendRegisterEmail.ashx");
        s.route(r -> acs(-30, "Third-party login is not available on this server", null), "Login/Tencent/LoginC.ashx");
        s.route(r -> obj("ReturnCode", -30, "ReturnMessage", "Third-party login is not available on this server"), "Login/WeiXin/loginc.ashx");
        s.route(a::loginValidate, "Atom.axd/Api/User/LoginValidate");
        s.route(a::userInfo, "Atom.axd/Api/User/Get");
        s.route(a::nickName, "Atom.axd/Api/User/ModifyNickName");
        s.route(a::setHead, "Atom.axd/Api/User/SetHeadImage");
        s.route(a::head, "Atom.axd/Api/User/GetHeadImage");
        s.route(a::config, "Atom.axd/Api/Client/GetConf");
        // the newest client is the data's "appUpdate" (its apk at DownloadPath here), else the one the app is (the manifest's versionCode 1): no update offered
        s.route(r -> ok(s.store.data.has("appUpdate") ? new JSONObject(s.store.data.getJSONObject("appUpdate").toString())
                .put("DownloadUrl", r.base + s.store.data.getJSONObject("appUpdate").optString("DownloadPath"))
                : obj("VersionCode", 1, "VersionName", "1.0", "DownloadUrl", "", "UpdateLog", "", "IsForceUpdate", 0, "Size", "")),
                "Atom.axd/Api/Client/AndroidUpdate");
        s.route(a::localNotify, "Atom.axd/Api/Client/GetLocalNotifyInfo");
        s.route(r -> ok(s.store.data.getJSONArray("discover")), "Atom.axd/Api/Client/GetDiscoverList");
        s.route(a::accepted, "Atom.axd/Api/Client/R1", "Atom.axd/Api/Client/R2", "Atom.axd/Api/Client/R5", "Atom.axd/Api/Client/R6",
                "Atom.axd/Api/Client/R7", "Atom.axd/Api/Client/R8", "Atom.axd/Api/Client/R9", "Atom.axd/Api/Statistics/DailyReading",
                "Atom.axd/Api/BookShared/AddStatus", "statgzip.aspx", "qdclientlogreport");
        s.route(a::tasks, "Atom.axd/Api/ClientTask/GetList");
        s.route(a::taskReward, "Atom.axd/Web/Ajax/SetTaskReward", "Atom.axd/Api/TaskBeginners/AddRewards");
        s.route(r -> a.checkIns(r.need(), 0, ""), "Atom.axd/Api/CheckIn/GetUserDetailCheckInInfoV2");
        s.route(a::checkIn, "Atom.axd/Api/CheckIn/AddV605");
        s.route(r -> ok(s.store.data.getJSONArray("payModes")), "Atom.axd/Api/Recharge/GetList");
        s.route(a::goods, "Atom.axd/Api/Recharge/WeChatPayList", "Atom.axd/Api/Recharge/TenpayPayList",
                "Atom.axd/Api/Recharge/WalletpayPayList", "Atom.axd/Api/Recharge/GetMobilePayChannel", "alipay/TradeList.ashx",
                "paypal/PaypalTrade.ashx", "ShenZhouPay/TradeToShenZ.ashx");
        s.route(a::order, "Atom.axd/Api/Recharge/WeChatPay", "Atom.axd/Api/Recharge/TenWapPay", "Atom.axd/Api/Recharge/TenSDKPay",
                "Atom.axd/Api/Recharge/RDOPay", "Atom.axd/Api/Umpay/Trade", "Alipay/TradeV2.ashx", "HuaJianPay/Trade.ashx");
        s.route(r -> fail(-1, "The payment was not completed; the order stays unpaid"), "Atom.axd/Api/Recharge/WalletSDKPay");
        s.route(a::orderStatus, "Recharge/GetRechargeResult.ashx");
        s.route(a::payPage, "Alipay/WapTrade.ashx");
        s.route(a::messages, "Atom.axd/Api/Mcms/GetMsgList");
        s.route(r -> ok(null), "Atom.axd/Api/Mcms/AddReceiveLog");
        s.route(r -> ok(s.pushUrl()), "Atom.axd/Api/Mcms/GetPushHost");
        s.route(a::feedback, "ajax/mobileapi.ashx");
        s.route(a::addExp, "ploy/group/ajax/index.ashx");
        // ext/plugins/: the plugins' jars (the outside sign-in SDKs); this build bundles their stand-ins, so each is an empty jar.
        s.prefix(r -> r.path.startsWith("ext/plugins/") ? new StandInServer.Raw("application/java-archive", new byte[]{'P', 'K', 5, 6, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}) : r.path.startsWith("ext/files/") ? s.image("cccccc") : a.upload(r), "ext/");
        s.prefix(a::page, "Atom.axd/Web/", "help/", "mregisterpact.aspx", "wx/", "profile/", "hongbao/", "qdread", "ploy/",
                "activation/", "go/", "other/");
        // the splash image, a file beside the data file, which the app keeps to show on its next start
        if (s.store.data.has("splash")) {
            java.io.File image = new java.io.File(StandInServer.dataFile().getParentFile(), s.store.data.optJSONObject("splash").optString("image"));
            s.route(r -> {
                StandInServer.Raw file = new StandInServer.Raw("image/png", java.nio.file.Files.readAllBytes(image.toPath()));
                file.cache = "max-age=" + s.store.data.getJSONObject("splash").getLong("hours") * 3600;
                return file;
            }, "ext/" + image.getName());
        }
    }

    static JSONObject acs(int code, String message, Object data) throws Exception {
        return obj("return_code", code, "return_message", message, "data", data);
    }

    private String issue(String kind, String value) throws Exception {
        String key = st.randomKey();
        st.codes.put(key, new String[]{kind, value, String.valueOf(System.currentTimeMillis())});
        return key;
    }

    private String[] take(String key, String kind) throws Exception {
        String[] c = st.codes.get(key);
        boolean live = c != null && c[0].equals(kind) && System.currentTimeMillis() - Long.parseLong(c[2]) < 600000L;
        return live ? c : null;
    }

    private JSONObject loggedIn(User u) throws Exception {
        u.failures = 0;
        String auto = st.randomKey();
        st.autoLoginKeys.put(auto, u.id);
        return acs(0, "", obj("nextAction", 0, "ticket", st.ticketFor(u), "autoLoginSessionKey", auto));
    }

    /** Password login: a wrong password is refused; after three misses a check code is asked for. */
    private Object passwordLogin(Req r) throws Exception {
        User u = st.findUser(r.s("inputuserid").trim());
        if (u == null || u.pwHash == null) {
            return acs(-1001, "No such account", null);
        }
        if (!u.pwHash.equals(QdFile.sha256(r.s("password")))) {
            u.failures++;
            return acs(-1002, "Wrong password", null);
        }
        if (u.failures >= 3) {
            String code = st.randomCode();
            String guid = issue("captcha", u.id + "," + code);
            System.out.println("[stand-in] check code for " + u.account + ": " + code);
            return acs(0, "", obj("nextAction", 8, "guid", guid, "checkCodeUrl", r.base + "Authen/checkCodeImage.ashx?guid=" + guid));
        }
        return loggedIn(u);
    }

    private Object checkCodeLogin(Req r) throws Exception {
        String[] c = take(r.s("guid"), "captcha");
        if (c == null) {
            return acs(-1003, "The check code has expired", null);
        }
        String[] v = c[1].split(",");
        if (!v[1].equals(r.s("password").trim())) {
            return acs(-1004, "Wrong check code", null);
        }
        st.codes.remove(r.s("guid"));
        return loggedIn(st.users.get(Long.parseLong(v[0])));
    }

    private static boolean phone(String p) throws Exception {
        return p.matches("\\+?\\d{6,15}");
    }

    private Object sendLoginSms(Req r) throws Exception {
        String phone = r.s("inputuserid").trim();
        if (!phone(phone)) {
            return acs(-1005, "Not a phone number", null);
        }
        if (st.findUser(phone) == null && !"1".equals(r.s("isneedregister"))) {
            return acs(-1001, "No such account", null);
        }
        String code = st.randomCode();
        System.out.println("[stand-in] SMS code for " + phone + ": " + code);
        return acs(0, "", obj("checkCodeSessionKey", issue("sms", phone + "," + code + "," + r.s("isneedregister"))));
    }

    private Object smsLogin(Req r) throws Exception {
        String[] c = take(r.s("checkcodesessionkey"), "sms");
        if (c == null) {
            return acs(-1003, "The check code has expired", null);
        }
        String[] v = c[1].split(",");
        if (!v[1].equals(r.s("checkcode").trim())) {
            return acs(-1004, "Wrong check code", null);
        }
        st.codes.remove(r.s("checkcodesessionkey"));
        User u = st.findUser(v[0]);
        return loggedIn(u != null ? u : st.newUser(v[0], v[0], null, null));
    }

    private Object autoLogin(Req r) throws Exception {
        Long id = st.autoLoginKeys.get(r.s("autologinsessionkey"));
        return id == null ? acs(-1006, "Please log in again", null) : loggedIn(st.users.get(id));
    }

    private Object sendRegisterSms(Req r) throws Exception {
        String phone = r.s("mobile").trim();
        if (!phone(phone)) {
            return acs(-1005, "Not a phone number", null);
        }
        if (st.findUser(phone) != null) {
            return acs(-1007, "This phone number is already registered", null);
        }
        String code = st.randomCode();
        System.out.println("[stand-in] SMS code for " + phone + ": " + code);
        return acs(0, "", obj("status", 1, "requestId", issue("regsms", phone + "," + code)));
    }

    private Object signUp(Req r) throws Exception {
        String name = r.s("username").trim();
        String password = r.s("password");
        if (password.length() < 6) {
            return acs(-1008, "The password needs at least 6 characters", null);
        }
        if (st.findUser(name) != null) {
            return acs(-1007, "This account is already registered", null);
        }
        if ("1".equals(r.s("usertype"))) {
            String[] c = take(r.s("requestid"), "regsms");
            if (c == null || !c[1].equals(name + "," + r.s("phonecode").trim())) {
                return acs(-1004, "Wrong check code", null);
            }
            st.codes.remove(r.s("requestid"));
            User u = st.newUser(name, name, null, password);
            String auto = st.randomKey();
            st.autoLoginKeys.put(auto, u.id);
            return acs(0, "", obj("autoLoginSessionKey", auto));
        }
        if (!name.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return acs(-1009, "Not an e-mail address", null);
        }
        User u = st.newUser(name, null, name, password);
        String vKey = st.randomKey();
        st.emailKeys.put(vKey, u.id);
        System.out.println("[stand-in] activation e-mail to " + name + " (key " + vKey + ")");
        return acs(0, "", obj("vKey", vKey));
    }

    private Object resendEmail(Req r) throws Exception {
        Long id = st.emailKeys.get(r.s("sessionKey"));
        if (id == null) {
            return acs(-1003, "The session has expired", "");
        }
        System.out.println("[stand-in] activation e-mail sent again to " + st.users.get(id).email);
        return acs(0, "The activation e-mail was sent again to " + st.users.get(id).email, st.users.get(id).email);
    }

    /** Turns a one-time ticket into a session: the cmfuToken cookie and Data.CmfuToken/UserInfo. */
    private Object loginValidate(Req r) throws Exception {
        Object[] t = st.tickets.remove(r.s("ticket"));
        if (t == null || (Long) t[1] < System.currentTimeMillis()) {
            return fail(-2, "The login ticket is not valid");
        }
        User u = st.users.get((Long) t[0]);
        String token = st.randomKey();
        st.sessions.put(token, u.id);
        st.sessionStarts.put(token, System.currentTimeMillis());
        r.cookies.add(new String[]{"cmfuToken", token});
        String info = u.id + "|" + u.account + "|" + (u.email != null ? u.email : u.phone) + "|0|0|" + u.nick + "|0";
        return ok(obj("CmfuToken", token, "UserInfo", info));
    }

    private Object userInfo(Req r) throws Exception {
        User u = r.user;
        if (u == null) {
            if (!r.token.isEmpty()) {
                r.need(); // the app's session cookie names a session the server no longer holds: LoginFailed
            }
            return ok(obj("UserId", 0));
        }
        if (!r.s("gender").isEmpty()) {
            u.gender = r.s("gender");
        }
        st.refreshTickets(u);
        int level = 1 + u.score / 100;
        return ok(obj("UserId", u.id, "NickName", u.nick, "HeadImage", headUrl(r, u), "Balance", String.valueOf(u.balance),
                "FreeBalance", "0", "MonthTicket", String.valueOf(u.monthTickets), "TicketAvailableMain", String.valueOf(u.recomTickets),
                "ExpLevel", "LV" + level, "ProgressText", u.score + "/" + level * 100, "VipProgressText", "",
                "IsFirstModifyNickName", u.nick.startsWith("Reader" + u.id) ? 1 : 0, "Gender", u.gender,
                "ExpActionUrl", r.base + "Atom.axd/Web/UserCenter/AccountsLevel"));
    }

    static String headUrl(Req r, User u) throws Exception {
        return r.base + "Atom.axd/Api/User/GetHeadImage?imageid=" + u.id + "_" + u.headVersion;
    }

    private Object nickName(Req r) throws Exception {
        User u = r.need();
        String nick = r.s("").trim();
        if (nick.isEmpty() || nick.length() > 20) {
            return fail(-1, "A nickname has 1 to 20 characters");
        }
        for (User o : st.users.values()) {
            if (o != u && nick.equalsIgnoreCase(o.nick)) {
                return fail(-2, "This nickname is taken");
            }
        }
        u.nick = nick;
        return ok(null);
    }

    private Object setHead(Req r) throws Exception {
        User u = r.need();
        byte[] img = r.files.isEmpty() ? null : r.files.values().iterator().next();
        if (img == null || img.length == 0) {
            return fail(-1, "No image was sent");
        }
        u.head = img;
        u.headVersion++;
        return ok(headUrl(r, u));
    }

    private Object head(Req r) throws Exception {
        User u = st.users.get(Long.parseLong("0" + r.s("imageid").replaceFirst("_.*", "").replaceAll("\\D", "")));
        if (u != null && u.head != null) {
            boolean png = u.head.length > 1 && (u.head[1] & 0xff) == 'P';
            return new StandInServer.Raw(png ? "image/png" : "image/jpeg", u.head);
        }
        return s.image("9e9e9e");
    }

    private Object config(Req r) throws Exception {
        boolean checkedIn = r.user != null && r.user.checkIns.contains(Store.today());
        JSONObject urls = obj("GetH5GameUrl", r.base + "qdread/", "GetH5GameUrlDebug", r.base + "qdread/index.shtml",
                "FreeLimitImage", r.base + "ext/files/");
        // EnableCPA2 shows the user centre's offer-wall entry (the app store SDK's integral wall)
        return ok(obj("CloudSetting", obj("EnableCPA2", "1"), "Net", obj("Feedback", 1, "Urls", urls), "SplashScreen", splash(r),
                "ClientPlugin", new JSONArray().put(obj("Id", "QQLogin", "Url", r.base + "ext/plugins/QQLogin.jar", "Enable", 1))
                        .put(obj("Id", "WeiXin", "Url", r.base + "ext/plugins/WeiXin.jar", "Enable", 1))
                        .put(obj("Id", "Alipay", "Url", r.base + "ext/plugins/Alipay.jar", "Enable", 1))
                        .put(obj("Id", "QQWallet", "Url", r.base + "ext/plugins/QQWallet.jar", "Enable", 1))
                        .put(obj("Id", "QQShare", "Url", r.base + "ext/plugins/QQShare.jar", "Enable", 1))
                        .put(obj("Id", "WeiboShare", "Url", r.base + "ext/plugins/WeiboShare.jar", "Enable", 1)),
                "AcsSelfLoginInfo", obj("Items", new JSONArray().put(obj("Key", "qq", "Name", "QQ", "LoginFrom", "3", "Url", ""))
                        .put(obj("Key", "weixin", "Name", "WeChat", "LoginFrom", "4", "Url", ""))), "AD", new JSONArray(), "App", new JSONArray(), "Task", s.store.data.optJSONArray("configTasks") != null ? s.store.data.getJSONArray("configTasks") : new JSONArray(),
                "ClientLocalNotify", localNotifications(), "ClientHotFixUrl", "", "IsCheckIn", checkedIn ? "1" : "0",
                "XGServiceEnable", 0, "HongBaoOnOff", 1, "ComplimentaryActive_Enable_New", 0,
                "HongBao", obj("HongBaoHelpActionUrl", r.base + "Atom.axd/Web/HongBao/Help",
                        "MySendHongBaoUrl", r.base + "hongbao/appsent.aspx"),
                "EnablePloyList", obj("FreeReadDayPloy20160108", 0), "FirstRechargeText", "", "FirstRechargeSign", 0));
    }

    /** The data's splash entry (catalog.json, "splash"): its image, shown from hours before now to hours after, and where a tap leads. */
    private JSONArray splash(Req r) throws Exception {
        JSONObject d = st.data.optJSONObject("splash");
        if (d == null) {
            return new JSONArray();
        }
        long now = System.currentTimeMillis();
        long window = d.getLong("hours") * 3600000L;
        return new JSONArray().put(obj("Type", 0, "ImgUrl", r.base + "ext/" + d.getString("image"), "ActionUrl", d.getString("actionUrl"),
                "StartTime", now - window, "EndTime", now + window));
    }

    private Object accepted(Req r) throws Exception {
        System.out.println("[stand-in] report received: /" + r.path + " (" + r.body.length + " bytes)");
        return StandInServer.result(0, "", null).put("GlobalId", r.l("GlobalId", st.nextId())).put("LastTime", System.currentTimeMillis())
                .put("SessionId", r.s("SessionId").isEmpty() ? st.randomKey() : r.s("SessionId"));
    }

    /** 0 = to do, 1 = done and its reward waiting, 2 = reward taken. */
    private int taskStatus(User u, JSONObject t) throws Exception {
        if (u.rewarded.contains(t.optInt("TaskId"))) {
            return 2;
        }
        switch (t.optString("needs")) {
            case "checkin":
                return u.checkIns.contains(Store.today()) ? 1 : 0;
            case "read":
                return u.chaptersRead > 0 ? 1 : 0;
            case "shelf":
                return u.shelf.isEmpty() ? 0 : 1;
            default:
                return u.comments > 0 ? 1 : 0;
        }
    }

    /** The local notifications of catalog.json, each at the index of its id, as RemoteNotifyHelp looks them up. */
    private JSONArray localNotifications() throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject n : Store.objects(st.data.optJSONArray("localNotify"))) {
            for (int i = out.length(); i < n.optInt("id"); i++) {
                out.put(new JSONObject());
            }
            out.put(n.optInt("id"), obj("LocalNotifyId", "LocalNotify_" + n.optInt("id"), "LocalNotifyTitle", n.optString("title"),
                    "LocalNotifyTime", n.optString("time", "20:00"), "LocalNotifyContent", n.optString("content"), "LocalNotifyActionUrl", n.optString("actionUrl")));
        }
        return out;
    }

    /**
     * The text of a notification built from the books: the newest book of a channel for a reader
     * who has not read yet (ids 11, 12; extraString the site), the latest chapter among the
     * reader's recent books (id 18; extraString their ids).
     */
    private Object localNotify(Req r) throws Exception {
        String id = r.s("id").replaceFirst("^LocalNotify_", "");
        Store.Book pick = null;
        for (Store.Book b : st.books.values()) {
            boolean fits = id.equals("18") ? ("," + r.s("extraString") + ",").contains("," + b.id + ",")
                    : (id.equals("11") || id.equals("12")) && st.categories.get(b.categoryId).optInt("site") == r.i("extraString", 0);
            long time = id.equals("18") ? b.chapters.get(b.chapters.size() - 1).time : b.chapters.get(0).time;
            long best = pick == null ? 0 : id.equals("18") ? pick.chapters.get(pick.chapters.size() - 1).time : pick.chapters.get(0).time;
            pick = fits && time > best ? b : pick;
        }
        if (pick == null) {
            return fail(-1, "Nothing to tell");
        }
        if (id.equals("18")) {
            return ok(obj("Title", pick.name + " has new chapters", "Content", "The latest is " + pick.chapters.get(pick.chapters.size() - 1).name,
                    "ActionUrl", "QDReader://OpenBook/" + pick.id));
        }
        return ok(obj("Title", "A new book for you", "Content", pick.name + ": " + pick.description, "ActionUrl", "QDReader://ShowBook/" + pick.id));
    }

    private Object tasks(Req r) throws Exception {
        User u = r.need();
        JSONArray list = new JSONArray();
        for (JSONObject t : Store.objects(st.data.getJSONArray("tasks"))) {
            list.put(obj("TaskId", t.optInt("TaskId"), "MajorTaskId", t.optInt("MajorTaskId"), "TaskName", t.optString("TaskName"),
                    "RewardContent", t.optString("RewardContent"), "Status", taskStatus(u, t)));
        }
        return ok(list);
    }

    private Object taskReward(Req r) throws Exception {
        User u = r.need();
        for (JSONObject t : Store.objects(st.data.getJSONArray("tasks"))) {
            if (t.optInt("TaskId") == r.i("id", r.i("taskid", 0))) {
                if (taskStatus(u, t) != 1) {
                    return fail(-1, taskStatus(u, t) == 2 ? "The reward was already taken" : "The task is not done yet");
                }
                u.rewarded.add(t.optInt("TaskId"));
                u.score += t.optInt("score");
                return StandInServer.result(0, "You got " + t.optString("RewardContent"), null);
            }
        }
        return fail(-2, "No such task");
    }

    /** The last seven days' check-ins, oldest first, next to Result as the check-in callbacks read them. */
    private JSONObject checkIns(User u, int code, String message) throws Exception {
        long today = Store.today();
        JSONArray days = new JSONArray();
        int streak = 0;
        boolean missed = false;
        for (long d = today - 6; d <= today; d++) {
            boolean in = u.checkIns.contains(d);
            streak = in ? streak + 1 : 0;
            missed |= !in && d < today;
            long time = d * Store.DAY - 8 * 3600000L;
            days.put(obj("CheckIn", in ? 1 : 0, "Icon", 0, "Msg", in ? "Checked in" : "", "NobreakTimes", streak,
                    "RewardCount", st.data.optInt("checkInScore"), "RewardType", 1, "Status", in ? 1 : 0, "Time", time));
        }
        return StandInServer.result(code, message, null).put("DetailList", days)
                .put("CheckInCountInfo", obj("TodayCheckIn", u.checkIns.contains(today) ? 1 : 0, "EnablePloy20160109", missed ? 1 : 0))
                .put("TimeToday", today * Store.DAY - 8 * 3600000L)
                .put("CheckInDescription", "Checked in " + streak + " day(s) in a row");
    }

    /** Checks in today; when today is done, makes up the latest missed day of the week. */
    private Object checkIn(Req r) throws Exception {
        String error = doCheckIn(r.need());
        // the experience it gave, under the names the check-in callbacks read (no coins are given)
        int exp = st.data.optInt("checkInScore");
        return error == null ? checkIns(r.user, 0, "Checked in").put("AddScore", exp).put("Exp", exp) : checkIns(r.user, -1, error);
    }

    String doCheckIn(User u) throws Exception {
        long day = Store.today();
        while (u.checkIns.contains(day) && day > Store.today() - 6) {
            day--;
        }
        if (u.checkIns.contains(day)) {
            return "Already checked in every day this week";
        }
        u.checkIns.add(day);
        u.score += st.data.optInt("checkInScore");
        return null;
    }

    private JSONArray goodsList() throws Exception {
        JSONArray list = new JSONArray();
        for (JSONObject g : Store.objects(st.data.getJSONArray("goods"))) {
            list.put(obj("GoodsId", g.optString("GoodsId"), "Amount", g.optInt("Amount"), "RMBAmount", g.optInt("Amount"),
                    "QDAmount", g.optInt("QDAmount"), "Display", g.optInt("Amount") + " yuan = " + g.optInt("QDAmount") + " points",
                    "GoodsInfo", g.optInt("QDAmount") + " points", "PayType", 0));
        }
        return list;
    }

    private Object goods(Req r) throws Exception {
        if (!r.s("gid").isEmpty()) { // the wallet's order: its Data is the address of the order's pay page
            JSONObject o = (JSONObject) order(r);
            return o.opt("Data") instanceof JSONObject ? o.put("Data", o.getJSONObject("Data").getString("payUrl")) : o;
        }
        if ("POST".equals(r.method) && r.path.startsWith("shenzhoupay")) {
            return order(r);
        }
        return ok(goodsList()).put("GoodsTip", "1 yuan = 100 points").put("Tips", "").put("TipsUrl", "");
    }

    /** Creates a charge order. Charging is billing: the order stays unpaid and nothing is credited. */
    private Object order(Req r) throws Exception {
        User u = r.need();
        String goodsId = r.s("goodsId").isEmpty() ? r.s("gid") : r.s("goodsId");
        double amount = r.p.containsKey("total_fee") ? Double.parseDouble("0" + r.s("total_fee"))
                : r.p.containsKey("amount") ? Double.parseDouble("0" + r.s("amount")) : 0;
        for (JSONObject g : Store.objects(st.data.getJSONArray("goods"))) {
            amount = g.optString("GoodsId").equals(goodsId) ? g.optInt("Amount") : amount;
        }
        if (amount <= 0) {
            return fail(-1, "Choose an amount to charge");
        }
        String id = String.valueOf(st.nextId());
        String statusUrl = r.base + "Recharge/GetRechargeResult.ashx?orderid=" + id + "&paytype=" + r.path.replace('/', '_');
        JSONObject o = obj("OrderId", id, "UserId", u.id, "Amount", amount, "QDAmount", (int) Math.round(amount * 100), "Status", 0,
                "orderUrl", statusUrl, "payUrl", r.base + "Alipay/WapTrade.ashx?id=" + id);
        st.orders.put(id, o);
        System.out.println("[stand-in] charge order " + id + " of " + amount + " for user " + u.id + " (stays unpaid)");
        return ok(o).put("Status", 0).put("OrderId", id);
    }

    private Object orderStatus(Req r) throws Exception {
        JSONObject o = st.orders.get(r.s("orderid"));
        return o == null ? fail(-1, "No such order") : ok(o).put("Status", 0).put("OrderId", r.s("orderid")).put("Message", "Not paid");
    }

    private Object payPage(Req r) throws Exception {
        JSONObject o = st.orders.get(r.s("id"));
        return html("Payment", o == null ? "<p>No such order.</p>"
                : "<p>Order " + esc(r.s("id")) + " of " + o.optDouble("Amount") + " yuan is waiting for payment.</p>"
                + "<p>No payment service is reachable from here, so the order stays unpaid.</p>");
    }

    private Object messages(Req r) throws Exception {
        User u = r.need();
        long max = r.l("maxMsgId", 0);
        JSONArray list = new JSONArray();
        for (JSONObject m : st.messages) {
            if ((m.optLong("ToUserId") == u.id || m.optLong("FromUserId") == u.id) && m.optLong("MsgId") > max) {
                list.put(m);
            }
        }
        return ok(list);
    }

    /** The feedback forum (ajax/mobileapi.ashx?ajaxmethod=...), in its {success, result} envelope. */
    private Object feedback(Req r) throws Exception {
        String method = r.s("ajaxmethod").toLowerCase();
        String who = r.user != null ? r.user.nick : "guest";
        switch (method) {
            case "addreview":
            case "addapppost": {
                if (r.s("content").trim().isEmpty()) {
                    return obj("success", 0, "result", "Please write something");
                }
                long now = System.currentTimeMillis();
                JSONObject review = obj("id", st.nextId(), "moduleid", r.s("moduleID"), "title", r.s("title"), "content", r.s("content"),
                        "creatorname", who, "userid", r.user != null ? r.user.id : 0, "createtime", now, "createTime", now,
                        "lastPostTime", now, "posts", new JSONArray(), "imgs", r.s("imgs"), "qq", r.s("qq"));
                st.feedback.add(review);
                return obj("success", 1, "result", review.optLong("id"));
            }
            case "addpost": {
                JSONObject review = findFeedback(r.s("reviewID"));
                if (review == null || r.s("content").trim().isEmpty()) {
                    return obj("success", 0, "result", review == null ? "No such feedback" : "Please write something");
                }
                long now = System.currentTimeMillis();
                review.getJSONArray("posts").put(obj("id", st.nextId(), "content", r.s("content"), "creatorname", who,
                        "createtime", now, "title", ""));
                review.put("lastPostTime", now);
                return obj("success", 1, "result", "ok");
            }
            case "uploadphoto": {
                byte[] img = r.files.isEmpty() ? null : r.files.values().iterator().next();
                if (img == null || img.length == 0) {
                    return obj("result", -1, "data", new JSONArray());
                }
                String path = "ext/feedback/" + st.nextId() + ".jpg";
                st.uploads.put(path, img);
                return obj("result", 1, "data", new JSONArray().put(r.base + path)); // the app's upload reads result 1 as done
            }
            case "getreviewandpostlist": {
                JSONObject review = findFeedback(r.s("rid"));
                return review == null ? obj("success", 0, "result", "No such feedback")
                        : obj("success", 1, "result", obj("review", review, "posts", review.getJSONArray("posts")));
            }
            default: {
                // the user's feedback in the module, newest first, page pg of pz
                List<JSONObject> all = new ArrayList<>();
                for (JSONObject f : st.feedback) {
                    if (r.user != null && f.optLong("userid") == r.user.id && (r.s("mid").isEmpty() || r.s("mid").equals(f.optString("moduleid")))) {
                        all.add(0, f);
                    }
                }
                int size = Math.max(1, r.i("pz", 20));
                JSONArray mine = new JSONArray();
                for (int i = (Math.max(1, r.i("pg", 1)) - 1) * size; i < Math.min(all.size(), Math.max(1, r.i("pg", 1)) * size); i++) {
                    mine.put(all.get(i));
                }
                return obj("success", 1, "result", mine);
            }
        }
    }

    private Object upload(Req r) {
        byte[] img = st.uploads.get(r.path);
        if (img == null) {
            throw new StandInServer.Status(404);
        }
        return new StandInServer.Raw("image/jpeg", img);
    }

    /**
     * The experience a sent feedback earns (method=addExp, asked by the feedback screen once its feedback is sent): the
     * account's latest feedback not yet rewarded earns feedbackScore, once. Result 1000 and the experience given as Data,
     * as the screen reads them.
     */
    private Object addExp(Req r) throws Exception {
        User u = r.need();
        if (!"addexp".equalsIgnoreCase(r.s("method")) || r.l("userId", 0) != u.id) {
            return fail(-2, "Not this account's request");
        }
        for (int i = st.feedback.size() - 1; i >= 0; i--) {
            JSONObject f = st.feedback.get(i);
            if (f.optLong("userid") == u.id && !f.has("exp")) {
                int exp = st.data.optInt("feedbackScore");
                f.put("exp", exp).put("activityid", r.l("activityid", 0));
                u.score += exp;
                return StandInServer.result(1000, "You got " + exp + " points of experience", exp);
            }
        }
        return fail(-1, "No feedback of this account waits for its experience");
    }

    private JSONObject findFeedback(String id) throws Exception {
        for (JSONObject f : st.feedback) {
            if (String.valueOf(f.optLong("id")).equals(id.trim())) {
                return f;
            }
        }
        return null;
    }

    /** The web pages the app opens in its browser (user centre pages, check-in, help, agreements). */
    private Object page(Req r) throws Exception {
        User u = r.user;
        String name = r.path.replaceFirst("^atom\\.axd/web/", "").replaceFirst("\\.(aspx|htm|shtml)$", "");
        StringBuilder b = new StringBuilder();
        if (name.startsWith("checkin/")) {
            if (u == null) {
                return html("Check-in", "<p>Log in to check in.</p>");
            }
            if ("1".equals(r.s("do"))) {
                String error = doCheckIn(u);
                b.append("<p>").append(error == null ? "Checked in." : esc(error)).append("</p>");
            }
            JSONArray days = checkIns(u, 0, "").getJSONArray("DetailList");
            for (int i = 0; i < days.length(); i++) {
                b.append(days.getJSONObject(i).optInt("CheckIn") == 1 ? "&#9745; " : "&#9744; ");
            }
            b.append("<p>Points: ").append(u.score).append("</p><p><a href=\"?do=1\">Check in</a></p>");
            return html("Check-in", b.toString());
        }
        if (name.equals("usercenter/userbalance")) {
            return html("Balance", u == null ? "<p>Log in to see your balance.</p>" : "<p>" + u.balance + " points</p>");
        }
        if (name.startsWith("usercenter/") && u != null) {
            st.refreshTickets(u);
            b.append("<p>").append(esc(u.nick)).append(": ").append(u.score).append(" points of experience, ").append(u.balance)
                    .append(" points of balance, ").append(u.recomTickets).append(" recommendation tickets today.</p>");
        }
        b.append("<p>This page of the app's site is not part of the stand-in server (").append(esc(r.path)).append(").</p>");
        return html(name, b.toString());
    }
}
