/*
 * Keeps the check-in day list and its related settings for one shared CheckInManager. Scalar
 * values such as today's flag, the missed-day count, the description and the last date live in
 * QDConfig as strings, while the parsed day list and ad fields stay in memory. The constructor
 * fills memory from the cache file that CheckInFetchCallback writes. requestCheckIns serves that
 * memory until RequestThrottle allows a new request, and each fetched body goes back through
 * parseCheckIns.
 */
package com.jaltelio.QDReader.components.api;

import android.content.Context;

import com.jaltelio.QDReader.components.entity.item.BookListItem;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.config.StoragePaths;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.io.AssetReader;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.QDHttp;
import com.jaltelio.QDReader.core.text.StringUtils;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签到 API
 */
public class CheckInManager {
    /**
     * Created on the first getInstance call; later calls return the same object, so its list
     * survives between requests.
     */
    private static CheckInManager instance;

    public static CheckInManager getInstance() {
        if (instance == null) {
            instance = new CheckInManager();
        }
        return instance;
    }

    private CheckInManager() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        loadCache();
    }

    /**
     * Replaced only in parseCheckIns when DetailList is present; null until some data has been
     * parsed.
     */
    private ArrayList<BookListItem> checkIns;
    /**
     * adImage and actionUrl change only when a parsed body carries ClientADItem, so otherwise they
     * keep their earlier values.
     */
    private String adImage;
    private String actionUrl;

    /**
     * Parses with a null listener, so only settings and in-memory fields change and no callback
     * fires. A missing file leaves everything null, and parse errors are only logged.
     */
    private void loadCache() {
        File cache = new File(StoragePaths.getCheckInFile());
        if (cache.exists()) {
            String content = AssetReader.readFile(cache);
            try {
                parseCheckIns(new JSONObject(content), null);
            } catch (Exception e) {
                QDLog.exception(e);
            }
        }
    }

    /**
     * 是否签到
     *
     * @return true : 已经签到
     */
    public boolean isTodayCheckedIn() {
        // Only the string "1" counts as checked in. parseCheckIns stores the server's integer, so
        // any other value, such as 2, reads as false.
        return "1".equals(QDConfig.getInstance().GetSetting("TodayCheckIn", "0"));
    }

    /**
     * 保存签到状态
     */
    public void setTodayCheckIn(String flag) {
        QDConfig.getInstance().SetSetting("TodayCheckIn", flag);
    }

    /**
     * 获取未签天数
     */
    public int getNotCheckInCount() {
        // Values written by setNotCheckInCount parse back; parseInt throws NumberFormatException
        // on any other stored text.
        return Integer.parseInt(QDConfig.getInstance().GetSetting(
                "NotCheckInCount", "0"));
    }

    /**
     * 保存未签天数
     */
    public void setNotCheckInCount(int value) {
        QDConfig.getInstance().SetSetting("NotCheckInCount",
                String.valueOf(value));
    }

    /**
     * 获取未签天数提语
     */
    public String getCheckInDesc() {
        return QDConfig.getInstance().GetSetting("CheckInDesc", "");
    }

    /**
     * 保存未签天数提语
     */
    public void setCheckInDesc(String value) {
        QDConfig.getInstance().SetSetting("CheckInDesc", value);
    }

    public void setFullCheckIn(int value) {
        QDConfig.getInstance().SetSetting("IsFullCheckIn",
                String.valueOf(value));
    }

    public String getFullCheckIn() {
        return QDConfig.getInstance().GetSetting("IsFullCheckIn", "0");
    }

    /**
     * 补签是否开启 true: 开启 false: 不开启
     */
    public boolean isAddCheckInEnabled() {
        return "1".equals(QDConfig.getInstance()
                .GetSetting("AddCheckInEnable", "0"));
    }

    /**
     * 补签开启配置保存
     */
    public void setAddCheckInEnable(String flag) {
        QDConfig.getInstance().SetSetting("AddCheckInEnable", flag);
    }

    /**
     * 保存最后签到日期
     */
    public void setLastCheckDate(String timestamp) {
        QDConfig.getInstance().SetSetting("LastCheckDate", timestamp);
    }

    /**
     * 获取最后签到日期
     */
    public long getLastCheckDate() {
        // Holds the Time of the last DetailList entry, stored as a decimal string by
        // parseCheckIns; 0 when nothing was stored.
        return Long.parseLong(QDConfig.getInstance().GetSetting(
                "LastCheckDate", "0"));
    }

    /**
     * 签到奖励(补签)是否开启
     */
    public boolean isCheckInAwardEnabled() {
        // Reads the same setting as isAddCheckInEnabled.
        return isAddCheckInEnabled();
    }

    public long getLastCheckInTime() {
        // Returns the same stored value as getLastCheckDate.
        return getLastCheckDate();
    }

    /**
     * 签到列表重新请求，不看请求间隔
     */
    public void reloadStatus(Context ctx, CheckInDaysCallback listener) {
        // Goes straight to the network. The reply still passes through CheckInFetchCallback, which
        // refreshes the cache file and the throttle.
        new QDHttp().request(ctx, Urls.getUserCheckInStatusUrl(), null, new CheckInFetchCallback(this, listener));
    }

    /**
     * 签到列表请求
     */
    public void requestCheckIns(Context ctx, CheckInDaysCallback listener) {
        String url = Urls.getUserCheckInStatusUrl();
        // When no new request is due, the listener gets the in-memory list if it has entries, or
        // onComplete otherwise; with a null listener nothing happens.
        if (!RequestThrottle.shouldRequestCheckIn()) {
            if (listener != null) {
                QDLog.d("----UserCheckInApi----从本地获取数据");
                if (checkIns != null && checkIns.size() > 0) {
                    listener.onLoaded(checkIns, adImage, actionUrl);
                } else {
                    listener.onComplete();
                }
            }
        } else {
            QDHttp http = new QDHttp();
            http.request(ctx, url, null, new CheckInFetchCallback(this, listener));
        }
    }

    /**
     * 签到状态请求
     */
    public void requestCheckIn(Context ctx, CheckInListener listener) {
        QDHttp http = new QDHttp();
        String url = Urls.getUserCheckInStatusUrl();
        // Queries the same status URL as requestCheckIns, but the reply goes to
        // CheckInQueryCallback instead of the list parser.
        http.request(ctx, url, null, new CheckInQueryCallback(this, listener));
    }

    /**
     * 提交补签
     */
    public void requestAddCheckIn(Context ctx, JsonCallback jsonListener, CheckInResultCallback listener) {
        QDHttp http = new QDHttp();
        http.request(ctx, Urls.getExcuteUserCheckInUrl(), null, new CheckInSubmitCallback(this, jsonListener, listener));
    }

    /**
     * Parses a status body into settings and the day list, then tells the listener. The listener
     * may be null, in which case only state changes.
     */
    void parseCheckIns(JSONObject dataJson, CheckInDaysCallback listener) {
        if (dataJson != null) {
            JSONArray jsonArray = dataJson.optJSONArray("DetailList");
            JSONObject checkInCountInfo = dataJson.optJSONObject("CheckInCountInfo");
            if (checkInCountInfo != null) {
                // Today's flag is taken from the data only when no listener is given and it is not
                // already "1", so a stored check-in is never cleared here.
                if (listener == null && !isTodayCheckedIn()) {
                    setTodayCheckIn(String.valueOf(checkInCountInfo
                            .optInt("TodayCheckIn")));
                }
                setAddCheckInEnable(String.valueOf(checkInCountInfo
                        .optInt("EnablePloy20160109")));
            }
            if (jsonArray != null) {
                // The missed-day count restarts at 0 and rises once per entry whose CheckIn is 0;
                // for example, entries with CheckIn 1, 0, 0 leave it at 2.
                setNotCheckInCount(0);
                // A fresh list replaces the old one before the loop, so a JSONException partway
                // through leaves only the entries read so far.
                checkIns = new ArrayList<BookListItem>();
                try {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        BookListItem bookListItem = new BookListItem();
                        bookListItem.checkIn = jsonObject.optInt("CheckIn");
                        bookListItem.icon = jsonObject.optInt("Icon");
                        bookListItem.msg = jsonObject.optString("Msg");
                        bookListItem.nobreakTimes = jsonObject
                                .optInt("NobreakTimes");
                        bookListItem.rewardCount = jsonObject
                                .optInt("RewardCount");
                        bookListItem.rewardType = jsonObject
                                .optInt("RewardType");
                        bookListItem.status = jsonObject.optInt("Status");
                        bookListItem.time = jsonObject.optLong("Time");
                        // Entries without a positive Time get an empty formatted time.
                        bookListItem.formattedTime = bookListItem.time > 0 ? StringUtils.formatTime(bookListItem.time) : "";
                        // Every entry copies the same top-level TimeToday.
                        bookListItem.timeToday = dataJson
                                .optLong("TimeToday");
                        checkIns.add(bookListItem);
                        if (jsonObject.optInt("CheckIn") == 0) {
                            setNotCheckInCount(getNotCheckInCount() + 1);
                        }
                        // Only the last entry's Time is saved as the last check date; with three
                        // entries, that is the third entry's Time.
                        if (i == jsonArray.length() - 1) {
                            setLastCheckDate(String.valueOf(jsonObject
                                    .optLong("Time")));
                        }
                    }
                } catch (JSONException e) {
                    QDLog.exception(e);
                }
                setCheckInDesc(dataJson.optString("CheckInDescription"));

                // ClientADItem
                if (dataJson.has("ClientADItem")) {
                    JSONObject ADItem = dataJson.optJSONObject("ClientADItem");
                    JSONObject extra = null;
                    if (ADItem != null) {
                        extra = ADItem.optJSONObject("Extra");
                        adImage = ADItem.optString("ADImage");
                    }
                    if (extra != null) {
                        actionUrl = extra.optString("actionUrl");
                    }
                }
                // An empty DetailList array ends in onComplete, as does a body with no DetailList
                // at all.
                if (checkIns.size() > 0) {
                    if (listener != null) {
                        listener.onLoaded(checkIns, adImage, actionUrl);
                    }
                } else {
                    if (listener != null) {
                        listener.onComplete();
                    }
                }
            } else {
                if (listener != null) {
                    listener.onComplete();
                }
            }
        }
    }
}
