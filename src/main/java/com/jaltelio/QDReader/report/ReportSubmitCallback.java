/*
 * Handles the reply to a submitted report. On success it shows the server message and records the
 * returned id and the report type through reportManager. Otherwise failures and errors each show a
 * message, and errors are also passed to the helper's failure handling.
 */
package com.jaltelio.QDReader.report;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.JsonHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import org.json.JSONObject;

/**
 * 网络请求成功回调
 */
class ReportSubmitCallback extends JsonHttpCallback {
    final int typeId;
    final String typeName;
    final DiscussDialogHelper owner;

    ReportSubmitCallback(DiscussDialogHelper owner, int typeId, String typeName) {
        this.owner = owner;
        this.typeId = typeId;
        this.typeName = typeName;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onJson(JSONObject json, String ret) {
        // optInt without a default gives 0 when Result is absent, so such a reply is treated as
        // success, and Data likewise reads as 0.
        int Result = json.optInt("Result");
        if (Result == 0) {
            DiscussDialogHelper.showMessage(owner, json.optString("Message", ""), 1);
            owner.reportManager.submit(json.optInt("Data"), typeId, typeName);
        } else {
            // On a non-zero result the raw response text is shown, not a parsed message.
            DiscussDialogHelper.showMessage(owner, ret, 1);
        }
    }

    @Override
    protected void onFailure(QDHttpResp qdHttpResp) {
        super.onFailure(qdHttpResp);
        DiscussDialogHelper.showMessage(owner, qdHttpResp.getErrorMessage(), 1);
    }

    @Override
    public void onError(QDHttpResp qdHttpResp) {
        super.onError(qdHttpResp);
        if (qdHttpResp != null) {
            String errorMessage;

            // Code -1 with a JSON body takes the server's Message and falls back to a string
            // resource when that key is absent. Other errors use the response's own error message.
            if (qdHttpResp.getCode() == -1 && qdHttpResp.hasJson()) {
                JSONObject errorJson = qdHttpResp.getJson();
                errorMessage = errorJson != null ? errorJson.optString("Message", owner.getString(R.string.general_chouti_duopa)) : qdHttpResp.getErrorMessage();
            } else {
                errorMessage = qdHttpResp.getErrorMessage();
            }

            DiscussDialogHelper.showMessage(owner, errorMessage, 1);

            DiscussDialogHelper.handleFailure(owner, qdHttpResp);
        }
    }
}
