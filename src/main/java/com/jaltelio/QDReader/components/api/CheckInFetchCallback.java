/*
 * Handles the response of the check-in status request made by CheckInManager. A response whose
 * body parses as JSON with Result 0 is written raw to the check-in cache file, marks the request
 * throttle, and is handed to the manager's parseCheckIns, which fills the list and notifies the
 * listener. Every other outcome only calls the listener's onComplete.
 */
package com.jaltelio.QDReader.components.api;

import com.jaltelio.QDReader.core.config.StoragePaths;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.io.AssetReader;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import java.io.File;

import org.json.JSONObject;

/**
 * @see CheckInManager#requestCheckIns(Context, CheckInDaysCallback)
 */
class CheckInFetchCallback extends QDHttpCallback {
    final CheckInManager manager;
    final CheckInDaysCallback listener;

    CheckInFetchCallback(CheckInManager manager, CheckInDaysCallback listener) {
        this.manager = manager;
        this.listener = listener;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onError(QDHttpResp hr) {
        if (listener != null) {
            listener.onComplete();
        }
    }

    @Override
    public void onSuccess(QDHttpResp hr) {
        // Stays null unless the body parsed, so the null check below also covers an unsuccessful
        // response and a parse exception.
        JSONObject dataJson = null;
        if (hr.isSuccess()) {
            try {
                dataJson = new JSONObject(hr.getData());
                int result = dataJson.optInt("Result");
                if (result != 0) {
                    if (listener != null) {
                        listener.onComplete();
                    }
                    return;
                }
            } catch (Exception e) {
                QDLog.exception(e);
            }
        }
        if (dataJson == null) {
            if (listener != null) {
                listener.onComplete();
            }
            return;
        }
        // The raw body is cached before parsing so that loadCache can rebuild the list from it the
        // next time the manager is constructed.
        AssetReader.writeFile(new File(StoragePaths.getCheckInFile()), hr.getData());

        RequestThrottle.markCheckInRequested();
        QDLog.d("----UserCheckInApi----从网络获取数据");
        manager.parseCheckIns(dataJson, listener);
    }
}
