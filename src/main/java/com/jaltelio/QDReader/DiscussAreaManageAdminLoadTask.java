/*
 * Callback for loading the manage screen's admin list. On success it stops the refresh spinner and
 * shows the adapter; when Data exists it also parses Adminlist, stores IgnoreFansLevelText in
 * keyword and refreshes. On error it shows the message inside the list and sets the mask from the
 * response code, and on failure it stops refreshing and toasts.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.JsonHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import org.json.JSONObject;

class DiscussAreaManageAdminLoadTask extends JsonHttpCallback {

    final DiscussAreaManageActivity activity;

    DiscussAreaManageAdminLoadTask(DiscussAreaManageActivity main) {
        activity = main;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onJson(JSONObject result, String message) {
        activity.refreshRecyclerView.setRefreshing(false);
        activity.adminAdapter.setVisible(true);
        JSONObject data = result.optJSONObject("Data");
        // Without Data, the adapter is still made visible but keeps its previous content.
        if (null != data) {
            activity.parseAdmins(data.optJSONArray("Adminlist"));
            activity.keyword = data.optString("IgnoreFansLevelText");
            activity.refreshAdapter();
        }
    }

    @Override
    public void onError(QDHttpResp resp) {
        super.onError(resp);
        if (null != resp) {
            activity.refreshRecyclerView.setLoadingError(resp.getErrorMessage());
            activity.setMaskVisible(resp.getCode());
        }

        // This check runs even when resp is null, so an error view that is already showing also
        // hides the adapter.
        if (activity.refreshRecyclerView.isErrorViewShown()) {
            activity.refreshRecyclerView.setmIsEmpty(false);
            activity.adminAdapter.setVisible(false);
        }
    }

    @Override
    protected void onFailure(QDHttpResp resp) {
        super.onFailure(resp);
        activity.refreshRecyclerView.setRefreshing(false);
        activity.showToast(resp.getErrorMessage());
    }
}
