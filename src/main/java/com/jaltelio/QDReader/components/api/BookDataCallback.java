package com.jaltelio.QDReader.components.api;

import com.jaltelio.QDReader.components.entity.RankInfo;
import com.jaltelio.QDReader.components.entity.RankUserInfo;
import com.jaltelio.QDReader.components.entity.RewardUser;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @see BookApi
 * Parses a fans reply by its kind and hands it to the listener.
 */
final class BookDataCallback extends QDHttpCallback {
    static final int FANS = 0;
    static final int FAMES = 1;
    static final int RANK = 2;

    final BookDataListener listener;
    final int kind;

    BookDataCallback(BookDataListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onSuccess(QDHttpResp resp) {
        if (listener == null) {
            return;
        }
        JSONObject json = resp.getJson();
        if (json == null) {
            listener.onError(resp.getErrorMessage());
            return;
        }
        if (json.optInt("Result", -1) != 0) {
            listener.onFailure(json.optString("Message"));
            return;
        }
        if (kind == RANK) {
            JSONObject data = json.optJSONObject("Data");
            listener.onBookLoaded(data == null ? null : new RankInfo(data));
            return;
        }
        JSONArray array = json.optJSONArray("Data");
        int length = array == null ? 0 : array.length();
        if (kind == FANS) {
            ArrayList<RankUserInfo> fans = new ArrayList<RankUserInfo>();
            for (int i = 0; i < length; i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    fans.add(new RankUserInfo(item));
                }
            }
            listener.onSummariesLoaded(fans);
        } else {
            ArrayList<RewardUser> users = new ArrayList<RewardUser>();
            for (int i = 0; i < length; i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    users.add(new RewardUser(item));
                }
            }
            listener.onDetailsLoaded(users);
        }
    }

    @Override
    public void onError(QDHttpResp resp) {
        if (listener != null) {
            listener.onError(resp.getErrorMessage());
        }
    }
}
