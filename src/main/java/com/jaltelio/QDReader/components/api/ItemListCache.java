/*
 * Keeps one in-memory list of DailyReadingBook items. The list is seeded from a JSON file when the
 * instance is built and refreshed over the network when empty or when RequestThrottle allows.
 * getInstance creates the single instance on first call, and its constructor parses the stored
 * file. fetchItems then either requests fresh data through CachingJsonCallback or answers from
 * memory.
 */
package com.jaltelio.QDReader.components.api;

import android.content.Context;

import com.jaltelio.QDReader.components.entity.DailyReadingBook;
import com.jaltelio.QDReader.core.config.StoragePaths;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.io.AssetReader;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.QDHttp;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ItemListCache {
    private static ItemListCache instance = null;

    public static ItemListCache getInstance() {
        if (instance == null) {
            instance = new ItemListCache();
        }
        return instance;
    }

    private ArrayList<DailyReadingBook> items = null;

    private ItemListCache() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        // Load the cached items from local storage.
        loadLocalCache();
    }

    private void loadLocalCache() {
        File file = new File(StoragePaths.getDailyReadingFile());
        if (file.exists()) {
            final String jsonText = AssetReader.readText(file);
            try {
                parseItems(new JSONObject(jsonText), null);
            } catch (Exception e) {
                QDLog.exception(e);
            }
        }
    }

    public void fetchItems(Context context, long userId, boolean forceRefresh, ListCallback callback) {
        final String urlString = Urls.getDailyReadingUrl(userId);

        final ItemListCache cacheInstance = this;
        // A request goes out when nothing has been loaded yet or the throttle says it is time.
        // Otherwise the callback receives the current list at once, on the calling thread.
        if (items == null || RequestThrottle.shouldRequestDailyReading()) {
            QDHttp qdHttp = new QDHttp();
            qdHttp.setUseCache(true);
            qdHttp.setForceRefresh(forceRefresh);
            qdHttp.get(context, urlString, new CachingJsonCallback(cacheInstance, callback));
        } else {
            if (callback != null) {
                QDLog.d("从本地获取数据");
                callback.onSuccess(items);
            }
        }
    }

    /**
     * Replaces the list only when "Data" is a non-empty array. For example, three entries produce
     * a new list of three DailyReadingBook objects. A missing or empty array leaves the old list
     * in place and skips the callback.
     */
    final void parseItems(JSONObject json, ListCallback callback) {
        if (json != null) {
            JSONArray itemList = json.optJSONArray("Data");
            if (itemList != null && itemList.length() > 0) {
                if (items != null) {
                    items.clear();
                    items = null;
                }
                items = new ArrayList<DailyReadingBook>();
                for (int i = 0; i < itemList.length(); i++) {
                    JSONObject itemJson = itemList.optJSONObject(i);
                    items.add(new DailyReadingBook(itemJson));
                }
                if (callback != null) {
                    callback.onSuccess(items);
                }
            }
        }
    }

    /**
     * Returns the live list rather than a copy, and returns null until a parse has succeeded.
     */
    public ArrayList<DailyReadingBook> getItems() {
        return items;
    }
}
