/*
 * Callback for fetching the fan list on the manage screen. A reply whose Result is not 0 only
 * toasts the message. A zero Result parses the Data array and, when loadMore was set at
 * construction, opens the fan dialog. Errors toast and set the mask from the response code, and
 * failures only toast.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.JsonHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import org.json.JSONObject;

class DiscussAreaManageListLoadTask extends JsonHttpCallback {

    final DiscussAreaManageActivity activity;
    final boolean loadMore;

    DiscussAreaManageListLoadTask(DiscussAreaManageActivity main, boolean more) {
        activity = main;
        loadMore = more;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onJson(JSONObject result, String message) {
        if (result.optInt("Result") != 0) {
            activity.showToast(message);
        } else {
            activity.parseFans(result.optJSONArray("Data"));
            // Without loadMore, the fans are parsed and no dialog appears.
            if (loadMore) {
                activity.showFansDialog();
            }
        }

    }

    @Override
    public void onError(QDHttpResp resp) {
        super.onError(resp);
        if (null != resp) {
            activity.showToast(resp.getErrorMessage());
            activity.setMaskVisible(resp.getCode());
        }
    }

    @Override
    protected void onFailure(QDHttpResp resp) {
        super.onFailure(resp);
        activity.showToast(resp.getErrorMessage());
    }
}
