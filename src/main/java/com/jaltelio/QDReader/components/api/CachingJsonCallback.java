package com.jaltelio.QDReader.components.api;

import com.jaltelio.QDReader.core.config.StoragePaths;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.io.AssetReader;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import java.io.File;

import org.json.JSONObject;

/**
 * @see ItemListCache#fetchItems
 * A reply with Result 0 is kept in the daily-reading file and parsed into the cache.
 */
class CachingJsonCallback extends QDHttpCallback {
    final ItemListCache cache;
    final ListCallback callback;

    CachingJsonCallback(ItemListCache cache, ListCallback callback) {
        this.cache = cache;
        this.callback = callback;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onSuccess(QDHttpResp hr) {
        JSONObject json = hr.getJson();
        if (json == null || json.optInt("Result", -1) != 0) {
            if (callback != null) {
                callback.onError(json == null ? hr.getCode() : json.optInt("Result", -1), hr.getErrorMessage());
            }
            return;
        }
        AssetReader.writeFile(new File(StoragePaths.getDailyReadingFile()), hr.getData());
        RequestThrottle.markDailyReadingRequested();
        cache.parseItems(json, callback);
    }

    @Override
    public void onError(QDHttpResp hr) {
        if (callback != null) {
            callback.onError(hr.getCode(), hr.getErrorMessage());
        }
    }
}
