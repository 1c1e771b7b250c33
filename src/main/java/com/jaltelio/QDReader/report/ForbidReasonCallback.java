/*
 * Receives the server's list of options for a chat message. For type 1 it parses report reasons;
 * for any other type it parses forbid durations and forbid reasons. It then hands the parsed
 * options and the message to DiscussDialogHelper to show. Errors show the error message and then
 * pass the response to the helper's failure handling.
 */
package com.jaltelio.QDReader.report;

import com.jaltelio.QDReader.components.entity.ChatMessage;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.JsonHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 从菜单中举报 或者 禁言 请求所有原因和所有时间的成功回调
 */
class ForbidReasonCallback extends JsonHttpCallback {
    final ChatMessage item;
    final DiscussDialogHelper owner;
    final int type;

    ForbidReasonCallback(DiscussDialogHelper owner, int type, ChatMessage item) {
        this.owner = owner;
        this.type = type;
        this.item = item;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    /**
     * A null response is ignored entirely and no message is shown.
     */
    public void onError(QDHttpResp qdHttpResp) {
        if (qdHttpResp != null) {
            DiscussDialogHelper.showMessage(owner, qdHttpResp.getErrorMessage(), 1);
            DiscussDialogHelper.handleFailure(owner, qdHttpResp);
        }
    }

    @Override
    public void onJson(JSONObject json, String ret) {
        // A missing Result reads as -1, so only an explicit 0 counts as success; any other reply
        // is dropped without feedback.
        if (json != null && json.optInt("Result", -1) == 0) {
            if (type == 1) {
                JSONArray jsonItems = json.optJSONArray("Data");
                if (jsonItems != null) {
                    // The key names passed here must match the server's JSON exactly, spelling
                    // included, and they differ from the keys used in the other branch.
                    DiscussDialogHelper.showReasons(owner, DiscussDialogHelper.parseOptions(owner, jsonItems, "ResonID", "ResionDesc"), item);
                }
            } else {
                JSONObject jsonItems = json.optJSONObject("Data");
                if (jsonItems != null) {
                    DiscussDialogHelper.showForbidOptions(owner,
                            DiscussDialogHelper.parseOptions(owner, jsonItems.optJSONArray("FirbiddenTime"), "TimeID", "TimeDesc"),
                            DiscussDialogHelper.parseOptions(owner, jsonItems.optJSONArray("FirbiddenReason"), "ReasonID", "ReasonDesc"),
                            item);
                }
            }
        }
    }
}
