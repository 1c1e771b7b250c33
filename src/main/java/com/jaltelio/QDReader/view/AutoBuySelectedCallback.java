/*
 * Handles the server replies for auto-buy requests made for an AutoBuyView, where each selected id
 * in its adapter gets one reply. Successes and errors each raise their own counter on the shared
 * view. A toast appears only on the reply whose counter reaches the size of selectedIds, not on
 * every reply.
 */
package com.jaltelio.QDReader.view;

import android.widget.Toast;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;
import com.jaltelio.QDReader.widget.QDToast;

import org.json.JSONObject;

/**
 * Callback for {@link AutoBuyView}.
 */
class AutoBuySelectedCallback extends QDHttpCallback {

    final AutoBuyView view;

    AutoBuySelectedCallback(AutoBuyView view) {
        super();
        this.view = view;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onError(QDHttpResp qdHttpResp) {
        super.onError(qdHttpResp);
        // Errors are counted in maxSelect, apart from the selectedCount used by onSuccess. With 3
        // selected ids, the error toast shows only on the reply that moves maxSelect to 3.
        view.maxSelect++;
        if (view.maxSelect == view.autoBuyAdapter.selectedIds.size()) {
            QDToast.Show(view.autoBuyActivity, qdHttpResp.getErrorMessage(), false);
        }
    }

    @Override
    public void onSuccess(QDHttpResp resp) {
        super.onSuccess(resp);
        try {
            // Counted before any parsing, so a reply still advances the count even if reading its
            // JSON throws further down.
            view.selectedCount++;
            if (!resp.hasJson()) {
                if (view.selectedCount == view.autoBuyAdapter.selectedIds.size()) {
                    QDToast.Show(view.autoBuyActivity, resp.getErrorMessage(), Toast.LENGTH_SHORT);
                }
            } else {
                JSONObject jsonObject = resp.getJson();
                // getInt throws when Result is missing or not numeric. The catch below only logs
                // it, so setRefreshingInternal is skipped for that reply.
                int result = jsonObject.getInt("Result");
                if (result < 0) {
                    if (view.selectedCount == view.autoBuyAdapter.selectedIds.size()) {
                        QDToast.Show(view.autoBuyActivity, view.autoBuyActivity.getString(R.string.goumai_failed), false);
                    }
                } else {
                    if (view.selectedCount == view.autoBuyAdapter.selectedIds.size()) {
                        QDToast.Show(view.autoBuyActivity, view.autoBuyActivity.getString(R.string.autobuy_success), true);
                    }
                }
                // Refreshing is switched off for every JSON reply, on both the failure and success
                // branch. A reply without JSON leaves it unchanged.
                view.setRefreshingInternal(false);
            }
        } catch (Exception e) {
            QDLog.exception(e);
        }
    }
}
