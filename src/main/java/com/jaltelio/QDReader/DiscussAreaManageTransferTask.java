/*
 * Callback for an admin transfer request on the manage screen. Every JSON reply toasts its
 * Message, and only a Result of 0 goes on to update the screen. Errors toast and set the mask from
 * the response code, and failures fall through to the base class's handling.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.components.entity.IdNamePair;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.JsonHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import org.json.JSONObject;

class DiscussAreaManageTransferTask extends JsonHttpCallback {

    final DiscussAreaManageActivity activity;
    final IdNamePair admin;

    DiscussAreaManageTransferTask(DiscussAreaManageActivity main, IdNamePair p) {
        activity = main;
        admin = p;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onJson(JSONObject result, String message) {
        activity.showToast(result.optString("Message"));
        // A non-zero Result stops after the toast and leaves keyword and the adapter untouched.
        if (result.optInt("Result") != 0) {
            return;
        }
        // The target admin's name becomes keyword and the adapter hint, and then the adapter
        // refreshes to show it.
        activity.keyword = admin.getName();
        activity.adminAdapter.setHint(activity.keyword);
        activity.adminAdapter.refresh();
    }

    @Override
    public void onError(QDHttpResp resp) {
        super.onError(resp);
        if (null != resp) {
            activity.showToast(resp.getErrorMessage());
            activity.setMaskVisible(resp.getCode());
        }
    }
}
