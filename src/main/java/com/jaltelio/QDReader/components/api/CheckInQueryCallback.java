/*
 * Reads a check-in query reply into CheckInManager and then tells the listener. With Result 0 it
 * recounts the days whose CheckIn is 0 from DetailList and takes the last entry's Time as the last
 * check date. It also copies today's check-in flag, an enable flag and the description, then calls
 * onSuccess. Any other Result goes to onError with Message.
 */
package com.jaltelio.QDReader.components.api;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CheckInQueryCallback extends QDHttpCallback {
    final CheckInManager checkInStore;
    final CheckInListener listener;

    CheckInQueryCallback(CheckInManager checkInManager, CheckInListener checkInListener) {
        this.checkInStore = checkInManager;
        this.listener = checkInListener;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onError(QDHttpResp qDHttpResp) {
        if (this.listener != null) {
            this.listener.onError(qDHttpResp.getErrorMessage());
        }
    }

    @Override
    public void onSuccess(QDHttpResp qDHttpResp) {
        int index = 0;
        // A null or JSON-less reply calls neither listener method.
        if (qDHttpResp != null && qDHttpResp.hasJson()) {
            JSONObject jSONObject = qDHttpResp.getJson();
            int result = jSONObject.optInt("Result");
            String message = jSONObject.optString("Message");
            if (result != 0) {
                if (this.listener != null) {
                    this.listener.onError(message);
                }
            } else {
                JSONArray jSONArray = jSONObject.optJSONArray("DetailList");
                if (jSONArray != null) {
                    try {
                        // The count is reset before counting, so each reply replaces it instead of
                        // adding to the previous one; a null DetailList leaves the old count and
                        // last date in place.
                        this.checkInStore.setNotCheckInCount(0);
                        for (; index < jSONArray.length(); ++index) {
                            JSONObject item = jSONArray.getJSONObject(index);
                            // count the days without a check-in
                            if (item.optInt("CheckIn") == 0) {
                                int missedDays = this.checkInStore.getNotCheckInCount();
                                this.checkInStore.setNotCheckInCount(missedDays + 1);
                            }
                            // Example: three entries with CheckIn 1, 0, 0 give a count of 2, and
                            // the third entry's Time, as text, becomes the last check date.
                            if (index == jSONArray.length() - 1) {
                                this.checkInStore.setLastCheckDate(String.valueOf(item.optLong("Time")));
                            }
                        }
                    }
                    catch (JSONException e) {
                        QDLog.exception(e);
                    }
                }
                JSONObject countInfo = jSONObject.optJSONObject("CheckInCountInfo");
                if (countInfo != null) {
                    // Both flags are stored as int text, which is "0" when the field is missing.
                    this.checkInStore.setTodayCheckIn(String.valueOf(countInfo.optInt("TodayCheckIn")));
                    this.checkInStore.setAddCheckInEnable(String.valueOf(countInfo.optInt("EnablePloy20160109")));
                }
                this.checkInStore.setCheckInDesc(jSONObject.optString("CheckInDescription"));
                if (this.listener != null) {
                    this.listener.onSuccess();
                }
            }
        }
    }
}
