/*
 * Callback for the discussion-area load request. A JSON reply replaces the activity's discussInfo
 * and passes Data to updateUserState. It then either resets for a pull refresh or, when talking is
 * allowed, flushes pending messages and applies the theme. Both paths end by resetting the state
 * view and status bar and sending a page report. An error clears discussInfo before showing the
 * message, while a failure only shows the message and keeps the previous info.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.JsonHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;

import org.json.JSONObject;

class DiscussAreaLoadTask extends JsonHttpCallback {

    final DiscussAreaActivity activity;
    final boolean refresh;
    final boolean showToast;

    DiscussAreaLoadTask(DiscussAreaActivity main, boolean pullRefresh, boolean showMessage) {
        activity = main;
        refresh = pullRefresh;
        showToast = showMessage;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onJson(JSONObject result, String message) {
        JSONObject data = result.optJSONObject("Data");
        // The info is built from the whole response, not from data, because DiscussAreaInfo reads
        // Result and Message at the top level itself.
        activity.discussInfo = new DiscussAreaInfo(activity, result);
        activity.updateUserState(data);
        activity.showDefaultError();
        if (refresh) {
            // A pull refresh discards pendingMessages instead of flushing them, then starts the
            // view's refresh.
            activity.pendingMessages.clear();
            activity.discussView.setRefreshingInternal(true);
        } else if (activity.discussInfo.canTalk) {
            activity.flushPendingMessages();
            activity.applyTheme();
            if (showToast) {
                activity.showToast(activity.getString(R.string.discuss_discuss_success), true);
            }
        }
        activity.showState(false, null, 1);
        activity.setStatusBarTranslucent(false);
        // onlineNum is -1 here when the response had no Data object.
        StatReporter.reportPage("qd_P_DiscussArea", false, new StatEvent(20161017, String.valueOf(activity.bookId)), new StatEvent(20162010, String.valueOf(activity.discussInfo.onlineNum)));
    }

    @Override
    public void onError(QDHttpResp resp) {
        super.onError(resp);
        activity.discussInfo = null;
        activity.onLoadError(resp.getErrorMessage());
        activity.showHttpError(resp);
    }

    @Override
    protected void onFailure(QDHttpResp resp) {
        super.onFailure(resp);
        activity.onLoadError(resp.getErrorMessage());
    }
}
