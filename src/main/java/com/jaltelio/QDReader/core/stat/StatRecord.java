/*
 * Builds one analytics record from an event id and a list of key/value StatEvents, then serialises
 * it in two text formats. The constructor takes a snapshot of device, app and user data from
 * AppConfig and QDConfig and copies event values into fields through applyParams. It then fills
 * any gaps with defaults so the page fields are rarely empty. toLogString writes the full
 * device-and-event line and toPageViewString writes the page-view line; both end in a newline,
 * giving one record per line. StatReporter reads the public page fields directly after
 * construction.
 */
package com.jaltelio.QDReader.core.stat;

import android.text.TextUtils;

import com.jaltelio.QDReader.core.ApplicationContext;
import com.jaltelio.QDReader.core.config.AppConfig;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.network.NetworkUtil;
import com.jaltelio.QDReader.core.text.StringUtils;

import java.util.ArrayList;
import java.util.Date;

public class StatRecord {
    private String chapterId;
    public String algInfo;
    private String algrId;
    private String appVersion;
    private String backColor;
    private String bookId;
    private String booklistId;
    private String brand;
    private String clientIp;
    private String cliUrl;
    private String dayNightMode;
    private String eventId;
    private String eventType;
    private String flipStyle;
    private String foneC;
    private String ftwoC;
    private String groupId;
    public String fromSource;
    public String keyword;
    private String imei;
    private String lineSpace;
    private String load_source;
    private String lockTime;
    private String uid;
    private String logTime;
    private String model;
    private String networkType;
    private String osVersion;
    public String pagePathName;
    public String pageTitle;
    public String pageQueryString;
    public String pageUrl;
    public String topPageUrl;
    private String payAmount;
    private String platform;
    private String qdUserId;
    private String qimei;
    private String rankingType;
    private String readSpeed;
    public String referrer;
    private String screenSize;
    private String simplified;
    private String skeyWord;
    private String typeface;
    private String wordSize;
    /**
     * Only key 20162010 sets this field. When it is still empty it falls back to bookId, and it
     * then stands in for a missing pagePathName.
     */
    private String pagePathFallback = "";

    /**
     * Order matters here: device data first, then applyParams, then the defaults, because each
     * default applies only to a field the events left null or empty. eventId must be non-null,
     * since startsWith is called on it.
     */
    public StatRecord(String eventId, ArrayList<StatEvent> events) {
        long currentTimeMillis = System.currentTimeMillis();
        Date date = new Date(currentTimeMillis);
        // The stored global id is parsed with Long.valueOf and turned back into a string. So "0"
        // is used when the setting is unset, and a non-numeric stored value throws
        // NumberFormatException out of the constructor.
        long globalId = Long.valueOf(QDConfig.getInstance().GetSetting("SettingUedasGlobalId", "0"));
        // Width and height joined by an asterisk, e.g. 1080*1920.
        String screenSize = String.valueOf(AppConfig.getInstance().getScreenWidth()) + "*" + String.valueOf(AppConfig.getInstance().getScreenHeight());
        // These values are read once, here. Later changes in AppConfig do not reach an existing
        // record, except in toPageViewString, which rereads the screen size and full-single mode
        // when it serialises.
        this.logTime = StringUtils.formatDate(date);
        this.platform = "android";
        this.appVersion = AppConfig.getInstance().getVersionName();
        this.qdUserId = String.valueOf(AppConfig.getInstance().getUserId());
        this.uid = String.valueOf(globalId);
        this.imei = AppConfig.getInstance().getImei();
        this.qimei = AppConfig.getQimei();
        this.brand = AppConfig.getInstance().getBrand();
        this.model = AppConfig.getInstance().getModel();
        this.osVersion = AppConfig.getInstance().getOsVersion();
        this.networkType = NetworkUtil.getNetworkType(ApplicationContext.getInstance());
        this.screenSize = screenSize;
        this.eventId = eventId;
        // Ids starting with qd_P or qd_T are impressions, and all others are clicks; for example,
        // qd_P_home is an impression and qd_A1 is a click. The prefix check is case-sensitive.
        this.eventType = (this.eventId.startsWith("qd_P") || this.eventId.startsWith("qd_T")) ? "impression" : "click";
        // This value is written as load_source in the log line and as flashVersion in the
        // page-view line. buildSourceString reads the source from AppConfig again rather than
        // using this field.
        this.load_source = AppConfig.getInstance().getSource();
        applyParams(events);
        // When no referrer event was given, the referrer is built from the source and the
        // non-empty reading events, e.g. source:X|<name>:42.
        if (this.referrer == null || TextUtils.isEmpty(this.referrer)) {
            this.referrer = buildSourceString(events);
        }
        // A missing page title defaults to the event id, and, just below, a missing query string
        // defaults to the qimei.
        if (this.pageTitle == null || TextUtils.isEmpty(this.pageTitle)) {
            this.pageTitle = this.eventId;
        }
        if (this.pageQueryString == null || TextUtils.isEmpty(this.pageQueryString)) {
            this.pageQueryString = AppConfig.getQimei();
        }
        // These two are always overwritten after the events are applied: pageUrl carries the
        // version name and topPageUrl the IMEI. No event key sets either field.
        this.pageUrl = AppConfig.getInstance().getVersionName();
        this.topPageUrl = AppConfig.getInstance().getImei();
        // Example: with no 20162003 or 20162010 event and bookId "123", pagePathFallback becomes
        // "123", and so does pagePathName. A 20162003 event takes priority over both.
        if (TextUtils.isEmpty(this.pagePathFallback) && this.bookId != null) {
            this.pagePathFallback = this.bookId;
        }
        if (this.pagePathName == null || TextUtils.isEmpty(this.pagePathName)) {
            this.pagePathName = this.pagePathFallback;
        }
        // algInfo and keyword mirror algrId and skeyWord, with null turned into an empty string.
        // This makes toPageViewString print alg_info= and keyword= rather than the text null.
        // fromSource gets the same treatment.
        if (this.algrId != null) {
            this.algInfo = this.algrId;
        } else {
            this.algInfo = "";
        }
        if (this.skeyWord != null) {
            this.keyword = this.skeyWord;
        } else {
            this.keyword = "";
        }
        if (this.fromSource == null) {
            this.fromSource = "";
        }
    }

    /**
     * Events are applied in list order, so a later event with the same key overwrites an earlier
     * one. As a result, the page-history events that StatReporter appends last override a caller's
     * own 20161019 or 20161020 values. Keys outside all the nested switches are ignored. A null
     * value is stored as is and is later treated like an absent field by the null-or-empty checks.
     */
    private void applyParams(ArrayList<StatEvent> events) {
        for (int i = 0; i < events.size(); i++) {
            StatEvent statEvent = events.get(i);
            // The nested switches act as a single lookup. Keys 20161016 to 20161036 fill the
            // private fields that toLogString prints, 20162001 to 20162004 fill the page fields,
            // and 20162009 and 20162010 fill fromSource and the path fallback.
            switch (statEvent.key) {
                case 20161016:
                    this.clientIp = statEvent.value;
                    break;
                case 20161017:
                    this.bookId = statEvent.value;
                    break;
                case 20161018:
                    this.chapterId = statEvent.value;
                    break;
                case 20161019:
                    this.ftwoC = statEvent.value;
                    break;
                case 20161020:
                    this.foneC = statEvent.value;
                    break;
                case 20161021:
                    this.groupId = statEvent.value;
                    break;
                case 20161022:
                    this.cliUrl = statEvent.value;
                    break;
                case 20161023:
                    this.booklistId = statEvent.value;
                    break;
                case 20161024:
                    this.algrId = statEvent.value;
                    break;
                case 20161025:
                    this.skeyWord = statEvent.value;
                    break;
                case 20161026:
                    this.wordSize = statEvent.value;
                    break;
                case 20161027:
                    this.lineSpace = statEvent.value;
                    break;
                case 20161028:
                    this.typeface = statEvent.value;
                    break;
                case 20161029:
                    this.flipStyle = statEvent.value;
                    break;
                case 20161030:
                    this.simplified = statEvent.value;
                    break;
                case 20161031:
                    this.backColor = statEvent.value;
                    break;
                case 20161032:
                    this.dayNightMode = statEvent.value;
                    break;
                case 20161033:
                    this.readSpeed = statEvent.value;
                    break;
                case 20161034:
                    this.lockTime = statEvent.value;
                    break;
                case 20161035:
                    this.rankingType = statEvent.value;
                    break;
                case 20161036:
                    this.payAmount = statEvent.value;
                    break;
                default:
                    switch (statEvent.key) {
                        case 20162001:
                            this.referrer = statEvent.value;
                            break;
                        case 20162002:
                            this.pageTitle = statEvent.value;
                            break;
                        case 20162003:
                            this.pagePathName = statEvent.value;
                            break;
                        case 20162004:
                            this.pageQueryString = statEvent.value;
                            break;
                        default:
                            switch (statEvent.key) {
                                case 20162009:
                                    this.fromSource = statEvent.value;
                                    break;
                                case 20162010:
                                    this.pagePathFallback = statEvent.value;
                                    break;
                            }
                    }
            }
        }
    }

    /**
     * Starts with source:<AppConfig source> and appends |name:value for each event that has a
     * non-empty value and a key from 20161017 to 20161036, taking the names from LogFieldNames.
     * Key 20161016 and the page keys are left out. Events keep their list order and duplicates are
     * each appended, so events 20161017=42 and 20161017=43 both appear.
     */
    public String buildSourceString(ArrayList<StatEvent> events) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("source:" + AppConfig.getInstance().getSource());
        for (int i = 0; i < events.size(); i++) {
            StatEvent statEvent = events.get(i);
            // An empty or null value skips the event, even when its key is in the list.
            if (!TextUtils.isEmpty(statEvent.value)) {
                switch (statEvent.key) {
                    case 20161017:
                    case 20161018:
                    case 20161019:
                    case 20161020:
                    case 20161021:
                    case 20161022:
                    case 20161023:
                    case 20161024:
                    case 20161025:
                    case 20161026:
                    case 20161027:
                    case 20161028:
                    case 20161029:
                    case 20161030:
                    case 20161031:
                    case 20161032:
                    case 20161033:
                    case 20161034:
                    case 20161035:
                    case 20161036:
                        // The separator is written before each pair, so the string never ends in a
                        // pipe. With no qualifying events, the result is just source:<source>.
                        stringBuffer.append("|");
                        stringBuffer.append(LogFieldNames.getFieldName(statEvent.key) + ":" + statEvent.value);
                        break;
                }
            }
        }
        return stringBuffer.toString();
    }

    /**
     * Writes the page-view line as ampersand-separated key=value pairs in a fixed order, appending
     * values without escaping. Colour depth and isErrorPage are constants, flashVersion carries
     * load_source, and the host value depends on full-single mode.
     */
    public String toPageViewString() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("clientColorDepth=32");
        stringBuffer.append("&");
        stringBuffer.append("clientScreenWidth=" + AppConfig.getInstance().getScreenWidth());
        stringBuffer.append("&");
        stringBuffer.append("clientScreenHeight=" + AppConfig.getInstance().getScreenHeight());
        stringBuffer.append("&");
        stringBuffer.append("flashVersion=" + this.load_source);
        stringBuffer.append("&");
        stringBuffer.append("referrer=" + this.referrer);
        stringBuffer.append("&");
        stringBuffer.append("pageTitle=" + this.pageTitle);
        stringBuffer.append("&");
        if (AppConfig.getInstance().isFullSingle()) {
            stringBuffer.append("host=app-full.example");
        } else {
            stringBuffer.append("host=app.example");
        }
        stringBuffer.append("&");
        stringBuffer.append("pagePathName=" + this.pagePathName);
        stringBuffer.append("&");
        stringBuffer.append("pageQueryString=" + this.pageQueryString);
        stringBuffer.append("&");
        stringBuffer.append("pageUrl=" + this.pageUrl);
        stringBuffer.append("&");
        stringBuffer.append("topPageUrl=" + this.topPageUrl);
        stringBuffer.append("&");
        stringBuffer.append("isErrorPage=0");
        stringBuffer.append("&");
        // rowtime is the time of serialisation, not of construction, so it can differ from logTime
        // when the record is serialised later.
        stringBuffer.append("rowtime=" + System.currentTimeMillis());
        stringBuffer.append("&");
        stringBuffer.append("alg_info=" + this.algInfo);
        stringBuffer.append("&");
        stringBuffer.append("from=" + this.fromSource);
        stringBuffer.append("&");
        stringBuffer.append("keyword=" + this.keyword);
        stringBuffer.append("\n");
        return stringBuffer.toString();
    }

    /**
     * The fixed fields are always written, so a null among them prints as the text null. Each
     * optional field is appended only when non-empty, always in the order below.
     */
    public String toLogString() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("logtime=" + this.logTime);
        stringBuffer.append("&");
        stringBuffer.append("platform=" + this.platform);
        stringBuffer.append("&");
        stringBuffer.append("version=" + this.appVersion);
        stringBuffer.append("&");
        stringBuffer.append("qd_userid=" + this.qdUserId);
        stringBuffer.append("&");
        stringBuffer.append("uid=" + this.uid);
        stringBuffer.append("&");
        stringBuffer.append("imei=" + this.imei);
        stringBuffer.append("&");
        stringBuffer.append("qimei=" + this.qimei);
        stringBuffer.append("&");
        stringBuffer.append("brand=" + this.brand);
        stringBuffer.append("&");
        stringBuffer.append("model=" + this.model);
        stringBuffer.append("&");
        stringBuffer.append("os_version=" + this.osVersion);
        stringBuffer.append("&");
        stringBuffer.append("network_type=" + this.networkType);
        stringBuffer.append("&");
        stringBuffer.append("shw=" + this.screenSize);
        stringBuffer.append("&");
        stringBuffer.append("event_id=" + this.eventId);
        stringBuffer.append("&");
        stringBuffer.append("event_type=" + this.eventType);
        stringBuffer.append("&");
        stringBuffer.append("load_source=" + this.load_source);
        // Example: with only bookId "42" set, the line ends with &load_source=<source>&bookid=42
        // followed by the newline.
        if (this.clientIp != null && !TextUtils.isEmpty(this.clientIp)) {
            stringBuffer.append("&");
            stringBuffer.append("clientip=" + this.clientIp);
        }
        if (this.bookId != null && !TextUtils.isEmpty(this.bookId)) {
            stringBuffer.append("&");
            stringBuffer.append("bookid=" + this.bookId);
        }
        if (this.chapterId != null && !TextUtils.isEmpty(this.chapterId)) {
            stringBuffer.append("&");
            stringBuffer.append("chapid=" + this.chapterId);
        }
        if (this.ftwoC != null && !TextUtils.isEmpty(this.ftwoC)) {
            stringBuffer.append("&");
            stringBuffer.append("ftwo_c=" + this.ftwoC);
        }
        if (this.foneC != null && !TextUtils.isEmpty(this.foneC)) {
            stringBuffer.append("&");
            stringBuffer.append("fone_c=" + this.foneC);
        }
        if (this.groupId != null && !TextUtils.isEmpty(this.groupId)) {
            stringBuffer.append("&");
            stringBuffer.append("groupid=" + this.groupId);
        }
        if (this.cliUrl != null && !TextUtils.isEmpty(this.cliUrl)) {
            stringBuffer.append("&");
            stringBuffer.append("cli_url=" + this.cliUrl);
        }
        if (this.booklistId != null && !TextUtils.isEmpty(this.booklistId)) {
            stringBuffer.append("&");
            stringBuffer.append("booklist_id=" + this.booklistId);
        }
        if (this.algrId != null && !TextUtils.isEmpty(this.algrId)) {
            stringBuffer.append("&");
            stringBuffer.append("algr_id=" + this.algrId);
        }
        if (this.skeyWord != null && !TextUtils.isEmpty(this.skeyWord)) {
            stringBuffer.append("&");
            stringBuffer.append("skey_word=" + this.skeyWord);
        }
        if (this.wordSize != null && !TextUtils.isEmpty(this.wordSize)) {
            stringBuffer.append("&");
            stringBuffer.append("word_size=" + this.wordSize);
        }
        if (this.lineSpace != null && !TextUtils.isEmpty(this.lineSpace)) {
            stringBuffer.append("&");
            stringBuffer.append("line_space=" + this.lineSpace);
        }
        if (this.typeface != null && !TextUtils.isEmpty(this.typeface)) {
            stringBuffer.append("&");
            stringBuffer.append("typeface=" + this.typeface);
        }
        if (this.flipStyle != null && !TextUtils.isEmpty(this.flipStyle)) {
            stringBuffer.append("&");
            stringBuffer.append("flip_style=" + this.flipStyle);
        }
        if (this.simplified != null && !TextUtils.isEmpty(this.simplified)) {
            stringBuffer.append("&");
            stringBuffer.append("simplified=" + this.simplified);
        }
        if (this.backColor != null && !TextUtils.isEmpty(this.backColor)) {
            stringBuffer.append("&");
            stringBuffer.append("back_color=" + this.backColor);
        }
        if (this.dayNightMode != null && !TextUtils.isEmpty(this.dayNightMode)) {
            stringBuffer.append("&");
            stringBuffer.append("day_night_mode=" + this.dayNightMode);
        }
        if (this.readSpeed != null && !TextUtils.isEmpty(this.readSpeed)) {
            stringBuffer.append("&");
            stringBuffer.append("read_speed=" + this.readSpeed);
        }
        if (this.lockTime != null && !TextUtils.isEmpty(this.lockTime)) {
            stringBuffer.append("&");
            stringBuffer.append("lock_time=" + this.lockTime);
        }
        // rankingType and payAmount are written under the keys rankid and pay_mount.
        if (this.rankingType != null && !TextUtils.isEmpty(this.rankingType)) {
            stringBuffer.append("&");
            stringBuffer.append("rankid=" + this.rankingType);
        }
        if (this.payAmount != null && !TextUtils.isEmpty(this.payAmount)) {
            stringBuffer.append("&");
            stringBuffer.append("pay_mount=" + this.payAmount);
        }
        stringBuffer.append("\n");
        return stringBuffer.toString();
    }
}
